package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The home bubbles from api/home/byUserGoldInfo: the left and right gold bubbles and the
 * icon list behind bubble 3.
 */
public class BuoyData {

    private BubbleBean left;
    private BubbleBean right;
    /**
     * Null, not empty, when the key is missing from the JSON.
     */
    private List<IconListBean> icon_list;
    /**
     * Like every value here, this is a string, not a parsed number or boolean.
     */
    private String is_sign;

    public BubbleBean getLeft() {
        return left;
    }

    public BubbleBean getRight() {
        return right;
    }

    public List<IconListBean> getIcon_list() {
        return icon_list;
    }

    public String getIs_sign() {
        return is_sign;
    }

    /**
     * A gold bubble, left or right. end_time is "0" once the bubble is unlocked, else the unlock
     * time in epoch seconds.
     */
    public static class BubbleBean {

        /**
         * Kept as a string, so it must be parsed before it is compared with the clock in seconds.
         */
        private String end_time;
        private String amount;
        private String id;

        public String getEnd_time() {
            return end_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One icon entry; url is an "activity:" screen name or a web link.
     */
    public static class IconListBean {

        private String name;
        private String icon_url;
        private String url;

        public String getName() {
            return name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getUrl() {
            return url;
        }
    }
}

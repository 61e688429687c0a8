package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The home red packets from api/video/getRedPacketList.
 */
public class RedPackBean {

    private String name;
    private String gold;
    /**
     * Every field is kept as the text the answer carries and stays null until filled, so numbers
     * need parsing by the caller.
     */
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public String getGold() {
        return gold;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One red packet; begin_time is in seconds.
     */
    public static class ListBean {

        private String status;
        /**
         * Epoch seconds in a string; multiply by 1000 before TimerUtils.start, which takes
         * milliseconds, e.g. "1700000000" becomes 1700000000000.
         */
        private String begin_time;
        private String amount;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }
    }
}

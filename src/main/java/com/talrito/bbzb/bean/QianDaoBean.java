package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The sign-in state from api/sign/getSignList.
 */
public class QianDaoBean {

    private String status;
    private String gold;
    /**
     * Gson fills both lists by field name; a missing key leaves the list null, not empty.
     */
    private List<ListBean> list;
    private List<BoxInfoBean> box_info;

    public String getStatus() {
        return status;
    }

    public String getGold() {
        return gold;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<BoxInfoBean> getBox_info() {
        return box_info;
    }

    /**
     * One sign-in day.
     */
    public static class ListBean {

        private String gold_num;
        /**
         * A string flag that is kept unparsed.
         */
        private String is_large;
        private String status;

        public String getGold_num() {
            return gold_num;
        }

        public String getIs_large() {
            return is_large;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * One sign-in box.
     */
    public static class BoxInfoBean {

        private String status;
        /**
         * days is a string and must be parsed before counting.
         */
        private String days;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getDays() {
            return days;
        }

        public String getId() {
            return id;
        }
    }
}

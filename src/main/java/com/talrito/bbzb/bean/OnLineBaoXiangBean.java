package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The online-time boxes from api/line/getUserTimeList; time_num is in seconds.
 */
public class OnLineBaoXiangBean {

    private List<ListBean> list;
    /**
     * Seconds as a string, so parse it before comparing it with a box's time.
     */
    private String time_num;

    public List<ListBean> getList() {
        return list;
    }

    public String getTime_num() {
        return time_num;
    }

    /**
     * One box.
     */
    public static class ListBean {

        /**
         * time is also a string and must be parsed before it is compared with time_num.
         */
        private String time;
        private String name;
        private String status;
        private String id;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }
    }
}

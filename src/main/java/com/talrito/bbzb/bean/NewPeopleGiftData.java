package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The new-user gift list from api/reward/byNoviceList.
 */
public class NewPeopleGiftData {

    /**
     * Gson leaves this null when the key is absent.
     */
    private String end_time;
    private List<ListBean> list;

    public String getEnd_time() {
        return end_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One gift.
     */
    public static class ListBean {

        /**
         * Each gift's status is read as a string, so compare it as text.
         */
        private String status;
        private String title;
        private String type;
        private String id;

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }
}

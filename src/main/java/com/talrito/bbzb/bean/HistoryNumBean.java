package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The step history from api/rank/getHistoryNum.
 */
public class HistoryNumBean {

    /**
     * Null, not empty, when the key is missing.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Steps of one day.
     */
    public static class ListBean {

        private String date;
        private String num;

        public String getDate() {
            return date;
        }

        public String getNum() {
            return num;
        }
    }
}

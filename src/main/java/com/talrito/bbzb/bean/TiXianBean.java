package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The withdrawal options from api/cash/getCashList.
 */
public class TiXianBean {

    /**
     * A count kept as text; parse it before doing arithmetic.
     */
    private String amount_count;
    /**
     * Null when unset; check before iterating.
     */
    private List<ListBean> list;

    public String getAmount_count() {
        return amount_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One option; select is only the local choice on the screen.
     */
    public static class ListBean {

        private String content;
        private String gold_num;
        private String gold_finish;
        /**
         * Not part of the answer: it stays false until setSelect is called, so a freshly loaded
         * list has nothing chosen.
         */
        private boolean select;
        private String cash_status;
        private String url_type;
        private String id;
        private String days;
        private String amount;
        private String title;

        public String getContent() {
            return content;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getGold_finish() {
            return gold_finish;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getCash_status() {
            return cash_status;
        }

        public String getUrl_type() {
            return url_type;
        }

        public String getId() {
            return id;
        }

        public String getDays() {
            return days;
        }

        public String getAmount() {
            return amount;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Holds the drinking-water state as text: a list of drinking slots, next_time, a list of danmu and
 * num. It and both nested types implement Serializable because Java serialization of the outer
 * object also writes every list element, and an element type without it would make the write throw
 * NotSerializableException. CommentBean alone has setters, so it can be built and changed in app
 * code.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The drinking-water state from api/water/byWaterList. Passed to WateRecordActivity as an
 * Intent extra, so it and its nested types are Serializable.
 */
public class WaterListBean implements Serializable {

    private List<ListBean> list;
    private String next_time;
    private List<CommentBean> comment;
    private String num;

    public List<ListBean> getList() {
        return list;
    }

    public String getNext_time() {
        return next_time;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public String getNum() {
        return num;
    }

    /**
     * One drinking slot.
     */
    public static class ListBean implements Serializable {

        /**
         * Every slot field is a String, status and the begin and end times included; nothing here
         * parses them.
         */
        private String id;
        private String status;
        private String amount;
        private String begin_time;
        private String end_time;
        private String description;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * One danmu; also built locally for a danmu the user types.
     */
    public static class CommentBean implements Serializable {

        private String content;
        /**
         * select starts false and changes only through setSelect.
         */
        private boolean select;
        private String num;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}

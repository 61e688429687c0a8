/*
 * Holds the turntable state as text read through getters only: counts, the end time, a list of
 * boxes and a list of winner ticker lines. Unlike WaterListBean, neither it nor its nested types
 * are Serializable, so it can't be put in an Intent extra the way that class is.
 */
package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The turntable state from api/turntable/getTurntableList.
 */
public class ZhuanPanListBean {

    private String num;
    private String surplusNum;
    private List<BoxListBean> boxList;
    private String gold_num;
    private List<InfoBean> info;
    private String endTime;

    public String getNum() {
        return num;
    }

    public String getSurplusNum() {
        return surplusNum;
    }

    public List<BoxListBean> getBoxList() {
        return boxList;
    }

    public String getGold_num() {
        return gold_num;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * One turntable box.
     */
    public static class BoxListBean {

        private String name;
        private String status;
        /**
         * Each box has its own gold_num, separate from the top-level gold_num of the whole
         * turntable.
         */
        private String gold_num;
        private String id;

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * One line of the winners ticker.
     */
    public static class InfoBean {

        private String info;
        private String gold;

        public String getInfo() {
            return info;
        }

        public String getGold() {
            return gold;
        }
    }
}

package com.talrito.bbzb.bean;

import java.util.List;

/**
 * One page of the step rank from api/rank/byUserRankList, with the user's own row.
 */
public class RankBean {

    private List<ListBean> list;
    /**
     * Gson reads inherited fields too, so userInfo is filled from the same keys as a list row.
     */
    private UserInfoBean userInfo;

    public List<ListBean> getList() {
        return list;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    /**
     * One row of the rank; follow_num and status are changed locally after a praise.
     */
    public static class ListBean {

        private String nickname;
        private String follow_num;
        private String num;
        private String id;
        private String status;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public String getFollow_num() {
            return follow_num;
        }

        /**
         * These setters let a praise update the row without a new request.
         */
        public void setFollow_num(String follow_num) {
            this.follow_num = follow_num;
        }

        public String getNum() {
            return num;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }

    /**
     * The user's own row; follow_num and status are changed locally after a praise.
     */
    /**
     * The user's own row, with the fields of a list row.
     */
    public static class UserInfoBean extends ListBean {
    }
}

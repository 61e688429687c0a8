/*
 * Holds a friend listing as three lists of per-friend records. Each record bundles an identity
 * block, a creation-time string, a price string, a video count and four progress counters. Values
 * go in only through setters and come out through getters that hand back the stored references, so
 * a list read from here and then modified also changes this object. All nested types are static
 * and Serializable, so the whole tree can go through Java serialization as long as the List
 * instances put in are serializable too. Nothing is validated or defaulted: object fields stay
 * null and int fields stay 0 until set.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's structure. Adding, removing or retyping a member therefore changes it, and data
 * serialized before the change no longer reads back.
 */
public class FriendListBean  implements Serializable {
    /**
     * All three lists use the same element type, so first-level, second-level and not-active
     * entries carry identical fields. Each list is null, not empty, until its setter runs.
     */
    private List<FirstFriendsBean> firstFriends;
    private List<FirstFriendsBean> secondFriends;
    private List<FirstFriendsBean> notActiveFriends;

    /**
     * Returns the stored list itself rather than a copy, so callers must null-check it before
     * iterating.
     */
    public List<FirstFriendsBean> getFirstFriends() {
        return firstFriends;
    }

    /**
     * Keeps the caller's reference without copying or checking it. Null is accepted, and later
     * changes the caller makes to that list show through here.
     */
    public void setFirstFriends(List<FirstFriendsBean> firstFriends) {
        this.firstFriends = firstFriends;
    }

    public List<FirstFriendsBean> getSecondFriends() {
        return secondFriends;
    }

    public void setSecondFriends(List<FirstFriendsBean> secondFriends) {
        this.secondFriends = secondFriends;
    }

    public List<FirstFriendsBean> getNotActiveFriends() {
        return notActiveFriends;
    }

    public void setNotActiveFriends(List<FirstFriendsBean> notActiveFriends) {
        this.notActiveFriends = notActiveFriends;
    }

    /**
     * This class is static, so an instance holds no link to a FriendListBean and can be built or
     * serialized alone. It is a different type from YaoQingBean.FirstFriendsBean despite the same
     * name and fields, so data moves between the two only by copying field by field.
     */
    public static class FirstFriendsBean implements Serializable {
        private CInfoBean cInfo;
        /**
         * Stored as an unparsed string, and no date format is enforced here.
         */
        private String createdAt;
        private TaskInfoBean taskInfo;
        /**
         * Kept as text, not a number, so any arithmetic on it needs parsing by the caller, and
         * that parsing fails on null or non-numeric content.
         */
        private String price;
        /**
         * This field is a primitive, so an unset count reads as 0 and cannot be told apart from a
         * real zero. The String and object fields, by contrast, read as null when unset.
         */
        private int videoCount;

        public int getVideoCount() {
            return videoCount;
        }

        public void setVideoCount(int videoCount) {
            this.videoCount = videoCount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public void setTaskInfo(TaskInfoBean taskInfo) {
            this.taskInfo = taskInfo;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public CInfoBean getcInfo() {
            return cInfo;
        }

        public void setcInfo(CInfoBean cInfo) {
            this.cInfo = cInfo;
        }

        /**
         * Identity block for one entry. The id is a primitive that defaults to 0, while nickname
         * and headimgurl stay null until set.
         */
        public static class CInfoBean implements Serializable {
            private int id;
            private String nickname;
            private String headimgurl;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }
        }

        /**
         * Groups four progress objects, and each may be null independently. Code reading a counter
         * must check both taskInfo and the chosen sub-object first.
         */
        public static class TaskInfoBean implements Serializable {
            private SignDayCountBean signDayCount;
            private CumulativeGoldBean cumulativeGold;
            private OnlineDurationBean onlineDuration;
            private ActiveVideoCountBean activeVideoCount;

            public SignDayCountBean getSignDayCount() {
                return signDayCount;
            }

            public void setSignDayCount(SignDayCountBean signDayCount) {
                this.signDayCount = signDayCount;
            }

            public CumulativeGoldBean getCumulativeGold() {
                return cumulativeGold;
            }

            public void setCumulativeGold(CumulativeGoldBean cumulativeGold) {
                this.cumulativeGold = cumulativeGold;
            }

            public OnlineDurationBean getOnlineDuration() {
                return onlineDuration;
            }

            public void setOnlineDuration(OnlineDurationBean onlineDuration) {
                this.onlineDuration = onlineDuration;
            }

            public ActiveVideoCountBean getActiveVideoCount() {
                return activeVideoCount;
            }

            public void setActiveVideoCount(ActiveVideoCountBean activeVideoCount) {
                this.activeVideoCount = activeVideoCount;
            }

            /**
             * Each of the four progress classes holds the same three int counters, all 0 by
             * default. They are still separate types, so an object of one cannot be assigned to
             * another's field.
             */
            public static class SignDayCountBean implements Serializable {
                private int need_task_count;
                private int status;
                private int finish_task_count;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }

            /**
             * Same counter layout as SignDayCountBean, reached through the cumulativeGold field of
             * TaskInfoBean.
             */
            public static class CumulativeGoldBean implements Serializable {
                private int need_task_count;
                private int status;
                private int finish_task_count;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }

            }

            public static class OnlineDurationBean implements Serializable {
                private int need_task_count;
                private int status;
                private int finish_task_count;
                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }

                }

            /**
             * Like the other three counter classes, its setters store any int given, including
             * negatives. Nothing keeps finish_task_count within need_task_count.
             */
            public static class ActiveVideoCountBean implements Serializable {
                private int need_task_count;
                private int status;
                private int finish_task_count;
                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
                public int getNeed_task_count() {
                    return need_task_count;
                }

                public void setNeed_task_count(int need_task_count) {
                    this.need_task_count = need_task_count;
                }

                public int getFinish_task_count() {
                    return finish_task_count;
                }

                public void setFinish_task_count(int finish_task_count) {
                    this.finish_task_count = finish_task_count;
                }
            }
        }
    }
}

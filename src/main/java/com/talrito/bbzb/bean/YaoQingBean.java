/*
 * Holds a MeBean with two strings, two count strings and a friends block with three lists of
 * per-friend records. Each per-friend record mirrors the one in FriendListBean field for field but
 * is a separate type, so the two cannot be mixed in one list. Values enter only through setters
 * and leave through getters that return the stored references. Nothing is copied, validated or
 * defaulted: objects stay null and ints stay 0 until set. All nested types are static and
 * Serializable, so the tree can be serialized whole, provided the List instances are serializable
 * too.
 */
package com.talrito.bbzb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared anywhere in this tree, so the derived one shifts whenever a
 * member is added, removed or retyped. Earlier serialized instances then fail to deserialize.
 */
public class YaoQingBean implements Serializable {

    private MeBean me;
    private FriendsBean friends;
    /**
     * Both counts are kept as strings, so they need parsing before comparison or arithmetic.
     * Nothing ties them to the sizes of the lists held in friends.
     */
    private String firstFriendsCount;
    private String secondFriendsCount;

    /**
     * Returns the stored MeBean or null. The object is shared, so setting its fields through this
     * reference changes this YaoQingBean's data.
     */
    public MeBean getMe() {
        return me;
    }

    public void setMe(MeBean me) {
        this.me = me;
    }

    /**
     * May be null even when the count strings are set, since each field is assigned independently.
     */
    public FriendsBean getFriends() {
        return friends;
    }

    public void setFriends(FriendsBean friends) {
        this.friends = friends;
    }

    public String getFirstFriendsCount() {
        return firstFriendsCount;
    }

    public void setFirstFriendsCount(String firstFriendsCount) {
        this.firstFriendsCount = firstFriendsCount;
    }

    public String getSecondFriendsCount() {
        return secondFriendsCount;
    }

    public void setSecondFriendsCount(String secondFriendsCount) {
        this.secondFriendsCount = secondFriendsCount;
    }

    /**
     * Both fields are plain strings with no format checks, and invite_price is not converted to a
     * number here.
     */
    public static class MeBean implements Serializable {
        private String headimgurl;
        private String invite_price;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getInvite_price() {
            return invite_price;
        }

        public void setInvite_price(String invite_price) {
            this.invite_price = invite_price;
        }
    }

    /**
     * Same three-list shape as FriendListBean, but these lists hold YaoQingBean.FirstFriendsBean.
     * A list taken from one class cannot be passed to the other's setter without copying each
     * entry.
     */
    public static class FriendsBean implements Serializable {
        private List<FirstFriendsBean> firstFriends;
        private List<FirstFriendsBean> secondFriends;
        private List<FirstFriendsBean> notActiveFriends;

        /**
         * Returns the list itself, which is null until setFirstFriends has been called.
         */
        public List<FirstFriendsBean> getFirstFriends() {
            return firstFriends;
        }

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
    }

    /**
     * This type is static, so instances hold no reference to a YaoQingBean and serialize on their
     * own. Its price is text, while videoCount is an int that reads as 0 when never set.
     */
    public static class FirstFriendsBean implements Serializable {
        private CInfoBean cInfo;
        private TaskInfoBean taskInfo;
        private String createdAt;
        private String price;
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
         * An unset id reads as 0, which cannot be distinguished from an id of 0, and the two
         * strings default to null.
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
         * Its four fields are private and this class declares no methods. Outside the YaoQingBean
         * class body, they can be reached only through reflection or serialization, and any of the
         * four may be null.
         */
        public static class TaskInfoBean implements Serializable {
            private SignDayCountBean signDayCount;
            private CumulativeGoldBean cumulativeGold;
            private ActiveVideoCountBean activeVideoCount;
            private OnlineDurationBean onlineDuration;

            /**
             * All four counter classes share these three int fields, all 0 by default. The setters
             * accept any int, including negatives, and nothing keeps finish_task_count at or below
             * need_task_count.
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
             * A separate type from FriendListBean's CumulativeGoldBean even though the fields
             * match.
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

            /**
             * As in the other three counter classes, no field here is derived from another. Each
             * value is exactly what the last setter call stored.
             */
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
        }
    }
}

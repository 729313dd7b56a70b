package com.valraria.android.tv.lvdou.bean;

/**
 * The admin API's user answer: {"code", "msg", "data": {"userinfo": {"id", "nickname",
 * "avatar", "group", "expire"}}}. Field names are the JSON keys.
 */
public class AdmUser {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The answer's data: the signed-in user.
     */
    public static class DataBean {

        private UserinfoBean userinfo;

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        /**
         * The signed-in user: id, nickname and avatar address.
         */
        public static class UserinfoBean {

            private int id;
            private String nickname;
            private String avatar;
            private String group;
            private String expire;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            /** The member group, or null when the answer names none. */
            public String getGroup() {
                return group;
            }

            /** The membership's end date, or null when the answer names none. */
            public String getExpire() {
                return expire;
            }
        }
    }
}

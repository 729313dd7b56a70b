package com.valraria.android.tv.lvdou.bean;

import java.util.List;
import java.util.Map;

/**
 * The admin API's app data answer: {"code", "msg", "data": {"home_config": [banner, ...],
 * "app_config": {"backdrop_list": "..."}}}. Field names are the JSON keys.
 */
public class Adm {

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
     * The app's site config: home banners and app settings.
     */
    public static class DataBean {

        private List<HomeConfigBean> home_config;
        private AppConfigBean app_config;

        public List<HomeConfigBean> getHome_config() {
            return home_config;
        }

        public AppConfigBean getApp_config() {
            return app_config;
        }

        /**
         * A home banner: cover image, title, click target ("target===value") and corner logo.
         */
        public static class HomeConfigBean {

            private String coverimage;
            private String title;
            private String parameter;
            private String logo_text;
            private String logo_image;
            private String logo_icon;

            public String getCoverimage() {
                return coverimage;
            }

            public String getTitle() {
                return title;
            }

            public String getParameter() {
                return parameter;
            }

            public String getLogo_text() {
                return logo_text;
            }

            public String getLogo_image() {
                return logo_image;
            }

            public String getLogo_icon() {
                return logo_icon;
            }
        }

        /**
         * App settings; backdrop_list is the text Utils.parseBackdropList reads into backdrop rows.
         */
        public static class AppConfigBean {

            private String backdrop_list;
            private int trial_time;
            private String app_version;
            private String update_notes;
            private String update_url;
            private String update_size;
            private int backdrop_lock;
            private Map<String, String> custom_config;

            public String getBackdrop_list() {
                return backdrop_list;
            }

            /** How long (seconds) a user who has not paid may watch each video. */
            public int getTrial_time() {
                return trial_time;
            }

            /** The newest app version; the app offers it when it is newer than its own. */
            public String getApp_version() {
                return app_version;
            }

            public String getUpdate_notes() {
                return update_notes;
            }

            public String getUpdate_url() {
                return update_url;
            }

            public String getUpdate_size() {
                return update_size;
            }

            /** 1 while the admin has fixed the backdrop: the picker refuses other slots. */
            public int getBackdrop_lock() {
                return backdrop_lock;
            }

            /** The admin's named values (the X5 kernel address, the parse flags): HawkCustom reads them. */
            public Map<String, String> getCustom_config() {
                return custom_config;
            }
        }
    }
}

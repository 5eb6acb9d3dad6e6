/*
 * Share data response in which list is a single ShareBean object rather than an array. It carries
 * the image, type, link, title, text, app path and app name as strings.
 */
package com.fennora.bm.bean;

/**
 * 分享信息
 */
public class ShareListBean {

    private ShareBean list;

    public ShareBean getList() {
        return list;
    }

    public static class ShareBean {

        private String img_url;
        /**
         * Only stored and returned; this class does not branch on content_type.
         */
        private String content_type;
        private String url;
        private String title;
        private String content;
        private String app_path;
        private String app_name;

        public String getImg_url() {
            return img_url;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getApp_path() {
            return app_path;
        }

        public String getApp_name() {
            return app_name;
        }
    }
}

/*
 * User profile response holding one user under list: id, name, image, city, gender and VIP flag,
 * all as strings.
 */
package com.fennora.bm.bean;

/**
 * 用户信息
 */
public class UserInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private String user_id;
        private String user_name;
        private String user_img;
        private String city;
        private String gender;
        /**
         * is_vip and gender stay strings, and this class gives no meaning to their values, so
         * compare them as text.
         */
        private String is_vip;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_img() {
            return user_img;
        }

        public String getCity() {
            return city;
        }

        public String getGender() {
            return gender;
        }

        public String getIs_vip() {
            return is_vip;
        }
    }
}

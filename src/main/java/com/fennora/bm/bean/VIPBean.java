/*
 * Read-only holder for a VIP plan list, nested as list, then vip_list, then one entry per plan
 * with id, name, price label and description. All fields are private with getters only.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * VIP 套餐列表
 */
public class VIPBean {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        /**
         * May be null when never filled; callers iterating it must check first.
         */
        private List<VipListBean> vip_list;

        public List<VipListBean> getVip_list() {
            return vip_list;
        }

        public static class VipListBean {

            /**
             * All four values are plain strings returned unchanged, including the price label,
             * which is never parsed.
             */
            private String vip_id;
            private String name;
            private String price_label;
            private String description;

            public String getVip_id() {
                return vip_id;
            }

            public String getName() {
                return name;
            }

            public String getPrice_label() {
                return price_label;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}

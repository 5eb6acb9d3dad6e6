/*
 * Read-only holder for wallet data: a list object carries the user's balance and a list of
 * recharge tiers. Fields have getters only, so values reach them only from inside the class or by
 * reflection.
 */
package com.fennora.bm.bean;

import java.util.List;

/**
 * 我的钱包：余额与充值档位
 */
public class UserWalletInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        /**
         * Either field stays null when it was never filled, and getters hand back that null as is.
         */
        private UserWalletBean user_wallet;
        private List<RechargeInfoBean> recharge_info;

        public UserWalletBean getUser_wallet() {
            return user_wallet;
        }

        public List<RechargeInfoBean> getRecharge_info() {
            return recharge_info;
        }

        public static class UserWalletBean {

            /**
             * Kept as a String; nothing here parses it into a number.
             */
            private String balance;

            public String getBalance() {
                return balance;
            }
        }

        public static class RechargeInfoBean {

            /**
             * Two strings per tier, an id and a display label, returned without checks.
             */
            private String price_id;
            private String price_label;

            public String getPrice_id() {
                return price_id;
            }

            public String getPrice_label() {
                return price_label;
            }
        }
    }
}

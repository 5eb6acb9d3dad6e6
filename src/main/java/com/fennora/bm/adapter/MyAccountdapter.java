/*
 * Binds each recharge tier from the wallet response into item_recharge, showing only its
 * preformatted price label in tv_price; no other tier field is read here.
 */
package com.fennora.bm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.UserWalletInfo;

/**
 * 充值档位（三列）
 */
public class MyAccountdapter extends BaseQuickAdapter<UserWalletInfo.ListBean.RechargeInfoBean, BaseViewHolder> {

    public MyAccountdapter() {
        super(R.layout.item_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserWalletInfo.ListBean.RechargeInfoBean item) {
        helper.setText(R.id.tv_price, item.getPrice_label());
    }
}

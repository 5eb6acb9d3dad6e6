/*
 * Binds each VIP plan into item_vip as one row: plan name, preformatted price label and
 * description text.
 */
package com.fennora.bm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennora.bm.R;
import com.fennora.bm.bean.VIPBean;

/**
 * VIP 套餐：名称、价格、说明
 */
public class VIPAdapter extends BaseQuickAdapter<VIPBean.ListBean.VipListBean, BaseViewHolder> {

    public VIPAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPBean.ListBean.VipListBean item) {
        // All three values are strings shown as received.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_price, item.getPrice_label())
                .setText(R.id.tv_content, item.getDescription());
    }
}

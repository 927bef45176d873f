/*
 * Shows one pending join request per row: the applicant's avatar loaded from its URL, and the
 * nickname followed by a fixed request message.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.act.bean.ApplyUserBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * 进行中的活动 申请信息
 */
public class ActApplyAdapter  extends BaseQuickAdapter<ApplyUserBean, BaseViewHolder> {
    public ActApplyAdapter(@Nullable List<ApplyUserBean> data) {
        super(R.layout.item_apply_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyUserBean item) {
        // Both buttons are routed to the adapter's child-click listener, where the host tells
        // agree from disagree by view id.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_disagree);
        helper.setImageUrl(R.id.iv_icon,item.getUserIcon());
        helper.setText(R.id.tv_name,item.getNickName()+"申请参加活动");
    }
}

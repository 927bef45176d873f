/*
 * Lists message records as rows showing only the content text, each with agree and disagree
 * buttons.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.message.bean.MessageBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * 个人消息列表
 */
public class ActInviteAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public ActInviteAdapter(@Nullable List<MessageBean> data) {
        super(R.layout.item_act_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Both buttons report through the adapter's child-click listener, where the host tells
        // them apart by view id.
        helper.addOnClickListener(R.id.tv_agree);
        helper.addOnClickListener(R.id.tv_disagree);
        helper.setText(R.id.tv_content,item.getContent());
    }
}

/*
 * Renders the replies nested under one comment. Each row shows the sender's nickname, the
 * addressee's nickname followed by a full-width colon, and the reply text. DynamicDetailAdapter
 * creates one of these for each comment that has replies.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.home.bean.CommentBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class DynamicReplyAdapter extends BaseQuickAdapter<CommentBean.ReplaysBean, BaseViewHolder> {
    public DynamicReplyAdapter(@Nullable List<CommentBean.ReplaysBean> data) {
        super(R.layout.item_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ReplaysBean item) {
        helper.setText(R.id.tv_fromuser, item.getFromNickName());
        helper.setText(R.id.tv_touser,item.getToNickName()+"：");
        helper.setText(R.id.tv_content, item.getContent());
    }
}

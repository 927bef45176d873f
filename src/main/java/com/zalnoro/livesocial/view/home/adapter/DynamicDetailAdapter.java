/*
 * Binds each CommentBean on a post's detail page to a comment row: avatar with a fallback image,
 * nickname, formatted creation time and text, plus a nested list of its replies drawn by
 * DynamicReplyAdapter. Taps on the reply button are only registered as child clicks, so the
 * hosting screen decides what replying does.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.home.bean.CommentBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

/**
 * 动态详情适配器
 */
public class DynamicDetailAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public DynamicDetailAdapter(@Nullable List<CommentBean> data) {
        super(R.layout.item_dynamic_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        /** 加载用户头像 **/
        helper.setImageUrl(R.id.iv_icon, item.getUserIcon(), R.mipmap.head_normal);
        /**加载用户名称 **/
        helper.setText(R.id.tv_name, item.getNickName());
        /**加载创建日期 **/
        helper.setText(R.id.tv_date, DateUtil.getDate(new Date(item.getCreatedDate())));
        /**加载内容 **/
        helper.setText(R.id.tv_content, item.getContent());
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        /** 回复列表 **/
        if (item.getReplays() == null || item.getReplays().size() == 0) {
            // Rows are recycled, so both branches set visibility; without this a comment with no
            // replies could still show the reply list left over from an earlier row.
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh reply adapter and layout manager are created on every bind, over this
            // comment's own replies list.
            DynamicReplyAdapter replyAdapter = new DynamicReplyAdapter(item.getReplays());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(replyAdapter);
        }
        helper.addOnClickListener(R.id.tv_reply);
    }
}

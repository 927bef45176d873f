/*
 * Binds student applications: avatar, name, and a line such as "<name>在<relative time>申请成为您的学生".
 * DateUtil gets the creation date and the current time to build that relative time. tv_add and
 * tv_added get opposite flags from isAdded, so only one of them shows. Clicks on tv_add go to the
 * adapter's child-click listener.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class ApplyListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    public ApplyListAdapter(@Nullable List<FriendBean> data) {
        super(R.layout.item_list_apply_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        helper.setGone(R.id.tv_add, !item.isAdded())
                .setGone(R.id.tv_added, item.isAdded())
                .setImageUrl(R.id.iv_head, item.getUserIcon())
                .setText(R.id.tv_user_name, item.getNickName())
                .setText(R.id.tv_time, item.getNickName() + "在" + DateUtil.getBuyerCommentTime(item.getCreatedDate(), System.currentTimeMillis()) + "申请成为您的学生")
                .addOnClickListener(R.id.tv_add);
    }
}

/*
 * Binds each UserBean in the list to a layout_he_students row that shows only the user's avatar.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * 活动成员：每人一个头像，没有头像时显示 head_normal
 */
public class ActPersonAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public ActPersonAdapter(@Nullable List<UserBean> data) {
        super(R.layout.layout_he_students, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        // Loads userIcon into iv_head, with head_normal as the image shown when there is no icon.
        helper.setImageUrl(R.id.iv_head, item.getUserIcon(), R.mipmap.head_normal);
    }
}

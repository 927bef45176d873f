/*
 * Binds just an avatar per user into layout_he_students, passing the user's icon URL together with
 * the R.mipmap.head_normal resource to setImageUrl.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.mine.bean.UserBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class HeStudentsAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    public HeStudentsAdapter(@Nullable List<UserBean> data) {
        super(R.layout.layout_he_students, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        helper.setImageUrl(R.id.iv_head, item.getUserIcon(),R.mipmap.head_normal);

    }
}

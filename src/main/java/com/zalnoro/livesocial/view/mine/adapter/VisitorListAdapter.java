/*
 * Shows visitors grouped into rows, each with a date and a nested UserListAdapter of that group's
 * visitors, built with type 1. A tap on a visitor opens that visitor's profile only when both the
 * current user from UserManager and the visitor have an approval value of 2. Otherwise a toast
 * explains which of the two is unverified.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.mine.UserActivity;
import com.zalnoro.livesocial.view.mine.bean.FriendBean;
import com.zalnoro.livesocial.view.mine.bean.VisitorBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.util.List;

public class VisitorListAdapter extends BaseQuickAdapter<VisitorBean, BaseViewHolder> {
    public VisitorListAdapter(@Nullable List<VisitorBean> data) {
        super(R.layout.item_visitor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        RecyclerView rcv = helper.getView(R.id.recycler_view);
        // The layout manager and the inner adapter are recreated on every bind, which replaces the
        // click handler left from the holder's previous group.
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        UserListAdapter adapter = new UserListAdapter(item.getVisitorList(), 1);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the bean's own visitor list, which is the same list passed to the inner
                // adapter, so positions line up.
                FriendBean visitor = item.getVisitorList().get(position);
                // The viewer is checked first, so an unverified viewer gets the prompt to verify
                // whatever the visitor's status is.
                if (UserManager.getInstance().getUserBean().getIsApprove() == 2) {
                    if (visitor.getIsApprove() == 2) {
                        UserActivity.start(mContext, visitor.getUserId());
                    } else {
                        CustomToast.showToast("抱歉，未认证用户的信息不能被查看。");
                    }
                } else {
                    CustomToast.showToast("仅认证用户可以查看个人主页，快去认证吧~");
                }
            }
        });
    }
}

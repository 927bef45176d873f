/*
 * Binds each DiscoverBean to one user row of the discover list: avatar, texts, a follow label, and
 * a button bar shown or hidden by the item's clicked flag. Taps on four child views go to the
 * screen's child-click listener. The apply and message buttons are enabled and coloured from the
 * item and the signed-in user.
 */
package com.zalnoro.livesocial.view.discover.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.discover.bean.DiscoverBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<DiscoverBean, BaseViewHolder> {

    public DiscoverAdapter(@Nullable List<DiscoverBean> data) {
        super(R.layout.item_discover_user_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscoverBean item) {
        helper.addOnClickListener(R.id.tv_focus);
        helper.addOnClickListener(R.id.tv_send_msg);
        helper.addOnClickListener(R.id.tv_apply);
        helper.addOnClickListener(R.id.iv_user_head);

        TextView tvSendMsg = helper.getView(R.id.tv_send_msg);
        TextView tvApply = helper.getView(R.id.tv_apply);
        
        // The fragment toggles clicked on each row tap. Both branches set the bar because rows are
        // recycled.
        if (item.clicked) {
            helper.setVisible(R.id.layout_button, true);
        } else {
            helper.setGone(R.id.layout_button, false);
        }

        helper.setImageUrl(R.id.iv_user_head, item.getUserIcon(), R.mipmap.head_normal);
        helper.setText(R.id.tv_username, item.getNickName());
        helper.setText(R.id.tv_user_info, item.getInfo());
        helper.setText(R.id.tv_user_level, item.getLevelString());
        // An isTeacher of 2 gets the label; any other value clears it, so a recycled row keeps no
        // old text.
        if (item.getIsTeacher() == 2) {
            helper.setText(R.id.tv_user_teacher, "导师");
        } else {
            helper.setText(R.id.tv_user_teacher, "");
        }
        // isAttention 1 means followed; the fragment flips it after a follow call.
        if (item.getIsAttention() == 1) {
            helper.setText(R.id.tv_focus, "取消关注");
        } else {
            helper.setText(R.id.tv_focus, "关注");
        }

        // Only teachers can be applied to; other rows get a disabled, grey button.
        if (item.getIsTeacher() != 2) {
            tvApply.setEnabled(false);
            tvApply.setBackgroundResource(R.drawable.shape_round_rect_e9e9e9_5);
        } else {
            tvApply.setEnabled(true);
            tvApply.setBackgroundResource(R.drawable.shape_round_rect_f0586d_5);
        }

        // The row of the signed-in user gets a disabled message button.
        if (UserManager.getInstance().getUserId() == item.getUserId()) {
            tvSendMsg.setEnabled(false);
            tvSendMsg.setBackgroundResource(R.drawable.shape_round_rect_e9e9e9_5);
        } else {
            tvSendMsg.setEnabled(true);
            tvSendMsg.setBackgroundResource(R.drawable.shape_round_rect_f0586d_5);
        }
    }
}

/*
 * Shows the history of an activity's requests, one per row, with the user's avatar and a sentence
 * chosen by the request type code.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.act.bean.ApplyUserBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * 进行中的活动 历史信息
 */
public class ActHistoryAdapter extends BaseQuickAdapter<ApplyUserBean, BaseViewHolder> {

    public ActHistoryAdapter(@Nullable List<ApplyUserBean> data) {
        super(R.layout.item_history_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyUserBean item) {
        //申请类型1，同意，2拒绝，3退出，4申请
        String text = "申请参加活动";
        // Types 1 to 4 put the nickname before an agreed, refused, left or applied message. Any
        // other code keeps the default request text without a name.
        switch (item.getApplicationType()){
            case 1:
                text = item.getNickName()+"已同意参加活动";
                break;
            case 2:
                text = item.getNickName()+"已拒绝参加活动";
                break;
            case 3:
                text = item.getNickName()+"已退出活动";
                break;
            case 4:
                text = item.getNickName()+"申请参加活动";
                break;
        }
        helper.setText(R.id.tv_name,text);
        helper.setImageUrl(R.id.iv_icon,item.getUserIcon());
    }
}

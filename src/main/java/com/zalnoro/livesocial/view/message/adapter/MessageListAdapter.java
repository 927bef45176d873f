/*
 * Binds each MessageBean into one item_list_message row: the content text, a formatted creation
 * time and a category label chosen from the message type. The caller supplies the list through the
 * base adapter, and the constructor stores the type it is given in mType.
 */
package com.zalnoro.livesocial.view.message.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.message.bean.MessageBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    private int mType;

    public MessageListAdapter(@Nullable List<MessageBean> data, int type) {
        // The row layout is fixed here, so every item in this adapter uses the same
        // item_list_message view.
        super(R.layout.item_list_message, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.tv_msg_content, item.getContent());
        // The created date is wrapped in a java.util.Date, whose long constructor reads
        // milliseconds since the epoch, before DateUtil formats it for tv_msg_time.
        helper.setText(R.id.tv_msg_time, DateUtil.getDate(new Date(item.getCreatedDate())));
        // Types 1 to 7 set tv_people; an activity invitation (7) is an activity notice.
        switch (item.getMessageType()) {
            case 1:
                helper.setText(R.id.tv_people, "系统通知");
                break;
            case 2:
            case 7:
                helper.setText(R.id.tv_people, "活动消息");
                break;
            case 3:
                helper.setText(R.id.tv_people, "申请消息");
                break;
            case 4:
                helper.setText(R.id.tv_people, "动态消息");
                break;
            case 5:
                helper.setText(R.id.tv_people, "关注消息");
                break;
            case 6:
                helper.setText(R.id.tv_people, "导师消息");
                break;
        }
    }

}

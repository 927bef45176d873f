/*
 * Binds activities the user created or joined, with detail text, code-to-label mapping and a strip
 * of participants. Two adapter-wide flags set through setters, expired and type, pick the action
 * button for every row. Expired rows offer deletion, joined ones offer leaving, and created ones
 * offer confirmation, which is disabled when the activity is full. Each bind also builds a
 * horizontal list of the activity's users in the nested RecyclerView.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * 创建或参与的活动
 */
public class ActCreaterAdapter extends BaseQuickAdapter<ActBean, BaseViewHolder> {


    /**
     * Values for setType. Only ACT_TYPE_JOINED is compared, so any other value, including the
     * default 0, binds as a created activity.
     */
    public static final int ACT_TYPE_CREATED = 1;//创建的
    public static final int ACT_TYPE_JOINED = 2;//参与的

    /**
     * Shared by all rows; read on every bind and checked before type.
     */
    private boolean expired;
    private int type ;
    public ActCreaterAdapter(@Nullable List<ActBean> data) {
        super(R.layout.item_act_creater, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActBean item) {
        // Registered for every row whatever its label. For full created activities,
        // setEnabled(false) below stops the tap.
        helper.addOnClickListener(R.id.tv_sure);
        // Expired wins over type: a joined but expired activity shows the delete label, not the
        // leave one.
        if(expired){
            helper.setText( R.id.tv_act_status,"历史活动");
            helper.setText( R.id.tv_sure,"删除活动");
            // A recycled row may come from a disabled (full) one.
            helper.getView(R.id.tv_sure).setEnabled(true);
            helper.setBackgroundRes(R.id.tv_sure, R.drawable.shape_round_rect_f0586d_5);
        }else{
            helper.setText( R.id.tv_act_status,"待开始");
            if(type == ACT_TYPE_JOINED){
                helper.setText(R.id.tv_sure,"退出");
                // A recycled row may come from a disabled (full) one.
                helper.getView(R.id.tv_sure).setEnabled(true);
                helper.setBackgroundRes(R.id.tv_sure, R.drawable.shape_round_rect_f0586d_5);
            }else {
                helper.setText(R.id.tv_sure,"活动确认");
                // Status 3 is the full code from the status switch. Only then is confirmation
                // greyed and disabled, while 1 or 2 re-enable it.
                if(item.getStatus() == 3){
                    helper.setBackgroundRes(R.id.tv_sure, R.drawable.shape_round_rect_b3b2bd_5);
                    helper.getView(R.id.tv_sure).setEnabled(false);
                }else{
                    helper.getView(R.id.tv_sure).setEnabled(true);
                    helper.setBackgroundRes(R.id.tv_sure, R.drawable.shape_round_rect_f0586d_5);
                }

            }
        }


        // Passing false hides the join button; this list acts through tv_sure only.
        helper.setGone(R.id.tv_join,false);
        helper.setText( R.id.tv_theme,item.getTitle());
        helper.setText( R.id.tv_content,item.getDescription());
        helper.setText( R.id.tv_date,item.getStartTime());
        helper.setText( R.id.tv_addr,item.getAddress());
        helper.setText( R.id.tv_people ,item.getPeople() );
        //支付方式,1我请客,2AA,3对方请客
        switch (item.getPayType()){
            case 1:
                helper.setText(R.id.tv_payment,"我请客");
                break;
            case 2:
                helper.setText(R.id.tv_payment,"AA制");
                break;
            case 3:
                helper.setText(R.id.tv_payment,"对方请客");
                break;
        }
        //1招募中 2暂停招募 3已招满
        switch (item.getStatus()){
            case 1:
                helper.setText(R.id.tv_status,"招募中");
                break;
            case 2:
                helper.setText(R.id.tv_status,"暂停招募");
                break;
            case 3:
                helper.setText(R.id.tv_status,"已招满");
                break;
        }
        //1=吃吃喝喝，2=文化娱乐，3=体育健身
        switch (item.getActivateType()){
            case 1:
                helper.setText(R.id.tv_type,"吃吃喝喝");
                helper.setTextColor(R.id.tv_type, Color.parseColor("#4FDDA6"));
                break;
            case 2:
                helper.setText(R.id.tv_type,"文化娱乐");
                helper.setTextColor(R.id.tv_type, Color.parseColor("#D39D35"));
                break;
            case 3:
                helper.setText(R.id.tv_type,"体育健身");
                helper.setTextColor(R.id.tv_type, Color.parseColor("#46AAF7"));
                break;
        }

        // A new person adapter and horizontal layout manager are created on every bind. They
        // replace whatever the recycled row's nested list held, so it always shows this item's
        // users.
        RecyclerView userRcv =  helper.getView(R.id.recycler_view);
        ActPersonAdapter adapter = new ActPersonAdapter(item.getActivateUser());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRcv.setLayoutManager(layoutManager);
        userRcv.setAdapter(adapter);

    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Changing this flag or the type does not refresh rows already on screen. They pick up the new
     * value only when rebound, for example after notifyDataSetChanged.
     */
    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isExpired() {
        return expired;
    }
}

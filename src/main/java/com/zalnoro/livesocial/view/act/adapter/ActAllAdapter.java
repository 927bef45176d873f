/*
 * Binds each activity record to a row of the all-activities list, filling title, description,
 * start time, address and people count and turning the numeric pay, status and category codes into
 * labels. The join button's text, background and enabled state come from the join flag, the
 * recruiting status and the logged-in user. Taps on it reach the host only through the child-click
 * listener registered for joinable rows.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.view.act.bean.ActBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class ActAllAdapter extends BaseQuickAdapter<ActBean, BaseViewHolder> {

    public ActAllAdapter(@Nullable List<ActBean> data) {
        super(R.layout.item_act_all, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActBean item) {
        // Passing false hides the status label, so no row of this list shows it.
        helper.setGone(R.id.tv_act_status,false);
        View tvJoin =  helper.getView(R.id.tv_join);
        // Only a join flag of 1 counts as joined; every other value falls to the apply branch. A
        // joined row gets the grey background and a disabled button.
        if(item.getIsJoin() == 1){
            helper.setText( R.id.tv_join,"已加入");
            helper.setBackgroundRes(R.id.tv_join, R.drawable.shape_round_rect_b3b2bd_10);
            tvJoin.setEnabled(false);
        }else{
            helper.setText( R.id.tv_join,"申请加入");
            // Applying is blocked when recruiting is paused (2) or full (3), or when the item's
            // user id equals the logged-in user's. For example, status 3 gives a grey, disabled
            // button even though its text still reads apply.
            if(item.getStatus() == 2 || item.getStatus() == 3 || item.getUserId() == UserManager.getInstance().getUserId()  ){
                helper.setBackgroundRes(R.id.tv_join, R.drawable.shape_round_rect_b3b2bd_10);
                tvJoin.setEnabled(false);
            }else{
                tvJoin.setEnabled(true);
                // The child click is registered only here. In the disabled branches,
                // setEnabled(false) keeps a listener left from an earlier bind of the recycled row
                // from firing.
                helper.addOnClickListener(R.id.tv_join);
                helper.setBackgroundRes(R.id.tv_join, R.drawable.shape_round_rect_f0586d_10);
            }

        }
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

    }
}

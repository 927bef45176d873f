/*
 * Renders a single-choice row of filter chips, where the item with checked set is drawn
 * highlighted. Tapping another chip moves the checked flag in the data list and redraws the old
 * and new positions. The current choice's index is kept for callers through getChekedPos.
 */
package com.zalnoro.livesocial.view.act.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.bean.FilterBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class ActFilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    /**
     * Starts at 0 and is overwritten whenever a checked item is bound, so it tracks the last
     * checked row seen by convert.
     */
    private int chekedPos;

    public ActFilterAdapter(@Nullable List<FilterBean> data) {
        super(R.layout.item_act_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.item_view,item.text);
        if (item.checked) {
            chekedPos = helper.getAdapterPosition();
            helper.setBackgroundRes(R.id.item_view, R.drawable.shape_filter_checked_radius_15dp);
            helper.setTextColor(R.id.item_view,mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_view, R.drawable.shape_filter_radius_15dp);
            helper.setTextColor(R.id.item_view,mContext.getResources().getColor(R.color.color_4a4a4a));
        }
        View v = helper.getView(R.id.item_view);
        v.setOnClickListener(view -> {
            int currentPos = helper.getAdapterPosition();
            // Tapping the selected chip does nothing, so one always stays checked. With 0 checked
            // and 2 tapped: item 2 is set and redrawn, item 0 is cleared and redrawn, and the
            // index becomes 2.
            if (chekedPos != currentPos) {
                getData().get(currentPos).checked = true;
                notifyItemChanged(currentPos);
                getData().get(chekedPos).checked = false;
                notifyItemChanged(chekedPos);
                chekedPos = currentPos;
            }
        });
    }


    public int getChekedPos() {
        return chekedPos;
    }
}

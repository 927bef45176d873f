/*
 * Shows FilterBean items as chips, with a checked style and an unchecked style, and moves the
 * single selection when a chip is tapped. checkedPos is learned while binding: each time a checked
 * item is bound, its position is recorded. The click handler changes the checked flags in the data
 * and notifies both affected rows, so they are bound again and restyled.
 */
package com.zalnoro.livesocial.view.common.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.common.bean.FilterBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

/**
 * Single-choice filter list: exactly one item should be checked, and its position is kept in
 * checkedPos.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {
    /**
     * Stays 0 until a checked row is bound; if several items are checked, the last one bound wins.
     */
    private int checkedPos;

    public FilterAdapter(@Nullable List<FilterBean> data) {
        super(R.layout.item_filter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterBean item) {
        helper.setText(R.id.item_view, item.text);
        if (item.checked) {
            checkedPos = helper.getAdapterPosition();
            helper.setBackgroundRes(R.id.item_view, R.drawable.shape_filter_checked_radius_2dp);
            helper.setTextColor(R.id.item_view, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.item_view, R.drawable.shape_filter_radius_2dp);
            helper.setTextColor(R.id.item_view, mContext.getResources().getColor(R.color.color_4a4a4a));
        }
        View view = helper.getView(R.id.item_view);
        // A new listener is set on each bind, and it reads the adapter position at click time
        // rather than bind time.
        view.setOnClickListener(v -> {
            int position = helper.getAdapterPosition();
            // Tapping the already-checked item does nothing, so a selection can be moved but never
            // cleared.
            if (checkedPos != position) {//选择不同的tab
                // E.g. with checkedPos 0 and a tap on item 2, item 2 becomes checked and item 0
                // unchecked, both are rebound, and checkedPos becomes 2.
                getData().get(position).checked = true;//选中
                notifyItemChanged(position);

                getData().get(checkedPos).checked = false;//取消选中
                notifyItemChanged(checkedPos);

                checkedPos = position;
            }
        });
    }

    public int getCheckedPos(){
        return checkedPos;
    }
}

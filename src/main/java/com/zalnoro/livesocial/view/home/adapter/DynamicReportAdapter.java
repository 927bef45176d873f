/*
 * Shows report reasons as strings with single-choice checkboxes. Tapping a row stores its adapter
 * position in checkPos and rebinds every row, so only the row whose position matches stays
 * checked. Callers read the choice with getCheckPos.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class DynamicReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 means nothing has been chosen, and getCheckPos returns it unchanged until the first tap.
     */
    int checkPos = -1;
    public DynamicReportAdapter(@Nullable List<String> data) {
        super(R.layout.item_dynamic_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.getView(R.id.item_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPos = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        if (checkPos == helper.getAdapterPosition()) {
            helper.setChecked(R.id.checkBox, true);
        } else {
            helper.setChecked(R.id.checkBox, false);
        }
        helper.setText(R.id.tv_content, item);
    }

    public int getCheckPos() {
        return checkPos;
    }
}

/*
 * Shows head images where at most one row shows the select marker and at most one shows the delete
 * icon: the rows whose position equals selectPosition or deletePosition. -1 means no row. The
 * select marker is driven only when type is 2. The setters just store positions, so callers must
 * notify the adapter for rows to redraw. Delete-icon clicks reach the child-click listener.
 */
package com.zalnoro.livesocial.view.mine.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class HeadImageAdapter extends BaseQuickAdapter<HeadImageBean, BaseViewHolder> {
    private int type;
    public int selectPosition = -1;
    public int deletePosition = -1;

    public HeadImageAdapter(@Nullable List<HeadImageBean> data, int type) {
        super(R.layout.item_head_image, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadImageBean item) {

        helper.setImageUrl(R.id.iv_head_image, item.getImageUrl());


        if (type == 2) {
            // getItemPosition looks the item up in the data, so the marker follows the stored
            // position, not the view holder.
            helper.setVisible(R.id.iv_select, getItemPosition(item) == selectPosition);
        }
        helper.setVisible(R.id.iv_delete, getItemPosition(item) == deletePosition);
        helper.addOnClickListener(R.id.iv_delete);
    }

    public void setSeletctPosition(int seletctPosition) {
        this.selectPosition = seletctPosition;
    }

    public int getSeletctPosition() {
        return selectPosition;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public void setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;
    }
}

/*
 * Binds each Tag to a row, showing its text and mirroring its checked flag as the view's selected
 * state.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<TagPopupWindow.Tag, BaseViewHolder> {
    public TagAdapter(int layoutResId, @Nullable List<TagPopupWindow.Tag> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagPopupWindow.Tag item) {
        helper.setText(R.id.tag_item, item.text);
        TextView tv = helper.getView(R.id.tag_item);
        // The selection only updates when the row is rebound, so callers notify the adapter after
        // changing checked.
        tv.setSelected(item.checked);
    }
}

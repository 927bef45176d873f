/*
 * Shows the chosen images of a new post plus a trailing add tile, and keeps its own list in step
 * with DynamicPublishActivity. setData replaces the list after the picker returns, and the add
 * tile calls openPicker with a copy of the current list. A delete removes the item here and passes
 * the same index to the activity's remove, so both lists must keep one order.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.home.view.DynamicPublishActivity;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片格子：已选的图片（右上角删除），不满 9 张时最后一格为添加
 */
public class DynamicImgAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;
    /**
     * 最多 9 张
     */
    private static final int MAX_COUNT = 9;

    private final DynamicPublishActivity mActivity;
    private final List<MediaBean> mList = new ArrayList<>();

    public DynamicImgAdapter(DynamicPublishActivity activity) {
        mActivity = activity;
    }

    /**
     * 换成选择器返回的图片（包含之前已选的）
     */
    public void setData(List<MediaBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add tile while under MAX_COUNT: 3 images give 4 cells, while 9
        // give 9 cells with no add tile.
        return mList.size() < MAX_COUNT ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the image count is the add tile.
        return position < mList.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.setImageResource(R.id.iv_image, R.mipmap.ic_add_photo);
            holder.setGone(R.id.iv_delete, false);
            // openPicker gets a copy, so later edits to mList do not change the list the activity
            // received.
            holder.itemView.setOnClickListener(v -> mActivity.openPicker(new ArrayList<>(mList)));
        } else {
            holder.setImageUrl(R.id.iv_image, mList.get(position).getOriginalPath());
            holder.setGone(R.id.iv_delete, true);
            // Holders are reused between the two kinds, so this branch clears the tile click left
            // by an add tile, and both branches set the delete icon.
            holder.itemView.setOnClickListener(null);
            holder.getView(R.id.iv_delete).setOnClickListener(v -> {
                // The position is read at click time because earlier deletes shift rows; the range
                // check skips a holder no longer in the list (-1) or an index past the end.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < mList.size()) {
                    mList.remove(pos);
                    mActivity.remove(pos);
                    // A full refresh rebinds every row, which brings the add tile back once the
                    // count drops below 9.
                    notifyDataSetChanged();
                }
            });
        }
    }
}

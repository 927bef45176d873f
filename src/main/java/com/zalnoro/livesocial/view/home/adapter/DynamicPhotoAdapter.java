/*
 * Fills one grid cell per ImageUrlsBean by loading its URL into the cell's image.
 * DynamicListAdapter uses it for posts with more than one photo and sets the grid's column count
 * and click handling itself.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.support.annotation.Nullable;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

public class DynamicPhotoAdapter extends BaseQuickAdapter<DynamicBean.ImageUrlsBean, BaseViewHolder> {
    public DynamicPhotoAdapter(@Nullable  List<DynamicBean.ImageUrlsBean> data) {
        super(R.layout.item_dynamic_photo_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.ImageUrlsBean item) {
        helper.setImageUrl(R.id.iv_image, item.getImageUrl());
    }
}

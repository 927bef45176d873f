/*
 * Binds each DynamicBean post in a feed: author, text, time, like and comment counts, like state,
 * a follow button and the attached photos. Photos go either into one large image or into a grid
 * backed by DynamicPhotoAdapter. Tapping any photo opens PhotoDetailActivity with every image URL
 * and the tapped index. Clicks on the like area, input box, follow button, name and avatar are
 * only registered here as child clicks, and the adapter's owner handles them. showFocus is fixed
 * at construction and decides whether the follow button may appear at all.
 */
package com.zalnoro.livesocial.view.home.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.finalteam.rxgalleryfinal.ui.activity.PhotoDetailActivity;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.config.UserManager;
import com.zalnoro.livesocial.util.DateUtil;
import com.zalnoro.livesocial.view.home.bean.DynamicBean;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 动态列表
 */
public class DynamicListAdapter extends BaseQuickAdapter<DynamicBean, BaseViewHolder> {

    /**
     * When false the follow button is hidden on every row; when true it is shown for every author
     * except the logged-in user.
     */
    private boolean showFocus;
    public DynamicListAdapter(@Nullable List<DynamicBean> data,boolean showFocus) {
        super(R.layout.item_dynamic, data);
        this.showFocus = showFocus;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DynamicBean item) {
        helper.addOnClickListener(R.id.layout_like);
        helper.addOnClickListener(R.id.input_box);
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.iv_icon);

        View photo = helper.getView(R.id.iv_photo);
        DynamicPhotoAdapter dynamicPhotoAdapter = new DynamicPhotoAdapter(item.getImageUrls());
        // The grid passes the tapped cell's position, so tapping the third photo of five opens the
        // viewer at index 2.
        dynamicPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photos", imgUrlList(item.getImageUrls()));
            intent.putExtra("position", position);
            mContext.startActivity(intent);
        });
        // The single large image always stands for the first photo, hence position 0.
        photo.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putStringArrayListExtra("photos", imgUrlList(item.getImageUrls()));
            intent.putExtra("position", 0);
            mContext.startActivity(intent);
        });

        // Layout depends on the photo count: 1 uses the single image view, 4 uses a two-column
        // grid so it reads as 2x2, and any other count uses three columns, e.g. 5 photos fill a
        // row of three and a row of two. With null or no photos both views are hidden.
        if (item.getImageUrls() != null && item.getImageUrls().size() > 0) {
            if (item.getImageUrls().size() == 1) {
                helper.setGone(R.id.photo_recycler, false);
                helper.setVisible(R.id.iv_photo, true);
                helper.setImageUrl(R.id.iv_photo, item.getImageUrls().get(0).getImageUrl());
            } else if (item.getImageUrls().size() == 4) {
                helper.setVisible(R.id.photo_recycler, true);
                helper.setGone(R.id.iv_photo, false);
                RecyclerView photoRcv = helper.getView(R.id.photo_recycler);
                photoRcv.setLayoutManager(new GridLayoutManager(mContext, 2));
                photoRcv.setAdapter(dynamicPhotoAdapter);
            } else {
                helper.setVisible(R.id.photo_recycler, true);
                helper.setGone(R.id.iv_photo, false);
                RecyclerView photoRcv = helper.getView(R.id.photo_recycler);
                photoRcv.setLayoutManager(new GridLayoutManager(mContext, 3));
                photoRcv.setAdapter(dynamicPhotoAdapter);
            }
        } else {
            helper.setGone(R.id.photo_recycler, false);
            helper.setGone(R.id.iv_photo, false);
        }

        /** 点赞 **/
        if (item.getIsPraise() == 1) {
            helper.setImageResource(R.id.iv_like, R.mipmap.thumb_up_select);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.thumb_up);
        }

        /** 关注与取消关注 **/
        if (item.getIsAttention() == 1) {
            helper.setText(R.id.tv_follow, "－关注");
        } else {
            helper.setText(R.id.tv_follow, "＋关注");
        }
        // This first ties visibility to showFocus; the check below then hides the button again on
        // the current user's own posts.
        helper.setGone(R.id.tv_follow, showFocus);
        if(showFocus) {
            if (item.getUserId() == UserManager.getInstance().getUserId()) {
                helper.setGone(R.id.tv_follow, false);
            } else {
                helper.setGone(R.id.tv_follow, true);
            }
        }
        /** 加载用户名称 **/
        helper.setText(R.id.tv_name, item.getNickName());
        /** 加载内容 **/
        helper.setText(R.id.tv_content, item.getContent());
        /** 加载创建日期 **/
        helper.setText(R.id.tv_date, DateUtil.getDate(new Date(item.getCreatedDate())));
        /** 加载点赞次数**/
        helper.setText(R.id.tv_like_num, item.getPraiseNum() + "");
        /** 加载评论次数**/
        helper.setText(R.id.tv_comment_num, item.getCommentNum() + "");
        /** 加载用户头像 **/
        helper.setImageUrl(R.id.iv_icon, item.getUserIcon(), R.mipmap.head_normal);

    }

    /**
     * Converts the photo beans into a plain list of their URLs in the same order, which is the
     * form PhotoDetailActivity receives under the "photos" extra.
     */
    public ArrayList<String> imgUrlList(List<DynamicBean.ImageUrlsBean> list) {
        ArrayList<String> strings = new ArrayList<>();
        for (DynamicBean.ImageUrlsBean photo : list) {
            strings.add(photo.getImageUrl());
        }
        return strings;
    }
}

/*
 * Holds one RecyclerView item view and caches its child views by id, so a successful findViewById
 * is done once per id. Every setter goes through getView, applies one change and returns this so
 * calls chain, e.g. setText(id, a).setGone(id2, false). addOnClickListener routes a child click to
 * mAdapter.dispatchItemChildClick, which only happens once mAdapter has been assigned.
 */
package com.pelvalia.android.wxtlib.view.recyclerview.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.utils.GlideUtils;

/**
 * 列表项的 ViewHolder：缓存子 view，设置方法可以链式调用
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to child view, filled lazily by getView and never cleared, which suits a
     * holder whose itemView keeps the same children.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * 所在的 adapter，子 view 点击时用来回调
     */
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        // A cache miss, including a stored null, falls back to findViewById; a null result is
        // stored but looked up again next time, since get returns null for it.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast to the caller's expected type; asking for the wrong type, e.g. a plain
        // TextView id passed to setChecked, fails with ClassCastException at the caller's
        // assignment.
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * 加载网络地址或本地路径的图片
     */
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtils.loadImageView(url, view);
        return this;
    }

    /**
     * 加载图片，加载中、失败或地址为空时显示 placeholderRes
     */
    public BaseViewHolder setImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholderRes) {
        ImageView view = getView(viewId);
        GlideUtils.loadImageViewPlaceholder(url, view, placeholderRes);
        return this;
    }

    /**
     * true 显示，false 隐藏且不占位（GONE）
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true 显示，false 隐藏但占位（INVISIBLE）
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * 点击该子 view 时回调 adapter 的 OnItemChildClickListener（位置不含头部）
     */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = getView(viewId);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is read when the click happens, not when the listener is set, so a
                // holder whose mAdapter is assigned later still dispatches; while it is null the
                // click is ignored.
                if (mAdapter != null) {
                    mAdapter.dispatchItemChildClick(BaseViewHolder.this, v);
                }
            }
        });
        return this;
    }
}

/*
 * Guide component that inflates an ImageView over its target, aligned to the end with no x offset
 * and raised by 30. It hands back that image's drawable as a frame animation when it is one.
 */
package com.zalnoro.livesocial.widget.guideview.component;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.guideview.Component;

/**
 * 统计首页左右滑动引导
 */

public class StatisitcHomeSwipeComponent implements Component {

    /**
     * Set only by getView, so getAnimation must run after getView or it dereferences a null field.
     */
    private ImageView ivSwipe;

    @Override
    public View getView(LayoutInflater inflater) {
        this.ivSwipe = (ImageView) inflater.inflate(R.layout.layout_guide_statistic_swipe, null);
        return ivSwipe;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_OVER;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -30;
    }

    @Override
    public AnimationDrawable getAnimation() {
        // instanceof is false for null, so a missing drawable or any drawable that is not an
        // AnimationDrawable yields null.
        return ivSwipe.getDrawable() != null && ivSwipe.getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) ivSwipe.getDrawable() : null;
    }

}

/*
 * Guide component that inflates an ImageView to the right of its target, aligned to the end and
 * shifted down by 25. It hands back that image's drawable as a frame animation when it is one.
 */
package com.zalnoro.livesocial.widget.guideview.component;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.widget.guideview.Component;

/**
 * 统计首页点击引导
 */

public class StatisticTodayComponent implements Component {

    /**
     * Set only by getView, so getAnimation must run after getView or it dereferences a null field.
     */
    private ImageView ivClick;

    @Override
    public View getView(LayoutInflater inflater) {
        this.ivClick = (ImageView) inflater.inflate(R.layout.layout_guide_statistic_today, null);
        return ivClick;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_RIGHT;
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
        return 25;
    }

    @Override
    public AnimationDrawable getAnimation() {
        // instanceof is false for null, so a missing drawable or any drawable that is not an
        // AnimationDrawable yields null.
        return ivClick.getDrawable() != null && ivClick.getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) ivClick.getDrawable() : null;
    }

}

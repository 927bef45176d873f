package com.zalnoro.livesocial.widget.guideview;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One tip of a guide overlay: it supplies its view and says where it sits next to the highlighted
 * target.
 */
public interface Component {

    /**
     * Values of getAnchor: the tip sits left of, above, right of, below or over the target.
     */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /**
     * Values of getFitPosition: the tip lines up with the target's centre, start or end.
     */
    int FIT_CENTER = 16;
    /**
     * Fit values are multiples of 16, so they never equal an anchor value (1 to 5).
     */
    int FIT_START = 32;
    int FIT_END = 48;

    /**
     * Build the tip's view with the given inflater.
     */
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /**
     * Offsets are in dp, added after the anchor and fit position have placed the tip.
     */
    int getXOffset();

    /**
     * Also in dp, added in the same way as getXOffset.
     */
    int getYOffset();

    /**
     * The frame animation the tip plays while shown, or null when it has none.
     */
    AnimationDrawable getAnimation();
}

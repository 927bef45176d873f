/*
 * Default values for a rising, fading text effect; TO_Y_DELTA reuses DISTANCE, so both stay at 60
 * together.
 */
package com.zalnoro.livesocial.widget.goodview;

import android.graphics.Color;

public interface IGoodView {
    int DISTANCE = 60;
    int DURATION = 800;
    float FROM_ALPHA = 1f;
    float TO_ALPHA = 0f;
    int TEXT_COLOR = Color.BLACK;
    int TEXT_SIZE = 16;
    String TEXT = "";
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = DISTANCE;
}

/*
 * A LinearLayout with no added behaviour; its four constructors pass straight to the superclass so
 * it can be created in code or inflated from XML.
 */
package com.zalnoro.livesocial.widget.bottomnav;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BottomNav extends LinearLayout {

    public BottomNav(Context context) {
        super(context);
    }

    public BottomNav(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNav(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21.
     */
    public BottomNav(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}

/*
 * A plain AppCompatTextView subclass with no behaviour of its own; its three constructors pass
 * straight through, so it can be created in code or inflated from XML with attributes and a
 * default style.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 库里通用的文字控件（用于空布局的按钮等），用法同 TextView
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

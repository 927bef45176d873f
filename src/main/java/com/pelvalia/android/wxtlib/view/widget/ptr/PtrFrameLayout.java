/*
 * A plain FrameLayout with no behaviour of its own; its constructors pass through so it can be
 * built in code or from XML.
 */
package com.pelvalia.android.wxtlib.view.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器，PtrHandler / PtrUIHandler 的回调都带着它（本应用只用到这个类型）
 */
public class PtrFrameLayout extends FrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

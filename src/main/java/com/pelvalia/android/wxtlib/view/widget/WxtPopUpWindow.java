/*
 * PopupWindow base with one helper that turns off screen-edge clipping and asks the given content
 * view to lay out behind the status bar; the helper configures the window and view only.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗基类
 */
public class WxtPopUpWindow extends PopupWindow {

    public WxtPopUpWindow() {
        super();
    }

    /**
     * 全屏显示：窗口不受屏幕边界裁剪，内容铺满整个屏幕（包括状态栏下面）
     */
    public void showFullScreen(View contentView) {
        setClippingEnabled(false);
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

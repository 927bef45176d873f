/*
 * Full-screen transparent popup that shows a coming-soon layout. The constructor inflates the
 * content, then sizes the window and wires a tap on it to close it. The static show builds a fresh
 * instance on each call.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.WxtPopUpWindow;

public class ComingSoonPopUpWindow extends WxtPopUpWindow {
    private View mView;

    public ComingSoonPopUpWindow() {
        // init must run first because setPopupWindow reads mView and would fail on null.
        init();
        setPopupWindow();
    }

    private void init() {
        mView = UIUtils.inflate(R.layout.popupwindow_coming_soon);
        showFullScreen(mView);
    }

    private void setPopupWindow() {
        setContentView(mView);        // 设置弹出窗体的View
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // A transparent but non-null background lets the window take touches and back presses.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        // The root fills the whole window, so a tap that no child takes lands here and closes it.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static void show(View parent) {
        ComingSoonPopUpWindow popUpWindow = new ComingSoonPopUpWindow();
        // Gravity.START with zero offsets pins the match-parent window to the start edge of the
        // parent's window.
        popUpWindow.showAtLocation(parent, Gravity.START, 0, 0);
    }
}

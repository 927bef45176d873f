/*
 * DialogFragment base whose subclasses supply a layout id and an initViews step; onCreateView
 * inflates the layout into mRootView before calling initViews, so subclasses look up their views
 * on mRootView. onStart clears the window background each time the fragment starts, and
 * enableKeyCodeBack replaces the dialog's key handling so that back dismisses it.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框基类：无标题、透明窗口背景（由布局自己画背景）。
 * onCreateView 里先加载 attachLayoutRes() 到 mRootView，再调用 initViews()。
 */
public abstract class WxtDialog extends DialogFragment {

    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate; theme 0 leaves the theme choice to DialogFragment.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(attachLayoutRes(), container, false);
        initViews();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @LayoutRes
    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    /**
     * 返回键关闭对话框（调用 dismiss()），setCancelable(false) 之后也有效
     */
    protected void enableKeyCodeBack() {
        Dialog dialog = getDialog();
        // Before the dialog exists there is nothing to attach the listener to, so the call has no
        // effect; call it once getDialog() returns non-null.
        if (dialog == null) {
            return;
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Keys other than back return false and get their normal handling.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dismiss();
                }
                // Back is consumed on both down and up, so the dialog's own cancel handling never
                // runs; dismiss happens only on a key-up that was not canceled.
                return true;
            }
        });
    }
}

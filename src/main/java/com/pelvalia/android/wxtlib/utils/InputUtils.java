/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding needs only some view in the
 * target window, while showing first makes the EditText focusable and focused.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputUtils {

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the window the view sits in. Flags 0 means hide
            // the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 输入框取得焦点并弹出键盘；弹出放到下一帧，界面刚创建时也有效
     */
    public static void showKeyBoard(Context context, final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // showSoftInput acts on the view that has focus, so focus is taken before the request is
        // posted.
        editText.requestFocus();
        if (imm != null) {
            editText.post(new Runnable() {
                @Override
                public void run() {
                    // SHOW_IMPLICIT marks the request as not made directly by the user.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }
}

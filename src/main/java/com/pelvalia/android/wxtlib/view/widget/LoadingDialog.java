/*
 * Builds a loading dialog entirely in code: a vertical, centred LinearLayout with a rounded dark
 * background holds a ProgressBar above a text, and becomes the content of a titleless Dialog.
 */
package com.pelvalia.android.wxtlib.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;

/**
 * 加载中对话框：深色圆角框里一个转圈和“加载中...”，点外面不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, otherwise the Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = UIUtils.dip2px(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(UIUtils.dip2px(8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.wxt_loading);
        text.setTextColor(Color.WHITE);
        // Only a top padding of half the outer padding, e.g. 8dp when the outer padding is 16dp,
        // separates the text from the spinner.
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        // Touching outside does not close it, but the back key still cancels because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            // The window's own background is made transparent so only the rounded layout
            // background shows, with its corners visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}

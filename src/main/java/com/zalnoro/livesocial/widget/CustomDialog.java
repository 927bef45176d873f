/*
 * Shows a confirm/cancel prompt from dialog_custom, with a title and two clickable labels whose
 * text comes from the five-argument constructor. onCreate runs when the dialog is first created.
 * It inflates the layout, fills the labels and sends confirm and cancel taps to the
 * CustomDialog.OnClickListener, while a tap on the root area dismisses. Neither label dismisses
 * the dialog itself, so the listener decides whether to close it.
 */
package com.zalnoro.livesocial.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

public class CustomDialog extends Dialog {

    private String strTitle;
    private String strConfirm;
    private String strCancel;
    private CustomDialog.OnClickListener listener;

    private TextView mTextTitle;
    private TextView mTextConfirm;
    private TextView mTextCancel;

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomDialog(Context context, String title, String confirm, String cancel, CustomDialog.OnClickListener l) {
        // The translucent, title-less platform theme lets the layout's own root fill the window,
        // and onCreate turns a tap on that root into a dismiss.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.listener = l;
        strTitle = title;
        strCancel = cancel;
        strConfirm = confirm;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below; requesting a window feature after content is set
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        this.setCanceledOnTouchOutside(true);

        mTextTitle = findViewById(R.id.tv_title);
        mTextConfirm = findViewById(R.id.tv_confirm);
        mTextCancel = findViewById(R.id.tv_cancel);

        mTextTitle.setText(strTitle);
        mTextConfirm.setText(strConfirm);
        mTextCancel.setText(strCancel);

        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null unless the five-argument constructor was used.
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });

        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });

        // Taps on the root that no child consumes close the dialog; taps on the two labels go to
        // their own listeners instead.
        findViewById(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.this.dismiss();
            }
        });

    }

    /**
     * The TextViews are assigned in onCreate, so these color setters work only once the dialog has
     * been created, for example after show(); before that they are still null.
     */
    public void setConfirmColor(int color) {
        mTextConfirm.setTextColor(color);
    }

    public void setCancelColor(int color) {
        mTextCancel.setTextColor(color);
    }

    public void setTitleColor(int color) {
        mTextTitle.setTextColor(color);
    }

    public interface OnClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

}

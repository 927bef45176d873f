/*
 * Shows a full-screen translucent dialog inflated from dialog_onebutton, with a message and a
 * single confirm button. The dialog is held in the shared instance's field, so
 * showConfirmOnButtonDialog and dismissConfirmDialog act on the same dialog.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

/**
 * Single shared instance, so only one confirm dialog is tracked at a time; a new show dismisses the
 * old one first.
 */
public class AlertDialog {

    private static AlertDialog instance = new AlertDialog();

    public static AlertDialog getInstance() {
        return instance;
    }


    public interface ConfirmClickListener {
        void doConfirm();
    }

    private Dialog confirmDialog = null;

    public void showConfirmOnButtonDialog(Context context, String content, final String confirm, final ConfirmClickListener onConfirmClickListener) {
        dismissConfirmDialog();
        // requestWindowFeature has to be called before setContentView, which is why it comes right
        // after the dialog is created.
        confirmDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(context, R.layout.dialog_onebutton, null);

        // 确定
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_reason = view.findViewById(R.id.tv_reason);
        // Null or empty text leaves the layout's own default text in place, for both the button
        // and the message.
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_reason.setText(content);
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called but the dialog is not dismissed here; the caller has to
                // call dismissConfirmDialog. A null listener would fail only at click time.
                onConfirmClickListener.doConfirm();
            }
        });

        confirmDialog.setContentView(view);
        // setLayout runs after setContentView so the window fills the screen instead of wrapping
        // the content.
        confirmDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmDialog.show();
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            // Clearing the field makes later dismiss calls do nothing and lets the next show start
            // fresh.
            confirmDialog = null;
        }
    }


}

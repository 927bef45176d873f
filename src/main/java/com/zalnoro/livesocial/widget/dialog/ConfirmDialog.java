/*
 * A two-button confirm dialog. getInstance puts the message and both button labels into the
 * arguments bundle. initViews reads them back, fills the layout and wires each button so it calls
 * the listener and then dismisses. setOnClickListener must be called before the user taps, because
 * both click handlers call mOnClickListener without a null check.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.view.widget.WxtDialog;

@SuppressLint("ValidFragment")
public class ConfirmDialog extends WxtDialog {

    private OnClickListener mOnClickListener;

    /**
     * The keys "line", "cancel" and "confirm" must match the ones read in initViews.
     */
    public static ConfirmDialog getInstance(String line, String cancel, String confirm) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("line", line);
        bundle.putString("cancel", cancel);
        bundle.putString("confirm", confirm);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.view_confirm_dialog;
    }

    @Override
    protected void initViews() {
        String line = getArguments().getString("line");
        String cancel = getArguments().getString("cancel");
        String confirm = getArguments().getString("confirm");
        TextView tv_line1 = mRootView.findViewById(R.id.tv_line1);
        tv_line1.setText(line);

        TextView tv_cancel = mRootView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = mRootView.findViewById(R.id.tv_confirm);
        // A null label keeps the layout's default text. The message line is set even when null,
        // which leaves that TextView empty.
        if (cancel != null) {
            tv_cancel.setText(cancel);
        }
        if (confirm != null) {
            tv_confirm.setText(confirm);
        }


        mRootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                mOnClickListener.doCancel();
                dismiss();
            }
        });

        mRootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.doConfirm();
                dismiss();
            }
        });

        // setCancelable(false) stops outside taps and back from cancelling; enableKeyCodeBack from
        // the base class is then called after it.
        setCancelable(false);
        enableKeyCodeBack();
    }

    public interface OnClickListener {
        void doCancel();

        void doConfirm();
    }
}

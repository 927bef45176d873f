/*
 * Shows a full-screen dialog built from a layout with a close icon and a "more" button. init
 * inflates the content, makes the window fill the screen with a translucent status bar, and then
 * wires the clicks. Both buttons dismiss the dialog, and the "more" button then notifies the
 * listener if one is set.
 */
package com.zalnoro.livesocial.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zalnoro.livesocial.R;

/**
 * 了解会员~
 */

public class MemberDialog extends Dialog {
    /**
     * Both are found by id in the inflated layout, and initClick needs them set before it runs.
     */
    private View icClose, btnMore;
    private OnKnowMoreClick clickListener;

    public MemberDialog(@NonNull Context context) {
        super(context, R.style.MemberDialog);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_member_level, null);
        setContentView(root);

        icClose = root.findViewById(R.id.ic_close);
        btnMore = root.findViewById(R.id.btn_more);

        // Touching outside the content does not close the dialog.
        setCanceledOnTouchOutside(false);
        // The fetched attributes are edited and written back with setAttributes, so the window
        // fills the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setAttributes(attributes);
        initClick();
    }

    private void initClick() {
        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first. A null listener means the button only closes the
                // dialog.
                dismiss();
                if (clickListener != null)
                    clickListener.onClick();
            }
        });
    }

    /**
     * This can be called after construction, because the click handler reads the field when the
     * click happens.
     */
    public void setClickListener(OnKnowMoreClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnKnowMoreClick {
        void onClick();
    }
}

/*
 * Full-screen confirmation popup with a message, a delete button and a cancel button. The
 * constructor inflates and caches the views, then sizes the window and wires the clicks. Delete
 * notifies the listener before closing, while cancel and taps on the surrounding area only close.
 * The text setters and showTitle can adjust the popup at any time after construction.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.view.widget.WxtPopUpWindow;

/**
 * <p>Description: 消息记录删除弹窗 </p>
 */

public class DeletePopUpWindow extends WxtPopUpWindow {
    private Context mContext;
    private OnRecentContactDelectListener mListener;

    private View mView;

    private TextView mTextMsg;
    private TextView mTextDelete;
    private TextView mTextCancel;
    private View mLine;

    public DeletePopUpWindow(Context context, OnRecentContactDelectListener listener) {
        mContext = context;
        mListener = listener;
        // The views must be found first, because setPopupWindow attaches listeners to them.
        init();
        setPopupWindow();
    }

    private void init() {
        mView = UIUtils.inflate(R.layout.popupwindow_msg_delete);
        mTextMsg = mView.findViewById(R.id.tv_delete_msg);
        mTextDelete = mView.findViewById(R.id.tv_delete);
        mTextCancel = mView.findViewById(R.id.tv_cancel);
        mLine = mView.findViewById(R.id.line);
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
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);

        //删除
        mTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener just skips the callback. The window closes either way, after the
                // callback returns.
                if (mListener != null)
                    mListener.onDelect();
                dismiss();
            }
        });

        //取消
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 点击外部消失
        mView.setOnClickListener(new View.OnClickListener() {
            // The two buttons take their own clicks. Other taps on the full-screen root land here
            // and close the window.
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTextMsg(String text) {
        mTextMsg.setText(text);
    }

    public void setTextDelete(String text) {
        mTextDelete.setText(text);
    }

    public void setTextCancel(String text) {
        mTextCancel.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the message and the divider free their space when hidden.
     */
    public void showTitle(boolean show) {
        if (show) {
            mTextMsg.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        } else {
            mTextMsg.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        }
    }

    /**
     * 最近联系人删除监听
     */
    public interface OnRecentContactDelectListener {
        void onDelect();
    }

}

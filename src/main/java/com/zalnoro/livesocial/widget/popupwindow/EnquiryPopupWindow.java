/*
 * Small popup with two actions, add and ignore, placed near the right edge just below a given
 * view. Each button calls the listener, if one is set, then closes the popup. setStatus switches
 * the enabled state, the labels and the add icon among five preset states before showing.
 */
package com.zalnoro.livesocial.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;

public class EnquiryPopupWindow extends PopupWindow {
    public static final int STATUS_ADD_IGNORE = 1;//出现 “加入询价池” “忽略此询价”两个按钮的情况
    public static final int STATUS_ADDED_IGNORE = 2;//只出现 “忽略此询价”按钮的情况
    public static final int STATUS_ADDED_IGNORED = 3;//什么都不出现的情况
    public static final int STATUS_REMOVE_IGNORE = 4;//出现 “移出询价池” “忽略此询价”两个按钮的情况
    public static final int STATUS_REMOVE_IGNORED = 5;//只出现 “移出询价池”按钮的情况


    private TextView tvAdd;
    private TextView tvIgnore;

    private String TAG = "EnquiryPopupWindow";
    private Context mContext;

    /**
     * Optional; both button handlers check it for null before calling it.
     */
    OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
    }

    public EnquiryPopupWindow(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_enquiry, null);
        this.setContentView(view);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null transparent background lets the PopupWindow close on outside taps and back
        // presses, which older Android versions need before they will do this.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvAdd = view.findViewById(R.id.tv_add);
        tvIgnore = view.findViewById(R.id.tv_ignore);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onAdd();
                }
                dismiss();
            }
        });
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onIgnore();
                }
                dismiss();
            }
        });

    }


    /**
     * @param status 取值见 STATUS_* 常量
     */
    public void setStatus(int status) {
        // Values outside 1–5 match no case and leave the views unchanged.
        switch (status) {
            case STATUS_ADD_IGNORE:
                tvAdd.setEnabled(true);
                tvIgnore.setEnabled(true);
                break;
            case STATUS_ADDED_IGNORE:
                tvAdd.setEnabled(false);
                tvAdd.setText("已加入询价池");
                tvIgnore.setEnabled(true);
                break;
            case STATUS_ADDED_IGNORED:
                tvAdd.setEnabled(false);
                tvAdd.setText("已加入询价池");
                tvIgnore.setEnabled(false);
                tvIgnore.setText("已忽略此评价");
                break;
            case STATUS_REMOVE_IGNORE:
                tvAdd.setEnabled(true);
                Drawable imgNotice = mContext.getResources().getDrawable(R.mipmap.ic_remove_enquiry);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first; otherwise the icon would take up no space.
                imgNotice.setBounds(0, 0, imgNotice.getMinimumWidth(), imgNotice.getMinimumHeight());
                tvAdd.setCompoundDrawables(imgNotice, null, null, null);
                tvAdd.setText("移出询价池");
                tvIgnore.setEnabled(true);
                break;
            case STATUS_REMOVE_IGNORED:
                tvAdd.setEnabled(true);
                Drawable imgNotice1 = mContext.getResources().getDrawable(R.mipmap.ic_remove_enquiry);
                imgNotice1.setBounds(0, 0, imgNotice1.getMinimumWidth(), imgNotice1.getMinimumHeight());
                tvAdd.setCompoundDrawables(imgNotice1, null, null, null);
                tvAdd.setText("移出询价池");
                tvIgnore.setEnabled(false);
                break;
        }
    }

    public void show(View view) {
        // A null view shows nothing.
        if (view != null) {
            int[] position = new int[2];
            view.getLocationInWindow(position);
            View parent = view.getRootView();
            // Gravity.RIGHT makes x an inset of UIUtils.dip2px(10) from the right edge. y is the
            // view's bottom in window coordinates; for example, a top of 300 px plus a height of
            // 100 px gives 400.
            showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, UIUtils.dip2px(10), position[1] + view.getHeight());
        }
    }

    public void showWithOffsetY(View view, int offsetY) {
        if (view != null) {
            int[] position = new int[2];
            view.getLocationInWindow(position);
            View parent = view.getRootView();
            // Same placement as show, with UIUtils.dip2px(offsetY) added below the view's bottom
            // edge.
            showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, UIUtils.dip2px(10), position[1] + view.getHeight() + UIUtils.dip2px(offsetY));
        }
    }

    /**
     * onAdd fires for the add button whatever its label, including the remove label that cases 4
     * and 5 set.
     */
    public interface OnClickListener {
        void onAdd();

        void onIgnore();
    }

}

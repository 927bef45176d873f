/*
 * Builds a full-window popup whose bottom sheet has one row per text passed to setItemText,
 * followed by the layout's cancel row. The expected order is setItemText and setItemClickListener,
 * then showPopupWindow. showPopupWindow inflates the layout, creates the option TextViews, wires
 * the click handlers and shows the window. setColors may be called at any point, because
 * applyColors runs again once the views exist. A tap on cancel or on the dimmed area calls
 * dismiss().
 */
package com.zalnoro.livesocial.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Option sheet at the bottom of the screen (e.g. 从相册选择 / 拍照) with a cancel row under the
 * options. The listener gets the index of the option tapped; the sheet stays open until dismiss.
 */
public class BottomPopupImage {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    /**
     * Starts empty, so calling showPopupWindow without setItemText shows only the cancel row.
     */
    private String[] mItemTexts = new String[0];
    private int[] mColors;
    /**
     * Holds the option rows from the latest showPopupWindow; applyColors maps colour indexes onto
     * this list.
     */
    private final List<TextView> mItemViews = new ArrayList<>();
    private TextView mTextCancel;
    private OnItemClickListener mListener;

    public BottomPopupImage(Activity activity) {
        mActivity = activity;
    }

    /**
     * The array is stored as given and is read only when showPopupWindow builds the rows, so a
     * change after showing does not affect the open sheet.
     */
    public void setItemText(String... itemTexts) {
        mItemTexts = itemTexts;
    }

    /**
     * Colour resource ids, one per option in order and then one for the cancel row; works before
     * or after showPopupWindow.
     */
    public void setColors(int... colors) {
        mColors = colors;
        applyColors();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void showPopupWindow() {
        View root = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_bottom_image, null);
        LinearLayout items = root.findViewById(R.id.ll_items);
        mTextCancel = root.findViewById(R.id.tv_cancel);
        mItemViews.clear();
        // Each row is 50dp tall. For example, a display density of 3 gives 150 px.
        int height = (int) (50 * mActivity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mItemTexts.length; i++) {
            // A 1 px divider goes between neighbouring options, so n options get n-1 dividers and
            // none sits above the first row.
            if (i > 0) {
                View line = new View(mActivity);
                line.setBackgroundResource(R.color.color_e5e5e5);
                items.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = new TextView(mActivity);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(mActivity.getResources().getColor(R.color.color_232f43));
            item.setText(mItemTexts[i]);
            // Each row captures its own index, so the listener receives 0 for the first option, 1
            // for the second, and so on.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            mItemViews.add(item);
        }
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mTextCancel.setOnClickListener(dismissListener);
        // A tap on the dimmed area above the sheet closes it too.
        root.setOnClickListener(dismissListener);
        // Colours passed to setColors before showing are applied here, now that the rows and the
        // cancel view exist.
        applyColors();

        // The window fills the screen and is focusable, so the root view covers the area above the
        // sheet and receives the taps that dismiss it.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background is set so that outside touches and the back key can close the
        // focusable popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void applyColors() {
        // Before the first show, mTextCancel is null and nothing is coloured yet; showPopupWindow
        // calls this again once the views exist.
        if (mColors == null || mTextCancel == null) {
            return;
        }
        for (int i = 0; i < mColors.length; i++) {
            // Index i colours option row i, and the index equal to the row count colours the
            // cancel row. Further entries are skipped. For example, with 2 options and colours {a,
            // b, c, d}: a goes to row 0, b to row 1, c to cancel, and d is unused.
            TextView view = i < mItemViews.size() ? mItemViews.get(i) : i == mItemViews.size() ? mTextCancel : null;
            if (view != null) {
                view.setTextColor(mActivity.getResources().getColor(mColors[i]));
            }
        }
    }

    public void dismiss() {
        // Does nothing before the popup is first shown or once it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Builds a two-label row: a RelativeLayout that inflates layout_company_info_item and shows a left
 * and a right TextView, taking their text and colors from InfoView XML attributes or from color
 * resource defaults. Every constructor goes through init, which reads the attributes, inflates the
 * row, applies text and colors, then adds the row as its only child. After construction each
 * setter stores the new value in its field and pushes it straight to the matching TextView, and
 * the getters return the stored colors.
 */
package com.zalnoro.livesocial.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

public class CompanyInfoView extends RelativeLayout {

    private String letfText;
    private String rightText;
    private RelativeLayout mRootView;
    private TextView mLeftView;
    private TextView mRightView;
    private int rightTextColor, leftTextColor;
    private View.OnClickListener mRightOnClickListener;

    public CompanyInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public CompanyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        rightTextColor = context.getResources().getColor(R.color.color_232f43);
        leftTextColor = context.getResources().getColor(R.color.color_text_8992A2);
        if (attrs != null) {
            // Values are read by raw index: 0 is the left text, 1 the left color, 2 the right text
            // and 3 the right color. These indexes follow the generated InfoView array, so
            // changing that styleable's attributes can shift which value each index returns.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoView);
            letfText = typedArray.getString(0);
            rightText = typedArray.getString(2);
            // Absent colors keep the resource defaults set above, which the one-argument
            // constructor uses too.
            rightTextColor = typedArray.getInt(3, rightTextColor);
            leftTextColor = typedArray.getInt(1, leftTextColor);
            typedArray.recycle();
        }
        // Inflated with a null parent, so layout params declared on the item's root are not
        // applied; addView below gives it the RelativeLayout defaults instead.
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_company_info_item, null);
        mLeftView = mRootView.findViewById(R.id.tv_left);
        mRightView = mRootView.findViewById(R.id.tv_right);
        if (mRightOnClickListener != null) {
            mRightView.setOnClickListener(mRightOnClickListener);
        }
        // An empty or missing text attribute leaves whatever text the layout itself declares.
        if (!TextUtils.isEmpty(letfText)) {
            mLeftView.setText(letfText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            mRightView.setText(rightText);
        }
        mLeftView.setTextColor(leftTextColor);
        mRightView.setTextColor(rightTextColor);
        addView(mRootView);
    }

    /**
     * Stores the value and updates the left TextView.
     */
    public void setLetfText(String letfText) {
        // Unlike init, an empty or null value is applied directly, so this can clear the label.
        this.letfText = letfText;
        mLeftView.setText(letfText);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        mRightView.setText(rightText);
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    /**
     * Stores the color and applies it to the right TextView.
     */
    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        mRightView.setTextColor(rightTextColor);
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        mLeftView.setTextColor(leftTextColor);
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        // Only the right TextView gets this listener; the left label and the row itself get no
        // click handling here.
        this.mRightOnClickListener = rightClickListener;
        if (mRightView != null) {
            mRightView.setOnClickListener(rightClickListener);
        }
    }
}

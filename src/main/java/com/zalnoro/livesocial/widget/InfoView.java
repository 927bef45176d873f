/*
 * A labeled row widget that inflates a layout with a left TextView, a right TextView and a divider
 * line, and adds it as its only child. Text and colors are read from XML attributes once in init.
 * Each setter stores the value in its field and pushes it straight to the matching TextView. Every
 * constructor calls init, so the setters can reach the inner views right after construction.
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

/**
 * 个人信息资料块
 */

public class InfoView extends RelativeLayout {

    /**
     * Stored here, and also attached to the right TextView by setRightClickListener.
     */
    private View.OnClickListener mRightOnClickListener;

    /**
     * Collected from XML in init, or from the setters.
     */
    private String letfText;
    private int leftTextColor;

    private String rightText;
    private int rightTextColor;

    private RelativeLayout mRootView;
    private TextView mLeftView;
    private TextView mRightView;
    private View line;

    public InfoView(Context context) {
        super(context);
        init(context, null);
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Reads the XML attributes, then inflates the row and copies them onto it. With no attrs both
     * colors keep their resource defaults.
     */
    private void init(Context context, AttributeSet attrs) {

        // The defaults are set before the attributes are read, so a color attribute missing from
        // XML falls back to these resource colors through the default argument of getInt.
        rightTextColor = context.getResources().getColor(R.color.color_text_8992A2);
        leftTextColor = context.getResources().getColor(R.color.color_232f43);
        if (null != attrs) {
            TypedArray infoViewAttr = context.obtainStyledAttributes(attrs, R.styleable.InfoView);

            // getString returns null when the attribute is absent, and the isEmpty checks below
            // then keep the layout's own text.
            letfText = infoViewAttr.getString(R.styleable.InfoView_leftString);

            rightText = infoViewAttr.getString(R.styleable.InfoView_rightString);
            rightTextColor = infoViewAttr.getInt(R.styleable.InfoView_rightTextColor, rightTextColor);

            leftTextColor = infoViewAttr.getInt(R.styleable.InfoView_leftTextColor, leftTextColor);
            
            // The TypedArray is recycled after the last read and must not be used after this line.
            infoViewAttr.recycle();
        }

        // The row is inflated with no parent and is then attached by the addView call at the end
        // of init.
        mRootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_info_item, null);
        mLeftView = mRootView.findViewById(R.id.tv_left);
        mRightView = mRootView.findViewById(R.id.tv_right);
        line = mRootView.findViewById(R.id.line);

        if (null != mRightOnClickListener) {
            mRightView.setOnClickListener(mRightOnClickListener);
        }

        // Null or empty XML text is skipped here, while setLetfText writes whatever it is given,
        // null included.
        if (!TextUtils.isEmpty(letfText)) {
            mLeftView.setText(letfText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            mRightView.setText(rightText);
        }

        // The colors are always applied, either the XML values or the defaults from above.
        mLeftView.setTextColor(leftTextColor);
        mRightView.setTextColor(rightTextColor);

        addView(mRootView);
    }

    /**
     * Stores the value and updates the left TextView.
     */
    public void setLetfText(String letfText) {
        this.letfText = letfText;
        mLeftView.setText(letfText);
    }

    /**
     * Like the left side, this also updates the visible TextView right away.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
        mRightView.setText(rightText);
    }

    /**
     * This returns the stored field, which matches the TextView color as long as the color is
     * changed only through the setters.
     */
    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        mRightView.setTextColor(rightTextColor);
    }

    /**
     * GONE takes the divider out of the layout space as well, and no method here shows it again.
     */
    public void setLineGone(){
       line.setVisibility(GONE);
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    /**
     * Stores the value and updates the left TextView's color.
     */
    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
        mLeftView.setTextColor(leftTextColor);
    }

    /**
     * Passing null only clears the stored field; a listener already set on the right TextView
     * stays attached.
     */
    public void setRightClickListener(OnClickListener rightClickListener) {
        mRightOnClickListener = rightClickListener;
        if (null != mRightOnClickListener) {
            mRightView.setOnClickListener(mRightOnClickListener);
        }
    }
}

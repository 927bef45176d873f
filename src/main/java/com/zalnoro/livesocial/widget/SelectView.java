/*
 * A horizontal row holding a single-line text view and a right arrow. The hint comes from the
 * SelectView_hint layout attribute. getText and setText read and write the text view directly, and
 * the row itself takes the click.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

/**
 * Row that shows a chosen value (or its hint) with an arrow; the caller opens the picker on click
 * and writes the result back with setText.
 */
public class SelectView extends LinearLayout {

    private TextView mTextView;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Marking the row clickable lets it keep the pressed state and deliver a click listener
        // set by the caller.
        setClickable(true);

        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(getResources().getColor(R.color.color_232f43));
        mTextView.setHintTextColor(getResources().getColor(R.color.color_b5bcc7));
        mTextView.setSingleLine(true);
        // attrs is null when the one-argument constructor is used, so a view built in code has no
        // hint.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
            mTextView.setHint(typedArray.getString(R.styleable.SelectView_hint));
            // The TypedArray must be recycled once the hint has been read.
            typedArray.recycle();
        }
        // Width 0 with weight 1 gives the text all the space the arrow leaves, which pushes the
        // arrow to the right edge.
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.mipmap.ic_arrow_right);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The value shown, "" when nothing is chosen.
     */
    public String getText() {
        // The hint is not part of the text, so an empty row returns "" and not the hint.
        return mTextView.getText().toString();
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}

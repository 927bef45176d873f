/*
 * Draws the 26 letters A–Z as equal-height rows down a narrow view and tracks which one the finger
 * is over. onTouchEvent maps the touch y-position to a row index and, on down or move, notifies
 * the listener only when the index differs from mChoose. onDraw paints the row at mChoose in the
 * highlight colour and bold. Lifting or cancelling the touch resets mChoose to -1, which clears
 * the highlight without a callback.
 */
package com.zalnoro.livesocial.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnoro.livesocial.R;

/**
 * A–Z index along the side of a list: touching or sliding over a letter reports it, once per
 * letter change.
 */
public class LetterSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is selected; every valid index lies between 0 and 25.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The letter size is 12sp, scaled by the user's font-size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The view asks for 24dp × 468dp (26 rows of 18dp), and resolveSize lets the parent's
        // constraints override that. For example, at density 2 the request is 48 × 936 px.
        setMeasuredDimension(resolveSize((int) (24 * density), widthMeasureSpec),
                resolveSize((int) (LETTERS.length * 18 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows share the actual height equally, so the letters spread out or squeeze together to
        // fit whatever size was given.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.colorPrimary : R.color.color_text_8992A2));
            mPaint.setFakeBoldText(i == mChoose);
            // Baseline centred in the letter's row.
            float y = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y-position scales to a row index. For example, with height 520 and y 130: 130 / 520
        // × 26 = 6.5, which truncates to 6, the letter "G". The clamp keeps touches above or below
        // the view on A or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While the finger stays within one row, the listener is not called again.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                break;
        }
        // Returning true for every action keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

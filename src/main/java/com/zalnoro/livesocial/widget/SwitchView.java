/*
 * A toggle drawn on a canvas: a rounded track whose colour blends from grey to the primary colour,
 * and a white thumb. Both follow mProgress, which runs from 0 (off) to 1 (on). A click only tells
 * the listener which way it should go. toggleSwitch then sets mOpened and slides mProgress over
 * 200 ms, redrawing on each frame. mOpened decides which listener method the next tap calls.
 */
package com.zalnoro.livesocial.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalnoro.livesocial.R;

/**
 * On/off switch. A tap does not change the state: it only asks the listener (toggleToOn when off,
 * toggleToOff when on), and the caller moves the switch with toggleSwitch once the change is done.
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    /**
     * Thumb position, 0 at the off end and 1 at the on end.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing at all, because the state changes only
                // through toggleSwitch.
                if (mListener == null) {
                    return;
                }
                if (mOpened) {
                    mListener.toggleToOff(SwitchView.this);
                } else {
                    mListener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 51×31 dp, which is 102×62 px at density 2. resolveSize lets the
        // parent's spec override it.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height makes both ends of the track semicircles.
        float radius = h / 2;
        // Track: grey when off, the primary colour when on, blended while the thumb moves.
        int on = getResources().getColor(R.color.colorPrimary);
        int off = getResources().getColor(R.color.color_e5e5e5);
        mPaint.setColor(blend(off, on, mProgress));
        mRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // The thumb centre moves from left+radius at progress 0 to left+w-radius at progress 1.
        // For w=102 and h=62 that is left+31 to left+71.
        float cx = left + radius + (w - h) * mProgress;
        mPaint.setColor(Color.WHITE);
        // The thumb is 2 dp smaller in radius than the track ends, so a ring of track colour shows
        // around it.
        canvas.drawCircle(cx, top + radius, radius - 2 * getResources().getDisplayMetrics().density, mPaint);
    }

    /**
     * Each RGB channel is interpolated on its own. For example, a red of 0 and 200 at ratio 0.5
     * gives 100. Color.rgb makes the result opaque, so alpha is dropped.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Sets the state shown; the thumb slides there when the view is attached.
     */
    public void toggleSwitch(boolean opened) {
        mOpened = opened;
        float target = opened ? 1f : 0f;
        // Cancelling stops a running slide before a second animator writes mProgress. The new
        // slide starts from the current mProgress, so reversing mid-way continues from there.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // A detached view jumps straight to the end position with no animation.
        if (!isAttachedToWindow()) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}

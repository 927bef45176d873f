/*
 * A pull-to-refresh header that draws a word image, a background and two hand images, all centred
 * in a screen-wide strip 60dp tall. The frame's callbacks drive it. onUIPositionChange turns the
 * pull percent into mProgress, which fades in and raises the word image and slides the hands
 * toward the centre. onUIRefreshBegin starts a looping animator that shakes the hands up and down
 * through mYRatio. Reset, completion and pulling back below full stop that animator. The hands'
 * start, travel and resting height are computed on the first draw and kept while non-zero.
 */
package com.pelvalia.android.wxtlib.view.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.config.AppConfig;
import com.pelvalia.android.wxtlib.utils.UIUtils;

public class HandShakeHeader extends View implements PtrUIHandler {

    /**
     * 当前滑动的百分比
     */
    private float mProgress = 0;

    /**
     * X of the left hand at progress 0; set on the first drawLeftHands call while still zero.
     */
    private float mHandStart;
    /**
     * Distance the left hand moves right as progress goes from 0 to 1.
     */
    private float mHandDelta;

    /**
     * 握手动画Y轴偏移比例
     */
    private float mYRatio;

    private ValueAnimator mRatioAnimator;
    private int mWidth;
    private int mHeight;
    /**
     * Top y of both hands at rest, cached from the first hand bitmap drawn.
     */
    private float mHandHeight;

    public HandShakeHeader(Context context) {
        super(context);
        initViews();
    }

    public HandShakeHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HandShakeHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initViews();
    }

    private void initViews() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always screen width by 60dp, because both are passed as EXACTLY and the
        // parent's specs are ignored.
        mWidth = UIUtils.getScreenWidth(AppConfig.getContext());
        mHeight = UIUtils.dip2px(60);

        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order sets stacking: the background paints over the word image, and the hands sit
        // on top.
        drawWrod(canvas);
        drawBackground(canvas);
        drawLeftHands(canvas);
        drawRightHands(canvas);
    }

    /**
     * 画背景图
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        Bitmap bitmapBack = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_hand2);
        int width = bitmapBack.getWidth();
        canvas.drawBitmap(bitmapBack, mWidth / 2 - width / 2, mHeight - bitmapBack.getHeight(), paint);
    }

    /**
     * 画文字图
     * @param canvas
     */
    private void drawWrod(Canvas canvas) {
        Paint paint = new Paint();
        Bitmap bitmapBack = BitmapFactory.decodeResource(getResources(), R.drawable.bg_ptr_hand);
        int width = bitmapBack.getWidth();
        // Alpha follows progress, so progress 0.5 gives 127.
        paint.setAlpha((int) (mProgress * 255));

        // At progress 0 the word image's top is 43dp above the bottom, and it rises by up to 13dp
        // to 56dp at progress 1.
        float height = mHeight - UIUtils.dip2px(43) - UIUtils.dip2px(13) * mProgress;
        canvas.drawBitmap(bitmapBack, mWidth / 2 - width / 2, height, paint);
    }

    /**
     * 画左手
     */
    private void drawLeftHands(Canvas canvas) {
        Paint paint = new Paint();
        Bitmap bitmapLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptr_hand_left);

        // Example: with width 1080 and dip2px giving 45 and 96, start is 1080/3 - 45 = 315 and
        // delta is 540 - 315 - 96 = 129. The hand ends at 444.
        if (mHandStart == 0) {
            mHandStart = mWidth / 3 - UIUtils.dip2px(15);
            mHandDelta = mWidth / 2 - mHandStart - UIUtils.dip2px(32);
        }
        // 计算marginleft
        float marginleft = mHandStart + mHandDelta * mProgress;

        if (mHandHeight == 0) {
            mHandHeight = mHeight - bitmapLeft.getHeight() - UIUtils.dip2px(3);
        }
        // mYRatio runs from -1 to 1 during the shake, moving the hands up to 7dp down or up.
        float height = mHandHeight + UIUtils.dip2px(7) * mYRatio;
        canvas.drawBitmap(bitmapLeft, marginleft, height, paint);
    }

    /**
     * 画右手
     */
    private void drawRightHands(Canvas canvas) {
        Paint paint = new Paint();
        Bitmap bitmapRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ptr_hand_right);
        // Mirrors the left hand, so its right edge sits at the left hand's x measured from the
        // right side. It relies on mHandStart, which drawLeftHands sets earlier in onDraw.
        float marginleft = mWidth - (mHandStart + mHandDelta * mProgress + bitmapRight.getWidth());

        if (mHandHeight == 0) {
            mHandHeight = mHeight - bitmapRight.getHeight() - UIUtils.dip2px(3);
        }

        float height = mHandHeight + UIUtils.dip2px(7) * mYRatio;
        canvas.drawBitmap(bitmapRight, marginleft, height, paint);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (mRatioAnimator != null) {
            mRatioAnimator.cancel();
        }
        // Zeroing mYRatio returns the hands to resting height on the next draw.
        mYRatio = 0;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Keyframes 0, 1, 0, -1, 0 move the hands down, back, up and back within each 500 ms loop.
        startShakeAnimator(0, 1, 0, -1, 0);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (mRatioAnimator != null) {
            mRatioAnimator.cancel();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // The cap keeps overpulls from pushing the hands past their end point or alpha past 255.
        float currentPercent = Math.min(1f, ptrIndicator.getCurrentPercent());
        setProgress(currentPercent);
        invalidate();

        // Below full pull the shake stops, and mYRatio keeps its last value until onUIReset.
        if (currentPercent != 1 && mRatioAnimator != null) {
            mRatioAnimator.cancel();
        }
    }

    private void setProgress(float progress) {
        mProgress = progress;
    }

    /**
     * 设置握手动画
     * @param value
     */
    private void startShakeAnimator(float... value) {
        // One animator is reused, and cancelling and clearing listeners first keeps callbacks from
        // piling up across refreshes.
        if (mRatioAnimator == null) {
            mRatioAnimator = new ValueAnimator();
        }
        mRatioAnimator.cancel();
        mRatioAnimator.setFloatValues(value);
        mRatioAnimator.setDuration(500);
        mRatioAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRatioAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRatioAnimator.removeAllUpdateListeners();
        mRatioAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated offset and redraws.
                mYRatio = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRatioAnimator.start();
    }
}

package com.zalnoro.livesocial.widget.bagdeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Badge drawn over a target view: a count (above 99 shown as "99+"), a plain dot when no count
 * was set or the count is negative, nothing for 0. bindTarget wraps the target in a frame and adds
 * the badge beside it, so the badge is a sibling of the target.
 */
public class QBadgeView extends View {

    private View mTarget;
    /**
     * -1 means no count has been set, which draws a dot.
     */
    private int mBadgeNumber = -1;
    private float mTextSize;
    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.RED;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        // scaledDensity makes the text follow the user's font size setting.
        mTextSize = 11 * getResources().getDisplayMetrics().scaledDensity;
        mPadding = dp(5);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Puts the badge on the target. The first time, the target is replaced in its parent by a
     * frame holding the target and the badge; later badges reuse that frame.
     */
    public QBadgeView bindTarget(View target) {
        // A view can have only one parent, so the badge leaves its old frame before being added
        // again.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = target;
        // A null target, or one not yet in a parent, only records the target; the badge is not
        // added anywhere.
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        // The target is already wrapped by an earlier badge, so this badge just goes on top in the
        // same frame.
        if (parent instanceof BadgeContainer) {
            parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (parent != null) {
            // Index and layout params are kept so the frame takes the target's exact slot and size
            // in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            // The target must leave its parent before the frame can take it as a child.
            parent.removeView(target);
            BadgeContainer container = new BadgeContainer(getContext());
            parent.addView(container, index, params);
            // The frame takes the target's place and size; the target fills it unless it wrapped
            // its content.
            container.addView(target, new FrameLayout.LayoutParams(
                    params.width == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    params.height == ViewGroup.LayoutParams.WRAP_CONTENT ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target so it is drawn above it. It fills the frame, so the target's
            // left and top are also in the badge's coordinates.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        mTextSize = isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size;
        invalidate();
        return this;
    }

    /**
     * Gravity of the badge within the target, e.g. Gravity.END | Gravity.TOP.
     */
    public QBadgeView setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    /**
     * Distance from the target's edges named by the gravity, towards its middle.
     */
    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    /**
     * A positive count is drawn as text, a negative one as a dot, 0 hides the badge.
     */
    public QBadgeView setBadgeNumber(int number) {
        mBadgeNumber = number;
        invalidate();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only takes room when the frame gives it an exact size, so it never makes the frame grow.
        setMeasuredDimension(exactSize(widthMeasureSpec), exactSize(heightMeasureSpec));
    }

    private static int exactSize(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(measureSpec) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for a count of 0 or before a target is bound.
        if (mTarget == null || mBadgeNumber == 0) {
            return;
        }
        // 100 and above show "99+"; a negative count gives null text, which draws a dot.
        String text = mBadgeNumber > 99 ? "99+" : mBadgeNumber > 0 ? String.valueOf(mBadgeNumber) : null;
        mPaint.setTextSize(mTextSize);
        // The dot's diameter is twice the larger of padding and a third of the text size. Example:
        // 10 px padding and 22 px text give a 20 px dot, and a count badge 32 px high.
        float height = text == null ? Math.max(mPadding, mTextSize / 3) * 2 : mTextSize + mPadding;
        // Never narrower than it is high, so one digit makes a circle and longer text a pill.
        float width = text == null ? height : Math.max(height, mPaint.measureText(text) + mPadding * 2);

        // START and END are turned into LEFT and RIGHT for the layout direction, so right-to-left
        // layouts mirror the badge.
        int gravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mTarget.getLeft() + mOffsetX;
                break;
            case Gravity.RIGHT:
                left = mTarget.getRight() - mOffsetX - width;
                break;
            // When centred, the offset shifts the badge away from the centre instead of inwards.
            default:
                left = (mTarget.getLeft() + mTarget.getRight() - width) / 2 + mOffsetX;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = mTarget.getTop() + mOffsetY;
                break;
            case Gravity.BOTTOM:
                top = mTarget.getBottom() - mOffsetY - height;
                break;
            default:
                top = (mTarget.getTop() + mTarget.getBottom() - height) / 2 + mOffsetY;
        }
        mRect.set(left, top, left + width, top + height);

        mPaint.setColor(mBackgroundColor);
        if (mShowShadow) {
            // The shadow on the rounded rect is drawn on a software layer. The view stays on that
            // layer even if the shadow is turned off later.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(mRect, height / 2, height / 2, mPaint);
        // Cleared so the text is drawn without the shadow.
        mPaint.clearShadowLayer();
        if (text != null) {
            mPaint.setColor(mTextColor);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs vertically in
            // the badge.
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    /**
     * The frame that takes the target's place in its parent.
     */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}

/*
 * Shows text that collapses to three lines with a toggle label below it, and animates its own
 * height when the label is tapped. setText marks a relayout. The next onMeasure measures the full
 * text, and only if it runs past mMaxCollapsedLines does it record the full height, clamp the
 * lines, show the toggle and save the collapsed height and the text-to-bottom margin. onClick
 * flips mCollapsed and animates between those stored heights, blocking child touches until the
 * animation ends, then notifies the OnExpandStateChangeListener.
 */
package com.zalnoro.livesocial.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnoro.livesocial.R;

public class ExpandableBottomTextView extends LinearLayout implements View.OnClickListener {

    private boolean mCollapsed = true;

    /**
     * Measured height of the whole view in collapsed form, saved in onMeasure; the collapse
     * animation ends at this value.
     */
    private int mCollapsedHeight;
    /**
     * Height of the text with all lines laid out, plus compound padding; used to compute the
     * expanded target height.
     */
    private int mTextHeightWithMaxLines;

    /**
     * Container height minus text height, read after layout; subtracted from each animated height
     * to size the text.
     */
    private int mMarginBetweenTxtAndBottom;

    private int mPosition;

    private boolean mRelayout;

    private int mAnimationDuration = 200;
    private boolean mAnimating;

    private int mMaxCollapsedLines = 3;
    private OnExpandStateChangeListener mListener;

    private String textExpand = "展开";
    private String textCollapse = "收起";


    public ExpandableBottomTextView(Context context) {
        this(context, null);
    }

    public ExpandableBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableBottomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        // The child TextViews exist only after this runs, which happens when the view is inflated
        // from XML; before that setText would dereference null and getText returns an empty
        // string.
        findViews();
    }

    private void findViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_expand_bottom, this);
        mTvContent = findViewById(R.id.expandable_text);
        mTvExpandCollapse = findViewById(R.id.expand_collapse);

        setDrawbleAndText();

        mTvExpandCollapse.setOnClickListener(this);
    }

    /**
     * Toggle the expand and collapse state of this {@link View},
     * animating its height with a ValueAnimator.
     */
    @Override
    public void onClick(View view) {
        mCollapsed = !mCollapsed;
        setDrawbleAndText();
        mAnimating = true;

        ValueAnimator valueAnimator = null;
        if (mCollapsed) {
            // Collapsing animates back to the height saved by onMeasure. Expanding adds the hidden
            // part of the text: with a view height of 120, a clipped text of 80 and a full text of
            // 200, the target is 120 + 200 - 80 = 240.
            valueAnimator = ValueAnimator.ofInt(getHeight(), mCollapsedHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight()
                    + mTextHeightWithMaxLines - mTvContent.getHeight());
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // The text's max height follows the container minus the saved margin, so with a
                // margin of 40, a frame value of 240 allows 200 pixels of text.
                mTvContent.setMaxHeight(value - mMarginBetweenTxtAndBottom);
                getLayoutParams().height = value;
                requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                if (mListener != null) {
                    // Reports the new state only when the animation ends, although the flag was
                    // flipped at the start of onClick.
                    mListener.onExpandStateChanged(mTvContent, !mCollapsed);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setDuration(mAnimationDuration);
        valueAnimator.start();

    }

    /**
     * 动画执行期间不允许触发点击事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mAnimating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only re-measure the text when a relayout was requested and the view is shown.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared so that later measure passes skip this work until setText sets it again.
        mRelayout = false;

        // Setup with optimistic case
        // i.e. Everything fits. No button needed
        mTvExpandCollapse.setVisibility(GONE);
        mTvContent.setMaxLines(Integer.MAX_VALUE);

        // Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        // Taken after the unrestricted pass, so this is the height of the full text.
        mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);

        // Doesn't fit in collapsed mode. Collapse text view as needed. Show
        // button.
        if (mCollapsed) {
            // In the expanded state the lines stay unlimited, so new text shows in full while the
            // toggle still appears.
            mTvContent.setMaxLines(mMaxCollapsedLines);
            mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        mTvExpandCollapse.setVisibility(VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mCollapsed) {
            // Gets the margin between the TextView's bottom and the ViewGroup's
            // bottom
            mTvContent.post(new Runnable() {
                @Override
                public void run() {
                    mMarginBetweenTxtAndBottom = getHeight()
                            - mTvContent.getHeight();
                }
            });
            // Saves the collapsed height of this ViewGroup
            mCollapsedHeight = getMeasuredHeight();
        }
    }

    private static int getRealTextViewHeight(TextView textView) {
        // getLineTop at index lineCount is the bottom of the last line, so five 40-pixel lines
        // give 200, and 16 pixels of padding make 216. getLayout is non-null here because
        // super.onMeasure has already run.
        int textHeight = textView.getLayout().getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textHeight + padding;
    }

    private void setDrawbleAndText() {
        if (mCollapsed) {
            mTvExpandCollapse.setText(textExpand);
        } else {
            mTvExpandCollapse.setText(textCollapse);
        }
    }


    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        // Makes the next onMeasure redo the line check for the new text.
        mRelayout = true;
        mTvContent.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public CharSequence getText() {
        return mTvContent == null ? "" : mTvContent.getText();
    }

    protected TextView mTvContent;
    protected TextView mTvExpandCollapse;
}

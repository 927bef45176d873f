/*
 * Draws a vertical column of words in the right part of the view and marks the selected one with a
 * circle. While a finger is on the column, the selected word is also shown enlarged over a
 * background image at the left. setWords replaces the list and asks for a new measure, since the
 * height is one row per word plus two. A touch maps y to a row, updates touchIndex, reports the
 * word to the listener and redraws. A ValueAnimator fades the enlarged word in on down and out on
 * up through mRatio. setCurrentLetter moves the highlight from code without calling the listener.
 */
package com.zalnoro.livesocial.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnoro.livesocial.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.utils.logger.Logger;

public class SideBarMenu extends View {

    /**
     * The array is empty by default, so the view is two rows tall and draws nothing until setWords
     * is called.
     */
    private String[] words = new String[]{};
    private int itemWidth; //字母部分宽度
    private int chooseTextWidth; //选中的字符的显示宽度
    private int itemHeight; //文本中每个item的高度
    /**
     * It starts at 0, so the first word is highlighted before any touch. After setWords shrinks
     * the array it can be past the end, and both draw methods tolerate that.
     */
    private int touchIndex = 0; //当前的字母索引

    private Paint bgPaint,wordsPaint,letterPaint; //画笔
    /**
     * mRatio is 0 until the first touch animates it, so the enlarged word starts invisible.
     */
    private float mRatio; //选中字母透明度的动画比例
    private ValueAnimator mRatioAnimator; //动画

    private onWordsChangeListener listener;

    public interface onWordsChangeListener {
        void wordsChange(String word);
    }

    public SideBarMenu(Context context) {
        super(context);
        init();
    }

    public SideBarMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public SideBarMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SideBarMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setColor(UIUtils.getColor(R.color.colorPrimary));
        wordsPaint = new Paint();
        wordsPaint.setTextSize(UIUtils.dip2px(14));
        letterPaint = new Paint();
        letterPaint.setTextSize(UIUtils.dip2px(24));
        letterPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width super.onMeasure will set, taken from the spec since nothing is measured yet.
        itemWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec) / 5;
        // Example: a 100px-wide view gives itemWidth 20 and chooseTextWidth 60.
        chooseTextWidth = itemWidth * 3;
        itemHeight = UIUtils.dip2px(18);
        // The two extra rows add room beyond the list. For example, 26 words give 28 × 18dp =
        // 504dp, which is applied EXACTLY whatever the parent offers.
        int height = MeasureSpec.getSize(itemHeight * (words.length + 2));
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
        drawChooseText(canvas);
    }

    /**
     * 绘制侧边字母排列
     * @param canvas
     */
    private void drawLetters(Canvas canvas) {
        // In the 100px example this is 70, so each word is centered at x = 10 + 70 = 80.
        int paddingLeft = itemWidth + chooseTextWidth - 10;
        for (int i = 0; i < words.length; i++) {
            if (touchIndex == i) {
                // Row i spans one itemHeight starting at 16dp + i*itemHeight. The 10dp circle is
                // centered on the middle of that row.
                canvas.drawCircle(itemWidth / 2 + paddingLeft, itemHeight / 2 + itemHeight * i + UIUtils.dip2px(16), UIUtils.dip2px(10), bgPaint);
                wordsPaint.setColor(Color.WHITE);
            } else {
                wordsPaint.setColor(UIUtils.getColor(R.color.color_b5bcc7));
            }
            Rect rect = new Rect();
            // Only the first character is measured, so centering uses its bounds even for longer
            // words.
            wordsPaint.getTextBounds(words[i],0,1,rect);
            int wordWidth = rect.width();
            int wordHeight = rect.height();
            float wordX = itemWidth / 2 + paddingLeft - wordWidth / 2;
            // Adding half the text height to the row's middle places the baseline so the glyph
            // sits vertically centered in its row.
            float wordY = itemHeight / 2 + wordHeight / 2 + itemHeight * i  + UIUtils.dip2px(16);
            canvas.drawText(words[i], wordX, wordY, wordsPaint);
        }
    }

    /**
     * 绘制选中的字母
     * @param canvas
     */
    private void drawChooseText(Canvas canvas){

        // This guards against both an empty array and a touchIndex that setWords left out of
        // range.
        if (touchIndex < words.length && touchIndex >= 0) {
            String letter = words[touchIndex]; //当前的字母
            // This is the bottom edge of the selected row, itemHeight*(touchIndex+1) + 16dp. The
            // image is drawn 27dp above it at x 5dp, and the word's baseline sits at this y at x
            // 16dp.
            int y = itemHeight + touchIndex * itemHeight + UIUtils.dip2px(16);
            Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_sidebar_menu);

            // For example, mRatio 0.5 gives alpha 127, and the same paint alpha fades both the
            // image and the word.
            int alpha = (int) (mRatio * 255);
            letterPaint.setAlpha(alpha);

            canvas.drawBitmap(bgBitmap, UIUtils.dip2px(5), y - UIUtils.dip2px(27), letterPaint);
            canvas.drawText(letter, UIUtils.dip2px(16), y, letterPaint);
        }

    }

    private void startAnimator(float... value) {
        if (mRatioAnimator == null) {
            mRatioAnimator = new ValueAnimator();
        }
        // Canceling first and removing the old update listeners means only one fade drives mRatio
        // at a time, starting from the new first value.
        mRatioAnimator.cancel();
        mRatioAnimator.setFloatValues(value);
        mRatioAnimator.removeAllUpdateListeners();
        mRatioAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRatio = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mRatioAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(); //获取手指触摸点的x坐标
        float y = event.getY(); //获取手指触摸点的y坐标
        Logger.i("" + x);
        // A touch at or left of 50dp, the area of the enlarged word, selects nothing, but the
        // event is still consumed.
        float minX = UIUtils.dip2px(50);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (x > minX) {
                    // There is no break, so ACTION_DOWN falls through to the MOVE case and the
                    // first touch also selects a row.
                    startAnimator(0, 1);
                }
            case MotionEvent.ACTION_MOVE:
                if (x > minX) {
                    // The row comes from y below the 16dp the rows are drawn down, over itemHeight,
                    // clamped to the words. With an empty array the index ends at 0 and the
                    // listener guard skips the call.
                    int index = (int) ((y - UIUtils.dip2px(16)) / itemHeight);
                    // Example with itemHeight 18dp: a y of 16dp + 40dp gives index 2, and a y
                    // below the last row picks the last word.
                    if (index >= words.length) {
                        index = words.length - 1;
                    }
                    if (index < 0) {
                        index = 0;
                    }
                    if (index != touchIndex) {
                        touchIndex = index;
                    }
                    // This runs on every down or move inside the column, even when the row did not
                    // change, so the listener can receive the same word repeatedly.
                    if (listener != null && touchIndex>= 0 && touchIndex <= words.length-1) {
                        listener.wordsChange(words[touchIndex]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Also when the finger left the bar while the enlarged word shows.
                if (x > minX || mRatio > 0) {
                    startAnimator(1, 0);
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture,
        // including touches left of minX.
        return true;
    }

    /**
     * letter must not be null, since equals is called on it. With no match the selection stays as
     * it was; the listener is not called and no fade runs.
     */
    public void setCurrentLetter(String letter) {
        for (int i = 0; i < words.length; i++) {
            if (letter.equals(words[i])) {
                touchIndex = i;
                invalidate();
                break;
            }
        }
    }

    public void setOnWordsChangeListener(onWordsChangeListener listener) {
        this.listener = listener;
    }

    public void setWords(String[] words){
        if(words != null){
            this.words = words;
            // A new measure is needed because the height depends on the word count. A null array
            // is ignored, and touchIndex is not reset.
            requestLayout();
        }
    }

}

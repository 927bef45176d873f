/*
 * Draws a blurred copy of whatever lies behind it in the window, as a frosted backdrop. Before
 * every frame, a pre-draw listener that is registered only while the view is attached renders the
 * root view into a small bitmap shifted to this view's position. The mCapturing flag keeps this
 * view out of that render, and the bitmap is then box-blurred in place. draw scales the bitmap
 * back up, tints it with the overlay color, and draws the normal background and children on top.
 */
package com.pelvalia.android.wxtlib.view.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 毛玻璃背景：显示时，每次绘制前把窗口里它身后的内容缩小画下来、做模糊，
 * 再画在自己的背景下面；自己的背景（如半透明色）和子 view 画在模糊图上面。
 */
public class BlurView extends FrameLayout {

    private ControllerSettings mSettings = new ControllerSettings();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    /**
     * Set only for the span of root.draw inside capture, and read by draw to skip this view.
     */
    private boolean mCapturing;

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (isShown()) {
                capture();
            }
            // Returning true lets the frame go on to draw.
            return true;
        }
    };

    public BlurView(Context context) {
        super(context);
        // Clears the skip-draw flag so draw runs even when no background is set.
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setControllerSettings(ControllerSettings settings) {
        mSettings = settings;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is bound to attachment: added here and removed on detach, before the view
        // tree goes away.
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    private void capture() {
        int width = getWidth();
        int height = getHeight();
        // Nothing is captured until layout has given the view a size.
        if (width == 0 || height == 0) {
            return;
        }
        // Factors below 1 count as 1. With factor 8 the scale is 0.125, so a 1080 x 400 view uses
        // a 135 x 50 bitmap and a radius of 64 becomes 8.
        float scale = 1f / Math.max(1f, mSettings.downsampleFactor);
        int bitmapWidth = Math.max(1, (int) (width * scale));
        int bitmapHeight = Math.max(1, (int) (height * scale));
        // The bitmap and its canvas are reused as long as the size stays the same.
        if (mBitmap == null || mBitmap.getWidth() != bitmapWidth || mBitmap.getHeight() != bitmapHeight) {
            mBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
        }
        View root = getRootView();
        int[] rootLocation = new int[2];
        int[] location = new int[2];
        root.getLocationInWindow(rootLocation);
        getLocationInWindow(location);
        // Cleared first so that transparent areas behind the view do not keep the previous frame.
        mBitmap.eraseColor(Color.TRANSPARENT);
        int save = mBitmapCanvas.save();
        mBitmapCanvas.scale(scale, scale);
        // Moves the root's origin to this view's corner. A view at (100, 300) with the root at (0,
        // 0) shifts the root by (-100, -300), in full-size units, before the scale applies.
        mBitmapCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        mCapturing = true;
        try {
            root.draw(mBitmapCanvas);
        } finally {
            mCapturing = false;
            // Restored in finally even if a child's draw throws, so later frames are not left
            // skipping this view.
            mBitmapCanvas.restoreToCount(save);
        }
        blur(mBitmap, Math.round(mSettings.blurRadius * scale));
    }

    @Override
    public void draw(Canvas canvas) {
        // 截取身后内容时跳过自己和子 view
        if (mCapturing) {
            return;
        }
        if (mBitmap != null) {
            int save = canvas.save();
            // Scales the small bitmap back up to the view's size; the bitmap filter flag on mPaint
            // smooths the stretch.
            canvas.scale(getWidth() * 1f / mBitmap.getWidth(), getHeight() * 1f / mBitmap.getHeight());
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            canvas.restoreToCount(save);
            // The overlay tints the blur before the view's own background and children draw over
            // it.
            canvas.drawColor(mSettings.overlayColor);
        }
        super.draw(canvas);
    }

    /**
     * 横竖各做一次盒式模糊
     */
    private static void blur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two full-size buffers: the first pass reads pixels into temp, and the second reads temp
        // back into pixels.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass: lines of w pixels, step 1, lines w apart. Vertical pass: columns of h
        // pixels, step w, columns 1 apart.
        blurLines(pixels, temp, w, h, 1, w, radius);
        blurLines(temp, pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * 对 lines 条长 length 的线做滑动平均；第 l 条线第 i 个像素在 l * lineStride + i * step
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step, int lineStride, int radius) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStride;
            for (int i = 0; i < length; i++) {
                // The window is clipped at the edges, so fewer pixels are averaged there: radius 2
                // at i = 0 averages 3 pixels.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                // Integer division truncates each average, which stays in 0..255, so the four
                // channels never overlap when packed.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    /**
     * 模糊参数
     */
    public static class ControllerSettings {
        /**
         * 模糊半径（px，按原尺寸计）
         */
        public float blurRadius = 64;
        /**
         * 截图缩小的倍数，越大越快越糊
         */
        public float downsampleFactor = 8;
        /**
         * 盖在模糊图上的颜色
         */
        public int overlayColor = 0x33FFFFFF;
    }
}

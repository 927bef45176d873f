/*
 * Holds the header height and pull distance set by its caller and turns them into a pull ratio.
 */
package com.pelvalia.android.wxtlib.view.widget.ptr;

/**
 * 下拉位置：头部高度和当前下拉的距离
 */
public class PtrIndicator {

    private int mHeaderHeight;
    private int mCurrentPos;

    public void setHeaderHeight(int headerHeight) {
        mHeaderHeight = headerHeight;
    }

    public void setCurrentPos(int currentPos) {
        mCurrentPos = currentPos;
    }

    /**
     * 下拉距离占头部高度的比例，拉过头部高度时大于 1；头部高度未知时为 0
     */
    public float getCurrentPercent() {
        // E.g. height 200 and position 300 give 1.5; the zero check avoids a float division that
        // would give Infinity or NaN.
        return mHeaderHeight == 0 ? 0 : mCurrentPos * 1f / mHeaderHeight;
    }
}

package com.pelvalia.android.wxtlib.view.widget.ptr;

/**
 * Header-side callbacks, called as the refresh moves from prepare to begin, complete and reset,
 * and on every position change.
 */
public interface PtrUIHandler {

    /**
     * When the content view has reached top and refresh has been completed, view will be reset.
     *
     * @param frame
     */
    /**
     * 当内容试图到达顶部且刷新已经完成，视图将会重置
     *
     * @param frame
     */
    void onUIReset(final PtrFrameLayout frame);

    /**
     * prepare for loading
     *
     * @param frame
     */
    /**
     * 准备加载进度
     *
     * @param frame
     */
    void onUIRefreshPrepare(final PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    /**
     * 刷新UI
     */
    void onUIRefreshBegin(final PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    /**
     * 刷新UI
     */
    void onUIRefreshComplete(final PtrFrameLayout frame);

    /**
     * When the content view has been pulled down by the user.
     */
    /**
     * 当内容试图被用户下拉
     */
    void onUIPositionChange(final PtrFrameLayout frame, final boolean isUnderTouch, final byte status, final PtrIndicator ptrIndicator);
}

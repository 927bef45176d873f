package com.pelvalia.android.wxtlib.view.widget.ptr;

import android.view.View;

/**
 * Content-side callbacks: gating whether a pull may start a refresh, and starting the actual
 * refresh work.
 */
public interface PtrHandler {

    /**
     * Checking can do refresh or not. For example the content is empty or the first child is in view.
     */
    /**
     * 检查看是否可以做刷新，例如 空内容 或者 第一个子view已经可见
     * @param frame frame layout
     * @param content content view
     * @param header header view
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     *
     * @param frame
     */
    /**
     * 视图刷新的开始
     * @param frame
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}

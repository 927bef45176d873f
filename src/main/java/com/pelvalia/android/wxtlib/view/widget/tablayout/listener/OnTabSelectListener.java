package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

/**
 * Tells apart choosing a new tab from tapping the current one.
 */
public interface OnTabSelectListener {
    /**
     * @param position the selected tab
     */
    void onTabSelect(int position);

    /**
     * @param position the tab selected again
     */
    void onTabReselect(int position);
}

/*
 * Adds list callbacks: every page loaded, or no data at all.
 */
package com.pelvalia.android.wxtlib.base;

public interface IListView extends IBaseView {
    /**
     * 已加载所有数据
     */
    void loadAllComplete();

    void noData();
}

/*
 * A non-instantiable holder for the OnFreshListener refresh callback; it has no view behaviour.
 */
package com.pelvalia.android.wxtlib.view.widget;

/**
 * 下拉刷新的回调约定（本应用只用到刷新回调接口，不是 View，不要放进布局）
 */
public final class SpringView {

    private SpringView() {
    }

    public interface OnFreshListener {
        /**
         * 下拉刷新时回调
         */
        void onRefresh();
    }
}

package com.pelvalia.android.wxtlib.base;

/**
 * note: presenter 基础接口
 */

public interface IBasePresenter {

    /**
     * Requests the data for the bound view.
     */
    void getData();

    /**
     * 网络连接恢复时回调
     */
    public void networkConnected();

}

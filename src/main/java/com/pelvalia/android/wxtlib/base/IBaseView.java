package com.pelvalia.android.wxtlib.base;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * note: view 基础接口，用来与用户进行交互
 */

public interface IBaseView {

    /**
     * 数据请求成功（刷新成功）
     */
    void loadComplete();

    <T> LifecycleTransformer<T> bindToLife();


}

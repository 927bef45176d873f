package com.pelvalia.android.wxtlib.view.recyclerview.base.entity;

/**
 * 多类型列表的数据项，getItemType 对应 BaseMultiItemQuickAdapter.addItemType 登记的类型
 */
public interface MultiItemEntity {

    /**
     * Each value returned must have been registered with addItemType.
     */
    int getItemType();
}

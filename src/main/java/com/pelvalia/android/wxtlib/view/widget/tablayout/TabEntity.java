/*
 * Immutable CustomTabEntity holding a title and two drawable resource ids, which CommonTabLayout
 * reads to label each tab and to swap its icon on selection.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout;

import com.pelvalia.android.wxtlib.view.widget.tablayout.listener.CustomTabEntity;

/**
 * 一个标签：标题、选中图标、未选中图标
 */
public class TabEntity implements CustomTabEntity {

    private final String title;
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}

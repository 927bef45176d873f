/*
 * Supplies a tab's title and its selected and unselected drawable resource IDs.
 */
package com.pelvalia.android.wxtlib.view.widget.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes int getTabSelectedIcon();

    @DrawableRes int getTabUnselectedIcon();

}

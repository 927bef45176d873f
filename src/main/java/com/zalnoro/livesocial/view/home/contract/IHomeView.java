/*
 * Marker view contract for the home screen, adding nothing beyond the base view.
 */
package com.zalnoro.livesocial.view.home.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IHomeView extends IBaseView {
}

/*
 * Presenter for the home page view; a network reconnect calls getData, so both events share one
 * data-loading path.
 */
package com.zalnoro.livesocial.view.home.presenter;

import com.zalnoro.livesocial.view.home.contract.IHomePageView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class HomePagePresenter implements IBasePresenter {

    private IHomePageView mView;

    public HomePagePresenter(IHomePageView view) {
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {
        getData();
    }
}

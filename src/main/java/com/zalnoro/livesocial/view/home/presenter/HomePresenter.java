/*
 * Presenter for the home view: getData delegates to the private loadConfig step, while a network
 * reconnect triggers nothing here.
 */
package com.zalnoro.livesocial.view.home.presenter;

import com.zalnoro.livesocial.view.home.contract.IHomeView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class HomePresenter implements IBasePresenter {
    private IHomeView mView;

    public HomePresenter(IHomeView view) {
        this.mView = view;
    }

    @Override
    public void getData() {
        loadConfig();
    }

    @Override
    public void networkConnected() {

    }

    private void loadConfig() {
    }
}

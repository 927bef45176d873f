/*
 * Holds a reset-password view but sends no requests: getData and networkConnected are both empty,
 * so this presenter does nothing on its own.
 */
package com.zalnoro.livesocial.view.login.presenter;

import com.zalnoro.livesocial.view.login.contract.IResetPasswordView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class ResetPasswordPresenter implements IBasePresenter {

    public IResetPasswordView mView;

    public ResetPasswordPresenter(IResetPasswordView mView) {
        this.mView = mView;
    }


    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }
}

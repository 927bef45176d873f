/*
 * Presenter for the message list that keeps the IMessageView passed to its constructor in mView
 * for its IBasePresenter callbacks.
 */
package com.zalnoro.livesocial.view.message.presenter;

import com.zalnoro.livesocial.view.message.contract.IMessageView;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

public class MessageListPresenter implements IBasePresenter {
    private IMessageView mView;
    public MessageListPresenter(IMessageView view){
        mView = view;
    }

    @Override
    public void getData() {

    }

    @Override
    public void networkConnected() {

    }

}

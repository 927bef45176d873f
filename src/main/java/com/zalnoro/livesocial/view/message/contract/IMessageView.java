/*
 * View contract for the message screen that adds nothing to IBaseView.
 */
package com.zalnoro.livesocial.view.message.contract;

import com.pelvalia.android.wxtlib.base.IBaseView;

public interface IMessageView extends IBaseView{


}

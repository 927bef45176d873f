/*
 * RxJava observer that reduces each AppResultData response or failure to one loadSuccess(code,
 * msg, data) call for subclasses. A success code wins; otherwise the error code and message are
 * passed on, and with neither code the code is empty and the message is a generic server-failure
 * string.
 */
package com.pelvalia.android.wxtlib.http;

import android.text.TextUtils;

import com.pelvalia.android.wxtlib.R;
import com.pelvalia.android.wxtlib.utils.UIUtils;
import com.pelvalia.android.wxtlib.utils.logger.Logger;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络监听
 */

public abstract class BaseObserver implements Observer<AppResultData> {


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(AppResultData data) {
        Logger.json("ErrorCode:" + data.getErrorCode() + "\n", data.getResult());
        // 没有成功码时按错误码处理
        if (TextUtils.isEmpty(data.getSuccessCode())) {
            if (!TextUtils.isEmpty(data.getErrorCode())) {
                loadSuccess(data.getErrorCode(), data.getErrorMessage(), data.getResult());
            } else {
                loadSuccess("", UIUtils.getString(R.string.network_server_failed), "");
            }
        } else {
            loadSuccess(data.getSuccessCode(), data.getSuccessMessage(), data.getResult());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Transport errors show a toast, then report a code of one space, distinct from the empty
        // code used when a response carries no codes.
        CustomToast.showToast(UIUtils.getString(R.string.network_server_failed));
        // 请求异常
        loadSuccess(" ", "", "");
    }

    @Override
    public void onComplete() {
    }

    public abstract void loadSuccess(String code, String msg, String data);
}

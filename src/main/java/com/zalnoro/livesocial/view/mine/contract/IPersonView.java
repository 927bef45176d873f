/*
 * Callbacks PersonPresenter drives: type 1 images go to getHeadImage, other types to getUserImage,
 * then loadAllImageComplete; addIconSuccess gets the message and icon.
 */
package com.zalnoro.livesocial.view.mine.contract;

import com.zalnoro.livesocial.view.mine.bean.HeadImageBean;
import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

public interface IPersonView extends IBaseView {
    void getHeadImage(List<HeadImageBean> images);

    void addIconSuccess(String message, String url);

    void getUserImage(List<HeadImageBean> images);

    void loadAllImageComplete();
}

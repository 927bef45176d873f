/*
 * View contract for a home page screen: its presenter pushes a start time, an end time and a list
 * of entries to display.
 */
package com.zalnoro.livesocial.view.home.contract;

import com.zalnoro.livesocial.view.home.bean.HomePageBean;
import com.pelvalia.android.wxtlib.base.IBaseView;

import java.util.List;

public interface IHomePageView extends IBaseView {

    void updateDatas(String startTime, String endTime, List<HomePageBean> datas);

}

package com.zalnoro.livesocial.view.home.bean;

/**
 * Row type of IHomePageView.updateDatas; the home page fills its tabs without any, so it holds no
 * data.
 */
public class HomePageBean {
}

package com.zalnoro.livesocial.base;

import com.zalnoro.livesocial.R;

/**
 * 页面配置：BaseMvpActivity 在 creatOptions() 前按默认值创建，子类在 creatOptions() 中修改。
 * 资源 id 为 0 时保持标题栏布局里的样式。
 */
public class TitleOptions {
    /** 是否使用公共标题栏 */
    public boolean enableCommomTitleBar = true;
    /** 进入页面动画 */
    public boolean enableAnimation = true;
    /** 退出页面动画 */
    public boolean enableExitAnimation = true;
    /** 浅色状态栏（深色图标） */
    public boolean enableStatusBarLightMode = false;
    /** 标题栏阴影 */
    public boolean showElevation = true;
    /**
     * The right text and right image are hidden unless these flags are set.
     */
    public boolean showRightText = false;
    public boolean showRightImage = false;
    public String titleTextStr = "";
    public String rightTextStr = "";
    /** 左侧图标，点击关闭页面 */
    public int titleLeftId = R.mipmap.icon_back_black;
    /** 右侧图标 */
    public int titleRightId = 0;
    /** 标题栏背景色 */
    public int titleColorId = 0;
    /**
     * As with titleColorId, 0 keeps the colour from the title bar layout.
     */
    public int titleTextColorId = 0;
    /**
     * 0 keeps the layout's colour.
     */
    public int rightTextColor = 0;
}

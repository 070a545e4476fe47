package com.ralrobex.ultimate.ui.home.about.adapter.data;

public enum HomeAboutSettingsType {

    /**
     * 设置
     */
    SETTINGS,

    /**
     * 评分
     */
    RATE,

    /**
     * 意见反馈
     */
    FEEDBACK,

    /**
     * 关于
     */
    ABOUT
}

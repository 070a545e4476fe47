package com.ralrobex.ultimate.data;

/**
 * 数据埋点
 * <p>
 * 广告块的页面类型，分为开屏和插屏
 */
public enum  AdType {

    /**
     * 开屏
     */
    APP_OPEN,

    /**
     * 插屏
     */
    INTERSTITIAL

}

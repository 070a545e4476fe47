package com.ralrobex.ultimate.data;

public enum  LottieStatus {
    /**
     * 开始
     */
    START,
    /**
     * 结束
     */
    END,
    /**
     * 初始化
     */
    INIT
}

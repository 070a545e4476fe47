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
    INIT,
    /**
     * 重复
     */
    REPEAT;

    // The names the screens use for the entries above
    public static final LottieStatus ON_START = START, ON_END = END, FINISH = END, FINISH_REPEAT = END, SUCCESS = END, W = END, LOADED = INIT;
}

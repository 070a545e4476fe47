package com.ralrobex.ultimate.data.enums;

public enum OperateSource {

    /**
     * 通知栏驻留
     */
    SOURCE_RESIDENT("outer", "notify"),

    /**
     * 安装
     */
    SOURCE_INSTALL("outer", "install"),

    /**
     * 卸载
     */
    SOURCE_UNINSTALL("outer", "uninstall"),

    /**
     * 安装插屏
     */
    SOURCE_INSTALL_ACTIVITY_NOT("outer", "install"),

    /**
     * 卸载插屏
     */
    SOURCE_UNINSTALL_ACTIVITY_NOT("outer", "uninstall"),

    /**
     * 充电
     */
    SOURCE_CHARGE("outer", "charging"),

    /**
     * 充电插屏
     */
    SOURCE_CHARGE_ACTIVITY_NOT("outer", "charging"),

    /**
     * 功能保护通知
     */
    SOURCE_FUNCTIONS("outer", "alert"),

    /**
     * 功能保护插屏
     */
    SOURCE_FUNCTIONS_ACTIVITY_NOT("outer", "alert"),

    /**
     * APP(INT)
     */
    SOURCE_APP("inner", "inner"),

    SOURCE_APP_SPLASH("inner", "inner");

    public final String location;

    public final String kind;

    OperateSource(String location, String kind) {
        this.location = location;
        this.kind = kind;
    }
}

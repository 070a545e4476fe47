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

    SOURCE_APP_SPLASH("inner", "inner"),

    /**
     * 未带来源打开（桌面启动）
     */
    DEFAULT("inner", "launcher"),

    /**
     * 外部入口
     */
    EXTERNAL("outer", "external"),

    LNgb1("outer", "lngb1"),

    cTy("outer", "cty");

    // The names the screens use for the entries above
    public static final OperateSource NOTIFICATION = SOURCE_RESIDENT;
    public static final OperateSource APP_INSTALL_NOTIFICATION = SOURCE_INSTALL, APP_UNINSTALL_NOTIFICATION = SOURCE_UNINSTALL;
    public static final OperateSource INSTALL_MONITOR = SOURCE_INSTALL_ACTIVITY_NOT, UNINSTALL_MONITOR = SOURCE_UNINSTALL_ACTIVITY_NOT;
    public static final OperateSource CHARGE_MONITOR = SOURCE_CHARGE, PUSH = SOURCE_FUNCTIONS, BACKGROUND = SOURCE_FUNCTIONS_ACTIVITY_NOT;
    public static final OperateSource MAIN = SOURCE_APP, HOME_PAGE = SOURCE_APP, RESULT_PAGE = SOURCE_APP;
    public static final OperateSource FIRST_SCAN_RESULT = SOURCE_APP_SPLASH, ONBOARDING = SOURCE_APP_SPLASH, Untracked = SOURCE_APP_SPLASH, Sl7VsS = SOURCE_APP_SPLASH;
    public static final OperateSource LAUNCHER = DEFAULT, OUTSIDE = EXTERNAL, Dedicated = EXTERNAL;

    public final String sourceName;

    public final String sceneName;

    OperateSource(String sourceName, String sceneName) {
        this.sourceName = sourceName;
        this.sceneName = sceneName;
    }
}

package com.ralrobex.ultimate.data.enums;

/**
 * 数据埋点， 功能类型 [垃圾，清理，续航，安全，加速]
 */
public enum ActionType {

    /**
     * 垃圾清理
     */
    JUNK_CLEANER("junk"),

    /**
     * 手机加速
     */
    PHONE_BOOSTER("boost"),

    /**
     * 运行中进程
     */
    APP_PROCESS("process"),

    /**
     * 电池续航
     */
    BATTERY_SAVER("battery"),

    /**
     * 充电统计
     */
    BATTERY_INFO("batteryinfo"),

    /**
     * 图片压缩
     */
    COMPRESS("compress"),

    /**
     * 无线安全
     */
    SPEED_TEST("wifi"),

    /**
     * 扬声器保护
     */
    SPEAKER("speaker"),

    /**
     * 手机杀毒
     */
    SAFE("virus"),

    /**
     * 垃圾通知
     */
    NOT_CLEANER("notification_clean"),

    /**
     * 超大文件
     */
    LARGE_FILE("large_file"),

    LONG_NO_CLEAN("longtime"),

    START("start"),

    SHOW("show"),

    ACTION("action"),

    CANCEL("cancel"),

    SUCCESS_WALLPAPER("success_wallpaper"),

    FAILED_WALLPAPER("failed_wallpaper"),

    START_FORCE_RESTART("start_force_restart"),

    AD_REQUEST("ad_request"),

    AD_LOADED("ad_loaded");

    // The names the screens use for the entries above
    public static final ActionType JUNK = JUNK_CLEANER, JUNK_CLEAN = JUNK_CLEANER, JunkClean = JUNK_CLEANER, W = JUNK_CLEANER;
    public static final ActionType BOOST = PHONE_BOOSTER, BOOSTER = PHONE_BOOSTER, OPTIMIZE = PHONE_BOOSTER, CPU_COOLER = PHONE_BOOSTER;
    public static final ActionType PROCESS_CLOSE = APP_PROCESS, BATTERY = BATTERY_SAVER;
    public static final ActionType COMPRESS_PHOTO = COMPRESS, COMPRESS_PICTURE = COMPRESS, WIFI_TEST = SPEED_TEST, SPEAKER_CLEAN = SPEAKER;
    public static final ActionType VIRUS_SCAN = SAFE, NOTIFY_CLEAN = NOT_CLEANER;
    public static final ActionType LONG_TIME = LONG_NO_CLEAN, LONG_STATUS_PRIMARY = LONG_NO_CLEAN, LONG_STATUS_SECONDARY = LONG_NO_CLEAN;

    public final String trackName;

    ActionType(String trackName) {
        this.trackName = trackName;
    }
}

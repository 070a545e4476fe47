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

    LONG_NO_CLEAN("longtime");

    public final String key;

    ActionType(String key) {
        this.key = key;
    }
}

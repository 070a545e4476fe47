package com.ralrobex.ultimate.ui.app.setting.adapter.data;

public enum ItemType {

    CHARGING_REMINDER,

    CHARGING_REPORT_REMINDER,

    LOW_BATTERY_REMINDER,

    INSTALL_REMINDER,

    UNINSTALL_REMINDER,

    JUNK_REMINDER,

    BOOSTER_REMINDER,

    BATTERY_REMINDER,

    SECURITY_REMINDER,

    /**
     * 大文件提醒
     */
    LARGE_FILE_REMINDER,

    /**
     * 扬声器附近有东西提醒
     */
    SPEAKER_CLEANER_REMINDER,

    /**
     * 相册压缩提醒
     */
    PHOTO_COMPRESS_REMINDER


}

package com.ralrobex.ultimate.data.enums;

/**
 * 广告场景枚举
 */
public enum AdScene {

    /**
     * 开屏 原始包
     */
    SCENE_SPLASH_FIRST("splash_first"),

    /**
     * 开屏  功能入口
     */
    SCENE_SPLASH_BOOST("splash_boost"),

    /**
     * 开屏  功能入口
     */
    SCENE_OPEN_FIRST("open_first"),

    /**
     * 开屏 活动
     */
    SCENE_OPEN_GUIDE("open_guide"),

    /**
     * 开屏  功能入口
     */
    SCENE_OPEN_MORE("open_more"),
    /**
     * 开屏 病毒
     */
    SCENE_SPLASH_VIRUS("splash_virus"),
    /**
     * 开屏 更多功能入口
     */
    SCENE_SPLASH_MORE("splash_more"),
    /**
     * 开屏 引导流程
     */
    SCENE_SPLASH_GUIDE("splash_guide"),
    /**
     * 加速功能-功能页-banner
     */
    SCENE_FUNCTION_BOOST("boost_complete"),

    SCENE_FUNCTION_BOOST_GUIDE("boost_guide"),
    /**
     * 加速功能-结果页-banner
     */
    SCENE_RESULT_BOOST("boost_result"),

    SCENE_RESULT_BOOST_GUIDE("boost_guide_result"),
    /**
     * 垃圾清理-功能页-banner
     */
    SCENE_FUNCTION_JUNK("junk_complete"),

    SCENE_FUNCTION_JUNK_GUIDE("junk_guide"),
    /**
     * 垃圾清理-结果页-banner
     */
    SCENE_RESULT_JUNK("junk_result"),

    SCENE_RESULT_JUNK_GUIDE("junk_guide_result"),
    /**
     * 续航功能-功能页-banner
     */
    SCENE_FUNCTION_BATTERY("battery_complete"),

    SCENE_FUNCTION_BATTERY_GUIDE("battery_guide"),
    /**
     * 续航功能-结果页-banner
     */
    SCENE_RESULT_BATTERY("battery_result"),

    SCENE_RESULT_BATTERY_GUIDE("battery_guide_result"),
    /**
     * 无线安全-功能页-band
     */
    SCENE_FUNCTION_WIFI("wifi_complete"),
    /**
     * 通知功能-功能页-band
     */
    SCENE_FUNCTION_NOTIFY("notify_complete"),
    /**
     * 超大文件-功能页-band
     */
    SCENE_FUNCTION_LARGE("bigfile_complete"),
    /**
     * 通知功能-結果页-banner
     */
    SCENE_RESULT_NOTIFY("notify_result"),
    /**
     * 超大文件-結果页-banner
     */
    SCENE_RESULT_LARGE("bigfile_result"),
    /**
     * 杀毒功能-功能页-banner
     */
    SCENE_FUNCTION_VIRUS("virus_complete"),

    SCENE_FUNCTION_VIRUS_GUIDE("virus_guide"),
    /**
     * 杀毒功能-结果页-banner
     */
    SCENE_RESULT_VIRUS_GUIDE("virus_guide_result"),

    /**
     * 杀毒功能-结果页-banner
     */
    SCENE_RESULT_VIRUS("virus_result"),

    /**
     * 保护功能-功能页-band
     */
    SCENE_FUNCTION_SPEAKER("speaker_complete"),

    SCENE_FUNCTION_SPEAKER_GUIDE("speaker_guide"),

    /**
     * 图片压缩-扫描进入结果页广告
     */
    SCENE_FUNCTION_COMPRESS_SCAN("compress_scan"),

    SCENE_FUNCTION_COMPRESS_SCAN_GUIDE("compress_scan_guide"),

    /**
     * 图片压缩-结果页广告
     */
    SCENE_FUNCTION_COMPRESS("compress_complete"),

    SCENE_FUNCTION_COMPRESS_GUIDE("compress_guide"),

    /**
     * 后台进程-结果页广告
     */
    SCENE_FUNCTION_PROCESS("process_complete"),

    SCENE_FUNCTION_PROCESS_GUIDE("process_guide"),

    /**
     * 电池寿命-结果页广告
     */
    SCENE_FUNCTION_BATTERY_INFO("batinfo_complete"),

    SCENE_FUNCTION_BATTERY_INFO_GUIDE("batinfo_guide"),

    OPEN_NEW_USER("open_new_user"),

    OPEN_LAUNCHER("open_launcher"),

    OPEN_OTHER("open_other"),

    INTERSTITIAL_NEW_USER("interstitial_new_user"),

    INTERSTITIAL_LAUNCHER("interstitial_launcher"),

    INTERSTITIAL_OTHER("interstitial_other"),

    SPLASH_MAIN("splash_main"),

    SPLASH_BACKUP("splash_backup"),

    NATIVE("native"),

    BANNER("banner"),

    NATIVE_BANNER("native_banner"),

    VIRUS_BACKGROUND("virus_background"),

    VIRUS_PUSH("virus_push"),

    VIRUS_ENTRY("virus_entry"),

    VIRUS_SCANNING_ALTERNATE("virus_scanning_alternate"),

    JUNK_CLEAN_EXTERNAL("junk_clean_external"),

    JUNK_CLEAN_NEXT_ONBOARDING("junk_clean_next_onboarding"),

    JUNK_CLEAN_NEXT_EXTERNAL("junk_clean_next_external"),

    SecondaryUntracked("secondary_untracked"),

    SecondaryDedicated("secondary_dedicated"),

    PrimarySpecial("primary_special"),

    SPEAKER_CLEAN_NOTIFICATION("speaker_clean_notification"),

    NOTIFICATION_COMPRESS("notification_compress"),

    COMPRESS_OUTSIDE("compress_outside"),

    BOOSTER_FIRST_EXTERNAL("booster_first_external"),

    BOOSTER_SECOND_EXTERNAL("booster_second_external"),

    BATTERY_FIRST_EXTERNAL("battery_first_external"),

    BATTERY_SECOND_EXTERNAL("battery_second_external"),

    BATTERY_INFO_NOTIFICATION("battery_info_notification");

    // The names the screens use for the entries above
    public static final AdScene WIFI_TEST = SCENE_FUNCTION_WIFI, SPEAKER_CLEAN = SCENE_FUNCTION_SPEAKER;
    public static final AdScene NOTIFY_CLEAN_START = SCENE_FUNCTION_NOTIFY, NOTIFY_CLEAN_RESULT = SCENE_RESULT_NOTIFY;
    public static final AdScene LARGE_FILE_CLEAN = SCENE_FUNCTION_LARGE, LARGE_FILE_FIRST = SCENE_FUNCTION_LARGE;
    public static final AdScene LARGE_FILE_CLEAN_SECONDARY = SCENE_RESULT_LARGE, LARGE_FILE_SECOND = SCENE_RESULT_LARGE;
    public static final AdScene BOOSTER_FIRST = SCENE_FUNCTION_BOOST, BOOSTER_SECOND = SCENE_RESULT_BOOST;
    public static final AdScene BATTERY_FIRST = SCENE_FUNCTION_BATTERY, BATTERY_SECOND = SCENE_RESULT_BATTERY;
    public static final AdScene JUNK_CLEAN = SCENE_FUNCTION_JUNK, JUNK_CLEAN_NEXT = SCENE_RESULT_JUNK;
    public static final AdScene PrimaryDefault = SCENE_FUNCTION_JUNK, SecondaryDefault = SCENE_RESULT_JUNK;
    public static final AdScene VIRUS_SCANNING = SCENE_FUNCTION_VIRUS, BATTERY_INFO = SCENE_FUNCTION_BATTERY_INFO;
    public static final AdScene COMPRESS = SCENE_FUNCTION_COMPRESS, COMPRESS_PICTURE = SCENE_FUNCTION_COMPRESS_SCAN;

    public final String sceneName;

    AdScene(String sceneName) {
        this.sceneName = sceneName;
    }
}

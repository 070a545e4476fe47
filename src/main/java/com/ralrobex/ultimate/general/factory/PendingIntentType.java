package com.ralrobex.ultimate.general.factory;

/**
 * PendingIntent 类型
 */
public enum PendingIntentType {

    /**
     * UI - Activity
     */
    ACTIVITY,

    /**
     * 广播
     */
    BROADCAST;

    // The names the monitors and notifications use for the entries above
    public static final PendingIntentType DEFAULT = BROADCAST, ALTERNATE = ACTIVITY, NOTIFICATION = ACTIVITY, CONTENT = ACTIVITY, CLEAN_NOTIFICATION = ACTIVITY;
}

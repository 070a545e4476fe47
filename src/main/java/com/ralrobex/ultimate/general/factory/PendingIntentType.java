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
    BROADCAST
}

package com.ralrobex.ultimate.ui.app.permission.data;

/**
 * 权限请求相关
 */
public enum PermissionType {

    /**
     * 存储空间
     */
    STORAGE,

    /**
     * 通知相关
     */
    NOTIFY,

    /**
     * 应用监听
     */
    APP,

    USAGE_ACCESS,

    OVERLAY,

    YELLOW
}

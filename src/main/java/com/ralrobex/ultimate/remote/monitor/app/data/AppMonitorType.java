package com.ralrobex.ultimate.remote.monitor.app.data;

public enum AppMonitorType {

    /**
     * 安装
     */
    INSTALL,

    /**
     * 卸载
     */
    UNINSTALL;

    // The names other callers use for the entries above
    public static final AppMonitorType A = INSTALL, B = UNINSTALL, PRIMARY = INSTALL;
}

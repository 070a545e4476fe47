package com.ralrobex.ultimate.remote.monitor.app.data;

public enum AppMonitorType {

    /**
     * 安装
     */
    INSTALL,

    /**
     * 卸载
     */
    UNINSTALL
}

package com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data;

public enum JunkHeaderID {

    /**
     * 应用垃圾文件
     */
    UsageJunk,

    /**
     * 安装包文件(.apk)
     */
    Apk,

    /**
     * 临时文件
     */
    TempFile,

    /**
     * 日志文件
     */
    LogFile;

    public final int id = ordinal();
}

package com.ralrobex.ultimate.ui.home.more.largefile.data;

/**
 * 超大文件共有 4 大项类型，图片、视频、音频、文档
 */
public enum LargeFilesType {

    /**
     * 图片
     */
    IMAGE,

    /**
     * 视频
     */
    VIDEO,

    /**
     * 音频
     */
    AUDIO,

    /**
     * 文档文件
     */
    DOCUMENT
}

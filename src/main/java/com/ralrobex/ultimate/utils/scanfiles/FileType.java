package com.ralrobex.ultimate.utils.scanfiles;

public enum FileType {

    IMAGE,
    VIDEO,
    DOCUMENT,
    AUDIO,
    LOG,
    TEMP,
    APK,
    CACHE
}

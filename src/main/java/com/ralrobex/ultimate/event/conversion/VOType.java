package com.ralrobex.ultimate.event.conversion;

/**
 * 数据转换器中，用于区分输入数据类型
 * 是旧 VO ,还是新 VO
 */
public enum VOType {

    /**
     * 老 VO
     */
    OLD,

    /**
     * 新 VO
     */
    NEW
}

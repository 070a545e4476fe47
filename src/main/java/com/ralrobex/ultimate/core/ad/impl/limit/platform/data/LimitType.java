package com.ralrobex.ultimate.core.ad.impl.limit.platform.data;

public enum LimitType {

    /**
     * ad request
     */
    REQUEST(1, "r"),

    /**
     * ad show
     */
    SHOW(2, "s"),

    /**
     * ad click
     */
    CLICK(4, "c"),

    /**
     * ad fail
     */
    FAIL(8, "ff");

    public final int type;

    LimitType(int type, String key) {
        this.type = type;
    }
}

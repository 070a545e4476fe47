package com.ralrobex.ultimate.event;

public enum EventType {

    ACTIVE("hb", "e"),

    BACKGROUND("b_e", "l"),

    /**
     * 广告
     */
    AD_I_REQUEST("ad_i", "r"),

    AD_I_FAIL("ad_i", "ff"),

    AD_I_CLOSE("ad_i", "cl"),

    AD_I_CLICK("ad_i", "c"),

    AD_I_FILL("ad_i", "f"),

    AD_I_SHOW("ad_i", "s"),

    AD_I_PAINT("ad_i", "p"),

    AD_I_APL("ad_i", "apl"),

    D_I("d_i", "l"),

    D_O("d_o", "l");


    public final String category;

    public final String action;

    EventType(String category, String action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public final String toString() {
        return "category=" + category + ", action=" + action;
    }
}

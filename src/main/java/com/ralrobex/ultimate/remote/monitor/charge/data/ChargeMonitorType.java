package com.ralrobex.ultimate.remote.monitor.charge.data;

public enum ChargeMonitorType {

    //充电
    CHARGING("charge"),

    //拔出
    DISCHARGE("uncharge"),

    //低电量
    LOW_BATTERY("lowbattery"),
    ;

    // The names other callers use for the entries above
    public static final ChargeMonitorType DEFAULT = CHARGING, B = CHARGING, START = CHARGING, STOP = DISCHARGE, CLOSE = LOW_BATTERY, CHARGING_REPORT = DISCHARGE;

    public final String tag;

    ChargeMonitorType(String tag) {
        this.tag = tag;
    }
}

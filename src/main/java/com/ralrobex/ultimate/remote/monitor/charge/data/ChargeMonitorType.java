package com.ralrobex.ultimate.remote.monitor.charge.data;

public enum ChargeMonitorType {

    //充电
    CHARGING("charge"),

    //拔出
    DISCHARGE("uncharge"),

    //低电量
    LOW_BATTERY("lowbattery"),
    ;

    public final String tag;

    ChargeMonitorType(String tag) {
        this.tag = tag;
    }
}

package com.ralrobex.ultimate.core.ad.impl.data;

/**
 * Why an ad request or show failed; its code goes with the error.
 */
public enum AdError {
    NO_ACTIVITY(1),
    NO_AD_CONFIG(2),
    CHANNEL_RESTRICTED(3),
    LIMIT_REACHED(4),
    LOAD_FAILED(5),
    UNSUPPORTED_AD_TYPE(6),
    AD_EMPTY(7),
    NOT_READY(8),
    INVALID_ACTIVITY(9),
    INVALID_CONTAINER(10),
    SHOW_FAILED(11);

    public final int code;

    AdError(int code) {
        this.code = code;
    }
}

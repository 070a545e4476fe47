package com.ironsource.mediationsdk.util;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.logger.IronLog;

public final class ObjectUtils {

    static {
        new ObjectUtils();
    }

    private ObjectUtils() {
    }

    /**
     * Returns a default value if a nullable reference is null.
     *
     * @param first a nullable reference
     * @param second default value to return if first is null
     * @return first if it is not null, second otherwise
     */
    public static final <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    /**
     * Checks if a passed object is null and logs error with api log level
     *
     * @param tag a tag which is presented in the error message (if an error occurs)
     * @return boolean - true if reference is not null, false otherwise
     */
    public static final boolean checkNotNullOrLog(Object reference, String tag) {
        BarcodeHelper.decode("");
        if (reference != null) {
            return true;
        } else {
            IronLog.API.error(tag);
        }
        return false;
    }
}

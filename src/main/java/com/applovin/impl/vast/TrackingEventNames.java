/*
 * Holds six event-name strings in one public array, each produced by BarcodeHelper.decode when the
 * class is first initialized.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

public class TrackingEventNames {
    public static final String[] EVENT_NAMES = {
            BarcodeHelper.decode( "" ),
            BarcodeHelper.decode( "" ),
            BarcodeHelper.decode( "" ),
            BarcodeHelper.decode( "" ),
            BarcodeHelper.decode( "" ),
            BarcodeHelper.decode( "" ),
    };
}

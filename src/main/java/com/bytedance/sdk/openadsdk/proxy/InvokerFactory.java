/*
 * Returns DefaultInvoker.instance for the one recognised tag and null otherwise; a null tag throws
 * NullPointerException.
 */
package com.bytedance.sdk.openadsdk.proxy;

import app.datamatrix.BarcodeHelper;

public class InvokerFactory {

    public static Invoker getInvoker(String tag) {
        if (!tag.equals(BarcodeHelper.decode(""))) {
            return null;
        }
        return DefaultInvoker.instance;
    }
}

/*
 * Serializable callback with one method, run through NativeAdHolder.invokeCallback.
 */
package com.ralrobex.ultimate.ui.ad;

import java.io.Serializable;

public interface INativeIntCallback extends Serializable {
    void onFinish();
}

/*
 * Replaces a material's long name in place with its Base64-decoded form, leaving null or empty
 * names unchanged.
 */
package com.anythink.basead.params;

import android.text.TextUtils;

import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.expressad.foundation.util.Base64Util;

public final class ExtraDataHelper {
    public static void setEncodedField(BaseAdMaterial bidValue) {
        String encodedValue = bidValue.getLongName();

        if (!TextUtils.isEmpty(encodedValue)) {
            // A second call would decode the already decoded value again.
            bidValue.setLongName(Base64Util.decode(encodedValue));
        }
    }
}

/*
 * Supplies a Boolean on every get, read anew from the held response's values under a decoded key.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BooleanFlagProvider implements ObjectSource {
    public final AdResponseHolder settings;

    public BooleanFlagProvider(AdResponseHolder adResponseHolder) {
        this.settings = adResponseHolder;
    }

    @Override
    public final Boolean get() {
        return this.settings.response.values.getBoolean(StringDecoder.decode(""));
    }
}

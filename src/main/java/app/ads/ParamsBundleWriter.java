/*
 * Writes two strings and a nested extras Bundle into the Bundle passed as the message, under the
 * same three keys on every call.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

public final class ParamsBundleWriter implements BundleFiller {
    public final String firstValue;
    public final String secondValue;
    public final Bundle extras;

    public ParamsBundleWriter(String firstValue, String secondValue, Bundle extras) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.extras = extras;
    }

    @Override
    public final void fill(Object message) {
        // The cast throws ClassCastException for anything but a Bundle; null fields are still
        // written as null entries.
        Bundle bundle = (Bundle) message;
        bundle.putString(Strings.StringDecoder.decode(""), firstValue);
        bundle.putString(Strings.StringDecoder.decode(""), secondValue);
        bundle.putBundle(Strings.StringDecoder.decode(""), extras);
    }
}

/*
 * Pairs a name with a Bundle; both references are stored exactly as passed in.
 */
package app.ads;

import android.os.Bundle;

public final class SignalBundle3 {
    public final String name;

    public final Bundle extras;

    public SignalBundle3(String str, Bundle bundle) {
        this.name = str;
        this.extras = bundle;
    }
}

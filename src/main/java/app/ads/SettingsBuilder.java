/*
 * Builder for Options messages; both constructors start from the Options default instance, and the
 * marker argument is ignored.
 */
package app.ads;

public final class SettingsBuilder extends MessageBuilder2 implements SessionSource {
    public SettingsBuilder() {
        super(Options.getDefaultInstance());
    }

    public SettingsBuilder(com.google.android.gms.internal.ads.cTy_2 marker) {
        super(Options.getDefaultInstance());
    }
}

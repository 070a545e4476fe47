/*
 * Message builder that starts from the default SettingsMessage instance, whichever constructor is
 * used.
 */
package app.ads;

public final class DefaultSettings extends MessageBuilder2 implements SessionSource {

    public DefaultSettings(com.google.android.gms.internal.ads.cTy_2 marker) {
        super(SettingsMessage.getDefaultInstance());
    }

    public DefaultSettings() {
        super(SettingsMessage.getDefaultInstance());
    }
}

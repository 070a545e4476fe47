/*
 * Builder for KeysetInfo, seeded from KeysetInfo.newBuilder(); the marker constructor simply
 * delegates to the no-argument one.
 */
package app.ads;

public final class KeysetInfoBuilder extends MessageBuilderBase implements MessageView {
    public KeysetInfoBuilder() {
        super(KeysetInfo.newBuilder());
    }

    public KeysetInfoBuilder(com.google.android.gms.internal.ads.cTy_2 marker) {
        this();
    }
}

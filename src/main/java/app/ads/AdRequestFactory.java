/*
 * Builder whose default message instance, passed to MessageBuilder2, is chosen by which
 * constructor overload is called. No constructor stores its arguments.
 */
package app.ads;

import markers.ConstructorMarker;

public final class AdRequestFactory extends MessageBuilder2 implements BuilderContract {
    public AdRequestFactory() {
        super(ConfigMessage1.getDefaultInstance());
    }

    /**
     * The checks and marker arguments are ignored. Only the RequestRecord default instance set
     * here differs from the other overloads.
     */
    public AdRequestFactory(Checks checks, ConstructorMarker marker) {
        super(RequestRecord.getDefaultInstance());
    }

    public AdRequestFactory(BuilderTag tag) {
        super(RequestMessage.getDefaultInstance());
    }

    public AdRequestFactory(com.google.android.gms.internal.ads.cTy_2 source) {
        super(RequestEntry.getDefaultInstance());
    }
}

package app.ads;

/**
 * Builder whose default message instance depends on the constructor used.
 */
public final class ClientFactory extends MessageBuilder2 implements BuilderContract {
    public ClientFactory() {
        super(Placement2.getDefaultInstance());
    }

    public ClientFactory(BuilderTag tag) {
        super(PlacementMessage.getDefaultInstance());
    }

    public ClientFactory(com.google.android.gms.internal.ads.cTy_2 source) {
        super(PlacementEntry.getDefaultInstance());
    }
}

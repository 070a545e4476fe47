/*
 * A session source whose builder starts from the default SessionMessage instance, whichever
 * constructor is used.
 */
package app.ads;

public final class DefaultSessionSource extends KeyBuilder implements SessionSource {

    public DefaultSessionSource() {
        super(SessionMessage.getDefaultInstance());
    }

    public DefaultSessionSource(com.google.android.gms.internal.ads.cTy_2 ignored) {
        super(SessionMessage.getDefaultInstance());
    }

}

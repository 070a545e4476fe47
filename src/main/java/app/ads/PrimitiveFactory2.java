/*
 * Base for factories that build an Mp4AudioSniffer from key parameters. It keeps the key manager
 * and always records KeyParameters as the parameter class.
 */
package app.ads;

import java.security.GeneralSecurityException;

public abstract class PrimitiveFactory2 {
    public final RequestHandler4 keyManager;
    public final Class primitiveClass;

    public PrimitiveFactory2(RequestHandler4 requestHandler4) {
        this.keyManager = requestHandler4;
        this.primitiveClass = KeyParameters.class;
    }

    public abstract Mp4AudioSniffer createPrimitive(MarkerInterface5 parameters) throws GeneralSecurityException;
}

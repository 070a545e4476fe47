/*
 * Base for factories that create keys from protobuf messages, with each factory tied to one key
 * class.
 */
package app.ads;

import java.security.GeneralSecurityException;

public abstract class TypedKeyFactory {
    public final Class keyClass;

    public TypedKeyFactory(Class cls) {
        this.keyClass = cls;
    }

    public abstract Object createKey(Message message) throws GeneralSecurityException;
}

/*
 * Source of key managers: it reports its primitive, its key and primitive classes and its
 * supported classes. It also looks up a manager by a custom key manager class, which may throw
 * GeneralSecurityException.
 */
package app.ads;

import java.security.GeneralSecurityException;
import java.util.Set;

public interface KeyManagerSource {

  Marker11 getPrimitive();

  Class getKeyClass();

  Class getPrimitiveClass();

  Set getSupportedClasses();

  Marker11 getKeyManager(Class customKeyManager) throws GeneralSecurityException;
}

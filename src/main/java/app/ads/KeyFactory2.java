/*
 * Base for key factories: records the key class and fixes the manager class to MarkerInterface3;
 * subclasses build keys from a PrimitiveHandle in createKey.
 */
package app.ads;

import java.security.GeneralSecurityException;

public abstract class KeyFactory2 {
  public final Class keyClass;
  public final Class keyManagerClass;

  public KeyFactory2(Class keyClass) {
    this.keyClass = keyClass;
    this.keyManagerClass = MarkerInterface3.class;
  }

  public abstract Object createKey(PrimitiveHandle keyFormat) throws GeneralSecurityException;

}

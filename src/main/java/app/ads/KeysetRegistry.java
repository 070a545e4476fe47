/*
 * Registers a key type when the class is initialized and, unless AdLogState reports it is
 * initialized, a KeyManagerImpl too. A GeneralSecurityException becomes
 * ExceptionInInitializerError, so loading the class fails.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.GeneralSecurityException;

public final class KeysetRegistry {
   public static final String registryName;

   static {
      new KeyManagerImpl();
      registryName = Strings.StringDecoder.decode("");
      int version = Version.VERSION;

      try {
         Registry.registerKeyType(SingletonKeyFactory.INSTANCE);
         if (!AdLogState.isInitialized()) {
            Registry.registerKeyManager(new KeyManagerImpl());
         }

      } catch (GeneralSecurityException e) {
         throw new ExceptionInInitializerError(e);
      }
   }
}

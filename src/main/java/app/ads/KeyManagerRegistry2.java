/*
 * Holds two maps copied from a KeyRegistryBuilder when the registry is created.
 */
package app.ads;

import java.util.HashMap;

public final class KeyManagerRegistry2 {
   public final HashMap keyManagers;
   public final HashMap keyFactories;

   public KeyManagerRegistry2(KeyRegistryBuilder registry) {
      // Copying into new HashMaps means later changes to the builder do not reach this registry;
      // note that keyManagers is filled from registry.keyFormats.
      this.keyManagers = new HashMap(registry.keyFormats);
      this.keyFactories = new HashMap(registry.keyManagers);
   }
}

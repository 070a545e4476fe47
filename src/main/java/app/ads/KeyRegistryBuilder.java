/*
 * Collects key managers keyed by their key class, and key factories keyed by a KeyIdentifier of
 * key class and manager class. It can start empty or from copies of an existing
 * KeyManagerRegistry2's maps. Each register call adds the entry when its key is new and accepts an
 * equal duplicate silently. A different object under the same key throws GeneralSecurityException,
 * and both register calls return this for chaining.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.security.GeneralSecurityException;
import java.util.HashMap;

public final class KeyRegistryBuilder {
    public final HashMap keyFormats;
    public final HashMap keyManagers;

    public KeyRegistryBuilder() {
        this.keyFormats = new HashMap();
        this.keyManagers = new HashMap();
    }

    public KeyRegistryBuilder(KeyManagerRegistry2 registry) {
        // The maps are copied, so registrations on this builder do not alter the source registry's
        // maps.
        this.keyFormats = new HashMap(registry.keyFactories);
        this.keyManagers = new HashMap(registry.keyManagers);
    }

    public final KeyRegistryBuilder registerKeyManager(PrimitiveFactory3 tj) throws GeneralSecurityException {
        if (tj == null) {
            // A null manager is rejected with a decoded message before its key class is read.
            throw new NullPointerException(StringDecoder.decode(""));
        }
        Class keyClass = tj.getKeyClass();
        if (this.keyManagers.containsKey(keyClass)) {
            PrimitiveFactory3 tj2 = (PrimitiveFactory3) this.keyManagers.get(keyClass);
            // Equality is checked in both directions, so a conflicting entry is refused even when
            // only one side's equals says they match; the map keeps the first entry.
            if (!tj2.equals(tj) || !tj.equals(tj2)) {
                throw new GeneralSecurityException(StringDecoder.decode("").concat(keyClass.toString()));
            }
        } else {
            this.keyManagers.put(keyClass, tj);
        }
        return this;
    }

    public final KeyRegistryBuilder registerKeyFormat(KeyFactory2 jo) throws GeneralSecurityException {
        // The key pairs the factory's key class with its key manager class, so one key class may
        // appear under several manager classes.
        KeyIdentifier identifier = new KeyIdentifier(jo.keyClass, jo.keyManagerClass);
        if (this.keyFormats.containsKey(identifier)) {
            KeyFactory2 jo2 = (KeyFactory2) this.keyFormats.get(identifier);
            if (!jo2.equals(jo) || !jo.equals(jo2)) {
                throw new GeneralSecurityException(StringDecoder.decode("").concat(identifier.toString()));
            }
        } else {
            this.keyFormats.put(identifier, jo);
        }
        return this;
    }
}

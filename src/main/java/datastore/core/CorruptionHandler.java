/*
 * Contract for turning a CorruptionException into a replacement result, returned as Object.
 */
package datastore.core;

import androidx.datastore.core.CorruptionException;

public interface CorruptionHandler<T> {
    Object handleCorruption(CorruptionException ex);
}

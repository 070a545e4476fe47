/*
 * Marker interface with no methods, implemented by KeyLongDao.
 */
package data.store;

public interface StoreContract {
}

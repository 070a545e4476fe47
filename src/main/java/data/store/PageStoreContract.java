/*
 * Marker interface with no methods, implemented by PageDao.
 */
package data.store;

public interface PageStoreContract {
}

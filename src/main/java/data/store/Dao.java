/*
 * Marker interface with no methods, implemented by StringPairDao.
 */
package data.store;

public interface Dao {
}

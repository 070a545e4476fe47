/*
 * Empty abstract base extended by the empty, error, failure and hashed-value state classes.
 */
package datastore.core;

public abstract class DataState<T> {
}

/*
 * Contract exposing three untyped values through getFirst, getSecond and getThird.
 */
package datastore.core;

public interface StateProvider<T> {
    Object getFirst();

    Object getSecond();

    Object getThird();
}

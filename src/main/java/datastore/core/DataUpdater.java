/*
 * Contract holding only updateData, with the same signature as DataStore's but no data flow.
 */
package datastore.core;

import coroutines.Continuation2;

import functions.TwoArgFunction;

public interface DataUpdater<T> {
    Object updateData(TwoArgFunction<? super T, ? super Continuation2<? super T>, ? extends Object> transform, Continuation2<? super T> continuation);
}

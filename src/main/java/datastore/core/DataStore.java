/*
 * Contract exposing data as a DataFlow and changing it through updateData with a transform and
 * continuation.
 */
package datastore.core;

import app.flow.DataFlow;

import coroutines.Continuation2;

import functions.TwoArgFunction;

public interface DataStore<T> {
    DataFlow<T> getData();

    Object updateData(TwoArgFunction<? super T, ? super Continuation2<? super T>, ? extends Object> transform, Continuation2<? super T> continuation);
}

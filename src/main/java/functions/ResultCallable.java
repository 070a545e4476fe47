/*
 * Joins Caller and FunctionType under one type and declares no methods of its own.
 */
package functions;

import lambda.FunctionType;

public interface ResultCallable<R> extends Caller<R>, FunctionType<R> {
}

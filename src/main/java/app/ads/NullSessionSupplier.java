/*
 * A singleton Callable that returns a new EmptySession, built with a null argument, on each call.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class NullSessionSupplier implements Callable {
	public static final NullSessionSupplier INSTANCE = new NullSessionSupplier();

	@Override
	public final Object call() {
		return new EmptySession(null);
	}
}

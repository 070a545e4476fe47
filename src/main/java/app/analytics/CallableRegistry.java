/*
 * Maps function names to Callables. Registering a name a second time replaces the earlier
 * Callable.
 */
package app.analytics;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class CallableRegistry {
    public final HashMap<String, Callable> callables = new HashMap<String, Callable>();

    public final void register(String func_name, Callable func) {
        callables.put(func_name, func);
    }
}

package app.ads;

import java.util.concurrent.Executor;

/** An {@link EventDispatcher4} that registers its entries with the given parent. */
@Deprecated
public final class LegacyLoader extends EventDispatcher4 {

    public LegacyLoader(
            Executor listenerExecutor,
            Source settingsObserverDispatcher,
            Product parent,
            Clock clock) {
        super(listenerExecutor, settingsObserverDispatcher, clock);
        parent.register(this.entries);
    }
}

/*
 * Defines the services a component needs: logger, clock, consent settings, Android context and
 * task executor.
 */
package app.analytics2;

import android.content.Context;

import app.flags.ConsentSettings;
import app.util4.Clock;

public interface AppComponents {
    Logger2 getLogger();

    Clock getClock();

    ConsentSettings getDelegate();

    Context getContext();

    TaskDispatcher getExecutor();
}

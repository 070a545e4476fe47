/*
 * Callback contract that receives a named event with its source, parameter Bundle and timestamp in
 * milliseconds.
 */
package app.analytics2;

import android.os.Bundle;

public interface EventSink {
    void logEvent(String name, String source, Bundle params, long timestampMillis);
}

/*
 * Wraps a single Application reference in an immutable public field.
 */
package app.consent;

import android.app.Application;

public final class AppHolder {
    public final Application application;

    public AppHolder(Application application) {
        this.application = application;
    }
}

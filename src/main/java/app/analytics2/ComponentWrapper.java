/*
 * Final AppHelper subclass that only passes its AppManager up to the superclass.
 */
package app.analytics2;

public final class ComponentWrapper extends AppHelper {
    public ComponentWrapper(AppManager manager) {
        super(manager);
    }
}

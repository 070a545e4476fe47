/*
 * Holds a map of values together with the PreferenceListenerRegistry it was created with; both
 * fields are set only by the constructor.
 */
package app.ads;

import java.util.Map;

public final class KeyedValues {
    public final Map values;
    public final PreferenceListenerRegistry registry;

    public KeyedValues(PreferenceListenerRegistry registry, Map map) {
        this.registry = registry;
        this.values = map;
    }
}

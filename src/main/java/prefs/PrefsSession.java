package prefs;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

// A named set of values kept in PrefsStore; load reads it, apply takes it in.
public final class PrefsSession {
    public static final Companion Companion = new Companion();
    public static final PrefsSession INSTANCE = new PrefsSession();
    public boolean enabled;
    public String name = "";
    public final Set<String> values = new LinkedHashSet<>();

    public final Set<String> load() {
        return PrefsStore.preferences.getStringSet(name, Collections.emptySet());
    }

    public final void apply(Set<String> loaded) {
        synchronized (values) {
            values.clear();
            values.addAll(loaded);
        }
    }

    public static final class Companion {
    }
}

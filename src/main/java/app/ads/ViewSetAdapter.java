/*
 * View adapter built with the default key factory and a null second argument. Its buildResult
 * ignores the given set and always returns a ViewResult over an empty set.
 */
package app.ads;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class ViewSetAdapter extends AbstractViewAdapter {
    public ViewSetAdapter(View view, ViewCallbacks viewCallbacks) {
        super(view, null, KeyFactoryHelper2.defaultInstance, viewCallbacks);
    }

    @Override
    public final ViewResult buildResult(Set set) {
        return new ViewResult(Collections.emptySet());
    }
}

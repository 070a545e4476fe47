/*
 * Bundles an Android context with a supplier of component registrars and a map for instances, all
 * set once at construction.
 */
package app.component;

import android.content.Context;

import java.util.HashMap;

import provider.ServiceSupplier;
import registrar.ComponentRegistrar;

public final class ComponentHolder {
    public final HashMap instances;
    public final Context context;
    public final ServiceSupplier<ComponentRegistrar> componentDiscoveryService;

    public ComponentHolder(Context context, ServiceSupplier<ComponentRegistrar> componentDiscoveryService) {
        this.instances = new HashMap();
        this.context = context;
        this.componentDiscoveryService = componentDiscoveryService;
    }
}

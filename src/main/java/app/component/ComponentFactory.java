/*
 * One factory class serves three Firebase component registrations, with the integer kind fixed at
 * construction choosing which registrar produces the instance. The three static constants are the
 * instances built here, one per kind.
 */
package app.component;

import di.ComponentContainer;
import di.Factory;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements Factory {
    public static final ComponentFactory abtRegistrar = new ComponentFactory(0);
    public static final ComponentFactory executorsRegistrar = new ComponentFactory(1);
    public static final ComponentFactory messagingRegistrar = new ComponentFactory(2);
    /**
     * 0 selects the ABT registrar, 1 the executors registrar, and any other value falls to the
     * messaging registrar.
     */
    public final int kind;

    // Dispatches to the registrar selected by kind
    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return AbtRegistrar.SXt7(container);
            case 1:
                // The container is unused on this branch; the result comes from a value held
                // statically by the executors registrar.
                return (ScheduledExecutorService) ExecutorsRegistrar.SXt7_5.get();
            default:
                return FirebaseMessagingRegistrar.SXt7(container);
        }
    }

    public ComponentFactory(int i) {
        kind = i;
    }
}

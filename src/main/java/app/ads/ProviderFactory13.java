/*
 * An abstract factory whose static load method finds an ExtensionRegistry. It first loads a named
 * factory class reflectively and calls its create method. If that class is not found, it collects
 * the create result of every ProviderFactory13 registered with ServiceLoader. One result is
 * returned as is, none gives null, and several go to a static ExtensionRegistry method that takes
 * the whole collection.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ProviderFactory13 {
    public static final String implClassName;
    public static final Logger logger;

    /**
     * Subclasses need a public no-argument constructor, because both the reflective path and
     * ServiceLoader create them that way.
     */
    public abstract ExtensionRegistry create();

    static {
        // The logger is named after A1Sa_2's class, not this class.
        Logger logger2 = Logger.getLogger(com.google.android.gms.internal.ads.A1Sa_2.class.getName());
        logger = logger2;
        implClassName = Strings.StringDecoder.decode("");
    }

    public static ExtensionRegistry load() {
        String canonicalName;
        ClassLoader loader = ProviderFactory13.class.getClassLoader();
        if (ExtensionRegistry.class.equals(ExtensionRegistry.class)) {
            canonicalName = implClassName;
        } else if (ExtensionRegistry.class.getPackage().equals(ProviderFactory13.class.getPackage())) {
            canonicalName = String.format(Strings.StringDecoder.decode(""), ExtensionRegistry.class.getPackage().getName(), ExtensionRegistry.class.getSimpleName());
        } else {
            throw new IllegalArgumentException(ExtensionRegistry.class.getName());
        }
        try {
            // Passing true runs the loaded class's static initializers as part of the lookup.
            Class<?> factoryClass = Class.forName(canonicalName, true, loader);
            try {
                // A missing public no-argument constructor, an abstract class, denied access or a
                // constructor that throws each become IllegalStateException, with the cause kept.
                // A loaded class that is not a ProviderFactory13 throws an uncaught
                // ClassCastException.
                ProviderFactory13 factory = (ProviderFactory13) factoryClass.getConstructor(new Class[0]).newInstance(new Object[0]);
                // Class.cast throws ClassCastException if create returns something that is not an
                // ExtensionRegistry.
                return (ExtensionRegistry) ExtensionRegistry.class.cast(factory.create());
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            } catch (InstantiationException e2) {
                throw new IllegalStateException(e2);
            } catch (IllegalAccessException e3) {
                throw new IllegalStateException(e3);
            } catch (InvocationTargetException e4) {
                throw new IllegalStateException(e4);
            }
        } catch (ClassNotFoundException e5) {
            // Fall back to providers registered through ServiceLoader.
            Iterator<ProviderFactory13> providers = ServiceLoader.load(ProviderFactory13.class, loader).iterator();
            // Each provider that loads contributes its create result. A provider whose loading
            // throws ServiceConfigurationError is logged at SEVERE and skipped, and the loop goes
            // on to the rest.
            ArrayList arrayList = new ArrayList();
            while (providers.hasNext()) {
                try {
                    ProviderFactory13 current = providers.next();
                    arrayList.add((ExtensionRegistry) ExtensionRegistry.class.cast(current.create()));
                } catch (ServiceConfigurationError e6) {
                    Logger logger2 = logger;
                    String simpleName = ExtensionRegistry.class.getSimpleName();
                    String message = Strings.StringDecoder.decode("");
                    logger2.logp(Level.SEVERE, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), message.concat(simpleName), (Throwable) e6);
                }
            }
            // For example, two registered providers give a list of size 2. Neither early return
            // applies, so the choice goes to the reflective method below.
            if (arrayList.size() == 1) {
                return (ExtensionRegistry) arrayList.get(0);
            }
            if (arrayList.size() == 0) {
                return null;
            }
            try {
                // The method is found by name with a single Collection parameter and called with a
                // null receiver, so it must be static. Lookup or call failures become
                // IllegalStateException.
                Method choice = ExtensionRegistry.class.getMethod(Strings.StringDecoder.decode(""), Collection.class);
                ExtensionRegistry result = (ExtensionRegistry) choice.invoke(null, arrayList);
                return result;
            } catch (NoSuchMethodException e7) {
                throw new IllegalStateException(e7);
            } catch (IllegalAccessException e8) {
                throw new IllegalStateException(e8);
            } catch (InvocationTargetException e9) {
                throw new IllegalStateException(e9);
            }
        }
    }
}

/*
 * Locates an ExtensionCatalog. find first loads a named implementation class reflectively and asks
 * that finder instance to create the catalog. If the class is not found, it collects catalogs from
 * every ProviderFinder registered with ServiceLoader, returning null for none, the catalog itself
 * for one, and otherwise a combination built reflectively by composite. Subclasses supply only
 * createProvider.
 */
package app.analytics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ProviderFinder {
  public static final String IMPL_NAME =
      ProtoUtil.Decoder.decode("");

  public static final Logger LOGGER =
      Logger.getLogger(com.google.android.gms.internal.measurement.J4fluk_2.class.getName());


  public static ExtensionCatalog find() {
    final ClassLoader classLoader = ProviderFinder.class.getClassLoader();
    final String implClassName = getImplClassName();
    try {
      final Class<?> implClass = Class.forName(implClassName, true, classLoader);

      final ProviderFinder finderInstance;
      try {
        // Every constructor failure is rethrown as IllegalStateException, so only a missing class
        // leads to the ServiceLoader path.
        finderInstance = (ProviderFinder) implClass.getConstructor().newInstance();
      } catch (NoSuchMethodException e) {
        throw new IllegalStateException(e);
      } catch (InstantiationException e) {
        throw new IllegalStateException(e);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      } catch (InvocationTargetException e) {
        throw new IllegalStateException(e);
      }

      return finderInstance.createProvider();
    } catch (ClassNotFoundException e) {
      // No implementation class; fall back to the finders registered with ServiceLoader.
      final Iterator<ProviderFinder> itr =
          ServiceLoader.load(ProviderFinder.class, classLoader).iterator();

      final List<ExtensionCatalog> providers = new ArrayList<>();

      while (itr.hasNext()) {
        try {
          // A ServiceConfigurationError raised by next() or createProvider is logged at SEVERE and
          // the loop returns to hasNext, so one bad registration does not stop the rest.
          providers.add(itr.next().createProvider());
        } catch (ServiceConfigurationError e1) {
          LOGGER.logp(
              Level.SEVERE,
              ProtoUtil.Decoder.decode(""),
              ProtoUtil.Decoder.decode(""),
              ProtoUtil.Decoder.decode("")
                  .concat(ExtensionCatalog.class.getSimpleName()),
              e1);
          // in this case, we just skip this provider...
        }
      }

      // For example, two registered finders give a list of two, which passes both checks and
      // reaches composite.
      if (providers.size() == 1) {
        return providers.get(0);
      }

      if (providers.size() == 0) {
        return null;
      }

      return composite(providers);
    }
  }

  private static String getImplClassName() {
    if (ExtensionCatalog.class.equals(ExtensionCatalog.class)) {
        return IMPL_NAME;
    }

    if (!ExtensionCatalog.class.getPackage().equals(ProviderFinder.class.getPackage())) {
        throw new IllegalArgumentException(ExtensionCatalog.class.getName());
    }

    return String.format(
        ProtoUtil.Decoder.decode(""),
        ExtensionCatalog.class.getPackage().getName(),
        ExtensionCatalog.class.getSimpleName());
  }

  /**
   * Looks up, under a decoded name, a public method on ExtensionCatalog taking a Collection, and
   * invokes it with a null receiver, which requires it to be static. Any reflective failure
   * becomes IllegalStateException.
   */
  private static ExtensionCatalog composite(List<ExtensionCatalog> providers) {
    try {
      final Method mCombined = ExtensionCatalog.class.getMethod(
          ProtoUtil.Decoder.decode(""), Collection.class);
      return (ExtensionCatalog) mCombined.invoke(null, providers);
    } catch (NoSuchMethodException nsme) {
      throw new IllegalStateException(nsme);
    } catch (IllegalAccessException iae) {
      throw new IllegalStateException(iae);
    } catch (InvocationTargetException ite) {
      throw new IllegalStateException(ite);
    }
  }

  /**
   * find calls this once on each finder instance it obtains, and the result is what find returns
   * or combines.
   */
  public abstract ExtensionCatalog createProvider();
}

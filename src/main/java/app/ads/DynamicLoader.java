/*
 * Loads a code module from files on disk, checks its certificate, gets a class from it through a
 * dex class loader, and installs a bridge around a new instance as the active one. loadModule
 * drives the work: loadClass2 resolves the class, caching it per module name, and the constructor
 * is then called by reflection. The bridge is checked for readiness and version before it replaces
 * the previous instance under lock. Each failure becomes an error code that is reported with the
 * elapsed time, and the method returns false instead of throwing.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfjm;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DynamicLoader {
    /**
     * Static, so a class loaded once for a module name is reused by every DynamicLoader in the
     * process; nothing here removes entries.
     */
    public static final HashMap<String, Class<?>> classCache = new HashMap<>();
    public final Context context;
    public final SignalCollector4 logger;
    public final SignatureVerifier verifier;
    /**
     * Guarded by lock, and null until the first successful loadModule.
     */
    @Nullable
    public ReflectiveBridge activeInstance;

    public final Object lock;
    public final EventReporter reporter;

    /**
     * Returns true only when the class loads, the instance is built, the bridge reports ready and
     * the version check returns 0. Otherwise it logs the zzfjm's own code, or 4010 for any other
     * exception, with elapsed milliseconds and returns false.
     */
    public final boolean loadModule(@NonNull ModuleFiles module) {
        final long start = System.currentTimeMillis();
        try {
            final Class<?> dynamiteClass = loadClass2(module);
            Object newInstance;
            try {
                // The constructor's parameter types must match exactly. Any reflection or
                // constructor failure is reported as code 2004.
                Constructor<?> constructor = dynamiteClass.getDeclaredConstructor(
                        Context.class,
                        String.class, byte[].class, Object.class, Bundle.class, int.class);
                newInstance = constructor.newInstance(
                        context,
                        StringDecoder.decode(""),
                        module.readBytes(),
                        null,
                        new Bundle(),
                        2);
            } catch (Exception e) {
                throw new zzfjm(2004, e);
            }
            ReflectiveBridge bridge = new ReflectiveBridge(newInstance,
                    module, logger, reporter);
            if (!bridge.isRemoteReady()) {
                throw new zzfjm(4000, StringDecoder.decode(""));
            }
            // Any nonzero value rejects the module, and the value is appended to the 4001 message.
            int versionMismatch = bridge.getRemoteVersion();
            if (versionMismatch != 0) {
                throw new zzfjm(4001, StringDecoder.decode("")
                        + versionMismatch);
            }
            synchronized (lock) {
                // The outgoing instance gets reportStart before it is replaced. If that call
                // fails, the failure is logged with duration -1 and the swap still happens.
                if (activeInstance != null) {
                    try {
                        activeInstance.reportStart();
                    } catch (zzfjm e) {
                        reporter.logException(e.A, -1L, e);
                    }
                }
                activeInstance = bridge;
            }
            // A successful load is logged as event 3000 with the total time taken.
            reporter.logDuration(3000,
                    System.currentTimeMillis() - start);
            return true;
        } catch (zzfjm e) {
            reporter.logException(e.A,
                    System.currentTimeMillis() - start, e);
            return false;
        } catch (Exception e) {
            reporter.logException(
                    4010, System.currentTimeMillis() - start, e);
            return false;
        }
    }

    @Nullable
    public final ReflectiveBridge getActiveInstance() {
        synchronized (lock) {
            return activeInstance;
        }
    }

    /**
     * On a cache hit the class is returned at once and the certificate check is skipped. A failed
     * check or a GeneralSecurityException gives 2026, and a class-loading error gives 2008. Only
     * classes that load are cached.
     */
    public final synchronized Class<?> loadClass2(
            @NonNull ModuleFiles module)
            throws zzfjm {
        final String moduleName = ((AdSignalMessage) module.sizeHolder).getName();
        Class<?> moduleClass = classCache.get(moduleName);
        if (moduleClass != null) {
            return moduleClass;
        }
        try {
            if (!verifier.verifyCertificate((File) module.nameHolder)) {
                throw new zzfjm(2026, StringDecoder.decode(""));
            }
        } catch (GeneralSecurityException e) {
            throw new zzfjm(2026, e);
        }
        try {
            File private_dir = (File) module.keyHolder;
            // Creates the directory for the loader's optimized output if it does not exist yet.
            if (!private_dir.exists()) {
                private_dir.mkdirs();
            }
            // The app's class loader is the parent, so the module's classes can resolve the app's
            // classes.
            moduleClass = new DexClassLoader(((File) module.nameHolder).getAbsolutePath(),
                    private_dir.getAbsolutePath(), null, context.getClassLoader())
                    .loadClass(StringDecoder.decode(""));
        } catch (ClassNotFoundException | SecurityException | IllegalArgumentException e) {
            throw new zzfjm(2008, e);
        }
        classCache.put(moduleName, moduleClass);
        return moduleClass;
    }

    public DynamicLoader(@NonNull Context context,
                         @NonNull SignalCollector4 logger,
                         @NonNull EventReporter reporter,
                         @NonNull SignatureVerifier verifier) {
        this.lock = new Object();
        this.context = context;
        this.logger = logger;
        this.reporter = reporter;
        this.verifier = verifier;
    }
}

/*
 * Collects a device identifier into the shared message builder. When the loader reports services
 * available, it prefers the advertising ID from a preloaded client; otherwise it invokes a
 * reflected static method with the app context. run and call follow the same path: defer to the
 * superclass when the loader is ready, fetch the advertising ID when services are available, or
 * else do nothing. Every write to the builder happens while holding the builder's monitor.
 */
package app.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdIdFetchTask extends SignalCollectorTask {
    @Override
    public final void run() throws Exception {
        if (this.loader.ready) {
            super.run();
        } else if (this.loader.gmsAvailable) {
            fetchAdvertisingId();
        }
    }

    @Override
    public final void collectIdentifiers() throws IllegalAccessException, InvocationTargetException {
        // The reflected method is invoked with a null receiver, so it must be static; its result
        // is cast to String and stored as the name.
        if (!this.loader.gmsAvailable) {
            synchronized (this.builder) {
                this.builder.setName((String) this.method.invoke(null, this.loader.appContext));
            }
        } else {
            fetchAdvertisingId();
        }
    }

    public final void fetchAdvertisingId() {
        ModuleLoader moduleLoader = this.loader;
        AdvertisingIdClient advertisingIdClient = null;
        // Without preloading, the client stays null and the method returns without touching the
        // builder.
        if (moduleLoader.preload) {
            if (moduleLoader.advertisingClient == null) {
                Future future = moduleLoader.preloadTask;
                if (future != null) {
                    // Wait briefly for the preloading client before reading it
                    try {
                        // Waits at most two seconds. On success the task reference is dropped, and
                        // on timeout the task is cancelled but left in place. Interruption or
                        // failure is ignored, and every case falls through to read whatever client
                        // is present.
                        future.get(2000L, TimeUnit.MILLISECONDS);
                        moduleLoader.preloadTask = null;
                    } catch (InterruptedException | ExecutionException ignored) {
                    } catch (TimeoutException ignored) {
                        moduleLoader.preloadTask.cancel(true);
                    }
                }
            }
            advertisingIdClient = moduleLoader.advertisingClient;
        }
        if (advertisingIdClient == null) {
            return;
        }
        try {
            AdvertisingIdClient.Info info = advertisingIdClient.getInfo();
            String id = info.getId();
            char[] digits = HexDigits.digits;
            // A matching ID is rewritten as Base64 of its 16 UUID bytes, most significant half
            // first, in ByteBuffer's default big-endian order.
            if (id != null && id.matches(StringDecoder.decode(""))) {
                // Re-encode the UUID from its 16 raw bytes
                UUID uuid = UUID.fromString(id);
                byte[] bytes = new byte[16];
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                buffer.putLong(uuid.getMostSignificantBits());
                buffer.putLong(uuid.getLeastSignificantBits());
                id = Base64Codec.encodeBase64(bytes, true);
            }
            if (id != null) {
                // The name, the limit-ad-tracking flag and the ok status are written together
                // under one lock. ensureWritable runs before each cast of workingMessage.
                synchronized (this.builder) {
                    this.builder.setName(id);
                    MessageBuilder2 messageBuilder = this.builder;
                    boolean limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
                    messageBuilder.ensureWritable();
                    ConfigData.setEnabled((ConfigData) messageBuilder.workingMessage, limitAdTrackingEnabled);
                    MessageBuilder2 statusBuilder = this.builder;
                    statusBuilder.ensureWritable();
                    ConfigData.setStatusOk((ConfigData) statusBuilder.workingMessage);
                }
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public final Object call() throws Exception {
        if (this.loader.ready) {
            super.run();
            return null;
        }
        if (this.loader.gmsAvailable) {
            fetchAdvertisingId();
            return null;
        }
        return null;
    }

    public AdIdFetchTask(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, int i) {
        super(moduleLoader, StringDecoder.decode(""), StringDecoder.decode(""), adInfoBuilder, i, 24);
    }
}

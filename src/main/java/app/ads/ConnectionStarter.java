/*
 * Starts a connection for the app. connect builds a ConfigMessage13 carrying the package name, a
 * default type and a nested ConfigMessage10 with the given name. It then hands that message, the
 * stored context and the looper to a new GmsConnectionHelper. Messages are edited through
 * builders, and each edit is preceded by ensureWritable.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ConnectionStarter {
    public final Context appContext;
    public final Looper mainLooper;

    public ConnectionStarter(@NonNull Context context, @NonNull Looper looper) {
        this.appContext = context;
        this.mainLooper = looper;
    }

    public final void connect(@NonNull String name) {
        MessageBuilder2 newBuilder = ConfigMessage13.newBuilder();
        String packageName = this.appContext.getPackageName();
        newBuilder.ensureWritable();
        ConfigMessage13.setName((ConfigMessage13) newBuilder.workingMessage, packageName);
        newBuilder.ensureWritable();
        ConfigMessage13.setDefaultType((ConfigMessage13) newBuilder.workingMessage);
        // The nested message is built completely and frozen with build before it is set on the
        // outer builder.
        MessageBuilder2 newBuilder2 = ConfigMessage10.newBuilder();
        newBuilder2.ensureWritable();
        ConfigMessage10.setName((ConfigMessage10) newBuilder2.workingMessage, name);
        newBuilder2.ensureWritable();
        ConfigMessage10.ensureItemsCapacity((ConfigMessage10) newBuilder2.workingMessage);
        newBuilder.ensureWritable();
        ConfigMessage13.setConfig((ConfigMessage13) newBuilder.workingMessage, (ConfigMessage10) newBuilder2.build());
        ConfigMessage13 sc = (ConfigMessage13) newBuilder.build();
        Context context = this.appContext;
        Looper looper = this.mainLooper;
        GmsConnectionHelper jc = new GmsConnectionHelper(context, looper, sc);
        // Under the helper's lock, the isConnecting flag makes checkAvailabilityAndConnect run at
        // most once for that helper.
        synchronized (jc.lock) {
            if (!jc.isConnecting) {
                jc.isConnecting = true;
                jc.client.checkAvailabilityAndConnect();
            }
        }
    }
}

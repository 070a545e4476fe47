/*
 * Collects signals about a view and its activity through a reflected static method and writes them
 * into a shared message builder. The method returns an array whose first two entries are Longs,
 * plus a String third entry used only when the config flag is on; each value is set on the
 * builder's working AdSettings message.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;

import java.lang.reflect.InvocationTargetException;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ViewSignalTask extends ReflectionTask {
    public final View view;
    public final Activity activity;

    public ViewSignalTask(ModuleLoader moduleLoader, AdInfoBuilder adInfoBuilder, int i, View view, Activity activity) {
        super(moduleLoader, StringDecoder.decode(""), StringDecoder.decode(""), adInfoBuilder, i, 62);
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        // A null view ends collection without calling the method or touching the builder.
        if (view == null) {
            return;
        }
        boolean enabled = (Boolean) zzba.zzc().SXt7(AdConfig4.enableFlag);
        // The receiver is null, so the reflected method must be static.
        Object[] result = (Object[]) method.invoke(null, view, activity, enabled);
        // Locking the builder keeps these writes from interleaving with other code that locks the
        // same builder.
        synchronized (builder) {
            MessageBuilder2 seekBuilder = builder;
            long seekMs = (Long) result[0];
            // ensureWritable is called before each write to workingMessage.
            seekBuilder.ensureWritable();
            AdSettings.setSeekMs((AdSettings) seekBuilder.workingMessage, seekMs);
            MessageBuilder2 muteBuilder = builder;
            long muteMs = (Long) result[1];
            muteBuilder.ensureWritable();
            AdSettings.setMuteMs((AdSettings) muteBuilder.workingMessage, muteMs);
            // The third entry is read only when the flag is on, so a two-entry result is enough
            // otherwise.
            if (enabled) {
                MessageBuilder2 modelBuilder = builder;
                String deviceModel = (String) result[2];
                modelBuilder.ensureWritable();
                AdSettings.setDeviceModel((AdSettings) modelBuilder.workingMessage, deviceModel);
            }
            return;
        }
    }
}

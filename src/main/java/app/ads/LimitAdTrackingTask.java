/*
 * Reflective task that reads a boolean setting through a loaded static method and records it as a
 * codec level on the message being built. The level is 2 for true, 1 for false, and 3 when the
 * setting could not be read.
 */
package app.ads;

import android.provider.Settings;

import app.datamatrix.BarcodeHelper;

import java.lang.reflect.InvocationTargetException;

public final class LimitAdTrackingTask extends ReflectiveTask {
    public LimitAdTrackingTask(ModuleLoader downloader, AdInfoBuilder adInfoBuilder, int index) {
        super(downloader, BarcodeHelper.decode(""), BarcodeHelper.decode(""), adInfoBuilder, index, 49);
    }

    @Override
    public final void run() throws IllegalAccessException, InvocationTargetException {
        MessageBuilder2 messageBuilder = this.builder;
        // Level 3 is written before the call, so it remains when the setting is missing.
        messageBuilder.ensureWritable();
        AdSettings.setCodecLevel((AdSettings) messageBuilder.workingMessage, 3);
        try {
            // The method is invoked statically, with the target's info as its only argument.
            boolean booleanValue = (Boolean) this.method.invoke(null, this.target.info);
            MessageBuilder2 messageBuilder2 = this.builder;
            int level = true == booleanValue ? 2 : 1;
            messageBuilder2.ensureWritable();
            AdSettings.setCodecLevel((AdSettings) messageBuilder2.workingMessage, level);
        } catch (InvocationTargetException e) {
            // Only a missing setting is tolerated; any other failure inside the method is
            // rethrown.
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                throw e;
            }
        }
    }
}

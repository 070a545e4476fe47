/*
 * Reflective task that invokes a looked-up static method with the loader's argument and stores the
 * returned long as the ping time on the builder's working AdSettings message.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdater extends ReflectiveTask {

    public TimestampUpdater(ModuleLoader moduleLoader, AdInfoBuilder adBuilder, int reflector0) {
        super(moduleLoader, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), adBuilder, reflector0, 12);
    }

    @Override
    public final void updateTimestamps() throws IllegalAccessException, InvocationTargetException {
        this.builder.ensureWritable();
        // The ping is set to -1 before the call, so if invoke throws, the message holds -1 rather
        // than an earlier value.
        AdSettings.setPingMs((AdSettings)this.builder.workingMessage, -1L);
        long value = (Long) this.method.invoke(null, this.loader.argument);
        this.builder.ensureWritable();
        AdSettings.setPingMs((AdSettings)this.builder.workingMessage, value);
    }
}

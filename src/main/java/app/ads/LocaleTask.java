/*
 * Calls a reflected static method with the provider's source and the file store's enabled flag,
 * and stores the returned long as the resume time in the shared message builder.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.lang.reflect.InvocationTargetException;

public final class LocaleTask extends BaseSignalTask {
    public final boolean enabled;

    public LocaleTask(SignalProvider provider, SignalEnvelopeBuilder builder, int flags) {
        super(provider, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), builder, flags, 61);
        // The flag is captured once at construction, so run does not see later changes to the file
        // store.
        this.enabled = provider.fileStore.enabled;
    }

    @Override
    public final void run() throws IllegalAccessException, InvocationTargetException {
        // The null receiver means method is invoked as a static method; a null result would fail
        // when unboxed to long.
        final long value = (Long) method.invoke(null, provider.source, enabled);
        // copyOnWrite and the setter run under the builder's lock so concurrent tasks writing to
        // the same builder do not interleave.
        synchronized (messageBuilder) {
            MessageBuilder current = messageBuilder;
            current.copyOnWrite();
            AdSettings.setResumeMs((AdSettings) current.instance, value);
        }
    }
}

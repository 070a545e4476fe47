/*
 * Turns an exception from an app set ID fetch into a fallback value. It logs the exception through
 * the host's settings and returns an AppSetIdSignal with a null value and -1.
 */
package app.ads;

import app.strings.StringTable;

public final class ErrorHandler implements Transformer2 {
    public final AppSetIdFetcher host;

    @Override
    public final Object apply(Object obj) {
        AppSetIdFetcher host = this.host;
        Exception exc = (Exception) obj;
        host.settings.logError(exc, StringTable.BarcodeHelper.decode(""));
        return new AppSetIdSignal(null, -1);
    }

    public ErrorHandler(AppSetIdFetcher host) {
        this.host = host;
    }
}

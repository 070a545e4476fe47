/*
 * Supplies no message structure: isSupported is false for every class, and asking for info anyway
 * throws IllegalStateException, so callers must check isSupported first.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class NullMessageInfoFactory implements MessageInfoSource {
    @Override // app.ads.MessageInfoSource
    public final boolean isSupported(Class cls) {
        return false;
    }

    @Override // app.ads.MessageInfoSource
    public final MessageStructure messageInfoFor(Class cls) {
        throw new IllegalStateException(Strings.StringDecoder.decode(""));
    }
}

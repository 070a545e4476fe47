/*
 * Maps any throwable to the same decoded string and ignores its argument; INSTANCE is a shared,
 * stateless instance.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ErrorMessageMapper implements Transformer2 {
    public static final ErrorMessageMapper INSTANCE = new ErrorMessageMapper();
    @Override
    public final Object apply(Object throwable) {
        return Strings.StringDecoder.decode("");
    }
}

/*
 * Each create call returns a new object chosen by kind: 0 gives a Checks, 1 a decoded string, and
 * any other value a FallbackObject.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ObjectFactory implements Provider2 {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        switch (kind) {
            case 0:
                return new Checks();
            case 1:
                return StringDecoder.decode("");
            default:
                return new FallbackObject();
        }
    }
}

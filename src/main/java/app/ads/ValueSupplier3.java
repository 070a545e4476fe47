/*
 * Supplier with two modes chosen by kind. Mode 0 returns the set holder's adIds, and any other
 * kind returns the response's request id.
 */
package app.ads;

public final class ValueSupplier3 implements ContextProvider2 {
    public final int kind;
    public final Object source;

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((SetHolder) this.source).adIds;
            default:
                String str = ((AdResponseHolder) this.source).response.requestId;
                // The request id is passed through checkNotNull before it is returned.
                PayloadBuilder.checkNotNull(str);
                return str;
        }
    }

    public ValueSupplier3(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }
}

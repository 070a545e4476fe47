/*
 * Provider whose get returns a new CommonUtils2 for kind 0. For any other kind it returns the
 * adUnitIds of source, which must be a RequestConfig.
 */
package app.ads;

public final class ObjectFactory3 implements Provider2 {
    public final Object source;
    public final int kind;

    public ObjectFactory3(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new CommonUtils2();
            default:
                return ((RequestConfig) this.source).adUnitIds;
        }
    }
}

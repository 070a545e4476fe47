/*
 * Provider that reads the module's value field on every get call and passes it through
 * PayloadBuilder.requireNonNull before returning it.
 */
package app.ads;

public final class ValueSupplier6 implements Provider2 {
    public final ValueModule source;

    public ValueSupplier6(ValueModule source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        ProvidedValue result = this.source.value;
        PayloadBuilder.requireNonNull(result);
        return result;
    }
}

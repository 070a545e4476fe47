/*
 * Provider whose get branches on a fixed index. Index 0 combines the values of a UnionSetProvider
 * through the ValueCombiner source, and any other index fetches a ProvidedComponent from the
 * supplier and registers it with PayloadBuilder before returning it.
 */
package app.ads;

public final class SwitchingSupplier implements ContextProvider2 {
    public final int index;
    public final Object source;
    public final ValueProvider3 supplier;

    public SwitchingSupplier(Object source, ValueProvider3 supplier, int index) {
        this.index = index;
        this.source = source;
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return ((ValueCombiner) this.source).combine(((UnionSetProvider) this.supplier).getValues());
            default:
                ProvidedComponent component = (ProvidedComponent) this.supplier.get();
                PayloadBuilder.register(component);
                return component;
        }
    }
}

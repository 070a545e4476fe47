/*
 * Provider that creates a new object on every get call, with the delegate's expected type
 * depending on kind.
 */
package app.ads;

import java.util.Set;

/**
 * 调用{@link #get()}，根据 kind 创建
 * <ul>
 * <li>0 - {@link JsonEventHandler}</li>
 * <li>1 - {@link ObserverSet}</li>
 * <li>其他 - {@link SessionHolder}</li>
 * </ul>
 */
public final class ProviderFactory2 implements Provider2 {
    public final int kind;
    public final ValueProvider3 provider;

    @Override
    public final Object get() {
        // Each case casts the delegate to a different type. A delegate that does not match its
        // kind throws ClassCastException.
        switch (this.kind) {

            case 0:
                // Kind 0 needs a ContextHolder whose holder is a ContextSupplier.
                JsonEventHandler localVar = new JsonEventHandler(ConfigLoader.getInstance(((ContextSupplier) ((ContextHolder) this.provider).holder).getContext()).createTask());
                return localVar;

            case 1:
                Set values = ((UnionSetProvider) this.provider).getValues();
                ObserverSet localVar2 = new ObserverSet(values);
                return localVar2;

            default:
                // Any kind other than 0 or 1 needs the delegate's get to return a SessionCloser.
                return new SessionHolder((SessionCloser) this.provider.get());
        }
    }

    public ProviderFactory2(ValueProvider3 delegate, int kind) {
        this.kind = kind;
        this.provider = delegate;
    }


}

/*
 * Base for coroutine context elements that carry a key fixed at construction. Lookup, removal,
 * combination and folding are all delegated to the Element default implementations, so a subclass
 * only supplies its key.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import app.datamatrix.BarcodeHelper;

import kotlin.coroutines.CoroutineContext;

public abstract class AbstractElement implements CoroutineContext.Element {
    public final CoroutineContext.Key<?> key;

    public AbstractElement(CoroutineContext.Key<?> key) {
        BarcodeHelper.decode("");
        this.key = key;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        // The default get returns this element only when the requested key equals getKey(), and
        // null otherwise.
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        // The default minusKey yields an empty context when the key matches this element's key,
        // and this element otherwise.
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override
    public final <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }
}

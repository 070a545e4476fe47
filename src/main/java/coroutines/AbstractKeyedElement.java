/*
 * Key for a polymorphic context element. It pairs a safe-cast function, which narrows a generic
 * Element to E, with the outermost key found by unwrapping nested keyed bases.
 */
package coroutines;

import Flags.Checks;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.CoroutineContext;

import app.datamatrix.BarcodeHelper;

public abstract class AbstractKeyedElement<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> safeCast;
    // A key built on another keyed element shares that element's outermost key.
    public final CoroutineContext.Key<?> topKey;

    public AbstractKeyedElement(CoroutineContext.Key<B> baseKey, Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        // Both arguments are checked for null before either one is stored.
        Checks.checkNotNullParameter(baseKey, BarcodeHelper.decode(""));
        Checks.checkNotNullParameter(safeCast, BarcodeHelper.decode(""));
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        this.topKey = baseKey instanceof AbstractKeyedElement ? ((AbstractKeyedElement)baseKey).topKey : baseKey;
    }
}

/*
 * Builds a new AdLoader3 on every get() call from one value taken from each of the four injected
 * providers, in constructor order.
 */
package app.ads;

public final class AdComponentsFactory implements Provider2 {
    public final ValueProvider3 firstProvider;
    public final ValueProvider3 secondProvider;
    public final ValueProvider3 thirdProvider;
    public final ValueProvider3 fourthProvider;

    public AdComponentsFactory(ValueProvider3 vm, ValueProvider3 vm2, ValueProvider3 vm3, ValueProvider3 vm4) {
        this.firstProvider = vm;
        this.secondProvider = vm2;
        this.thirdProvider = vm3;
        this.fourthProvider = vm4;
    }

    @Override
    public final AdLoader3 get() {
        // Each provider's value is cast to the type AdLoader3 expects, so a provider yielding
        // another type throws ClassCastException here.
        return new AdLoader3((FirstComponent) this.firstProvider.get(), (AsyncExecutor) this.secondProvider.get(), (AdResponseParser2) this.thirdProvider.get(), (Parser) this.fourthProvider.get());
    }
}

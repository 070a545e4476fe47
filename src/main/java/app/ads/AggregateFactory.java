/*
 * Builds a ComponentBundle from eight injected providers each time get is called, so every call
 * returns a new bundle and a new ListenerGroup. Some providers are cast to a concrete factory type
 * and read through that type's own method or field. Others are read through get and the result is
 * cast to the type the bundle expects. The eighth provider's set provider is read and wrapped in
 * the ListenerGroup.
 */
package app.ads;

public final class AggregateFactory implements Provider2 {
    public final ValueProvider3 firstProvider;
    public final ValueProvider3 sixthProvider;
    public final ValueProvider3 secondProvider;
    public final ValueProvider3 eighthProvider;
    public final ValueProvider3 fourthProvider;
    public final ValueProvider3 fifthProvider;
    public final ValueProvider3 thirdProvider;
    public final ValueProvider3 seventhProvider;

    /**
     * Parameters are stored first through eighth in order. get casts each provider to a fixed
     * concrete type, so passing a provider of another type makes get throw ClassCastException.
     */
    public AggregateFactory(ValueProvider3 valueProvider, ValueProvider3 valueProvider2, ValueProvider3 valueProvider3, ValueProvider3 valueProvider4, ValueProvider3 valueProvider5, ValueProvider3 valueProvider6, ValueProvider3 valueProvider7, ValueProvider3 valueProvider8) {
        this.firstProvider = valueProvider;
        this.secondProvider = valueProvider2;
        this.thirdProvider = valueProvider3;
        this.fourthProvider = valueProvider4;
        this.fifthProvider = valueProvider5;
        this.sixthProvider = valueProvider6;
        this.seventhProvider = valueProvider7;
        this.eighthProvider = valueProvider8;
    }

    @Override
    public final ComponentBundle get() {
        // The argument order must match the ComponentBundle constructor.
        return new ComponentBundle(((RequestContextFactory)this.firstProvider).provideRequestContext(), ((LazyValueProvider)this.secondProvider).getValue(), (RequestDelegate)this.thirdProvider.get(), (ResponseDelegate)this.fourthProvider.get(), ((SettingsHolderFactory)this.fifthProvider).holder.settings, ((DelegateFactory)this.sixthProvider).get(), (ExecutorSource)this.seventhProvider.get(), new ListenerGroup(((UnionSetProvider)((ListenerSetFactory)this.eighthProvider).setProvider).get()));
    }
}

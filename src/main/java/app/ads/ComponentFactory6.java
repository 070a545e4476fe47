/*
 * Dependency factory that assembles an AdRequestRunner from nine providers each time get is
 * called. Three providers are resolved through get(). The other six are cast to concrete holder or
 * module classes, and their values are read straight from fields.
 */
package app.ads;

import android.view.ViewGroup;

public final class ComponentFactory6 implements ContextProvider2 {
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    public final Provider2 fifthProvider;
    public final Provider2 sixthProvider;
    public final Provider2 viewGroupProvider;
    public final Provider2 seventhProvider;
    public final Provider2 eighthProvider;

    public ComponentFactory6(Provider2 provider2, Provider2 provider22, Provider2 provider23, Provider2 provider24, Provider2 provider25, Provider2 provider26, Provider2 provider27, Provider2 provider28, Provider2 provider29) {
        this.firstProvider = provider2;
        this.secondProvider = provider22;
        this.thirdProvider = provider23;
        this.fourthProvider = provider24;
        this.fifthProvider = provider25;
        this.sixthProvider = provider26;
        this.viewGroupProvider = provider27;
        this.seventhProvider = provider28;
        this.eighthProvider = provider29;
    }

    @Override
    public final AdRequestRunner get() {
        // firstProvider, seventhProvider and eighthProvider are asked for their values on each
        // call, so those objects may differ from call to call.
        AdView2 adView = (AdView2) this.firstProvider.get();
        // These casts require the injected providers to be exactly these holder classes; any other
        // Provider2 fails here with ClassCastException.
        LoaderState loaderState = ((WrappedProvider) this.secondProvider).getDelegate();
        SourceConfig source = ((HolderWrapper) this.thirdProvider).source;
        DisplaySettings settings = ((SettingsModule) this.fourthProvider).settings;
        ImpressionTracker tracker = ((TrackerModule) this.fifthProvider).tracker;
        ViewState viewState = ((ViewStateHolder) this.sixthProvider).holder.viewState;
        ViewGroup container = ((HolderValueProvider) this.viewGroupProvider).holder.container;
        Metadata2 metadata = (Metadata2) this.seventhProvider.get();
        EventLog eventLog = (EventLog) this.eighthProvider.get();
        // The argument order must match AdRequestRunner's constructor; swapping two providers of
        // the same type would not be caught at compile time.
        return new AdRequestRunner(adView, loaderState, source, settings, tracker, viewState, container, metadata, eventLog);
    }
}

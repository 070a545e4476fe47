/*
 * Builds, in a single constructor, the chain of providers that turns requests into results: a
 * request factory and client cache, view, click and report filter sets, a URL builder, a session
 * store and an event logger. These all feed an AggregateFactory dispatcher, whose output is
 * combined with signal and consent stores into resultFlow. Construction order matters because
 * later objects take earlier ones as arguments. eventLogger needs clientCache, urlBuilder and
 * sessionStore; dispatcher needs the filter flows, eventLogger, userSignals and reportFilterLogic;
 * resultFlow needs dispatcher, signalStore and consentStore.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdPipeline {

    public final RequestFactory requestFactory;
    public final LazyValueProvider clientCache;
    public final UnionSetProvider viewFilters;
    public final ValueSource viewFilterFlow;
    public final UnionSetProvider clickFilters;
    public final ValueSource clickFilterFlow;
    public final UrlBuilder urlBuilder;
    public final ProviderWrapper sessionStore;
    public final EventLogger eventLogger;
    public final ValueSource userSignals;
    public final UnionSetProvider reportFilters;
    public final ReportLogic reportFilterLogic;
    public final AggregateFactory dispatcher;
    public final SignalStore signalStore;
    public final ConsentStore consentStore;
    public final ValueSource resultFlow;

    public AdPipeline(AdRequestHolder requestHolder, ProviderConfig config, ResponseHolder response, DeviceInfoProvider deviceInfo) {
        requestFactory = new RequestFactory(response);
        clientCache = new LazyValueProvider(response);
        int defaultSize = UnionSetProvider.DEFAULT_SIZE;
        List emptyList = Collections.emptyList();
        // The view filter set has nothing in its first list and the two view filters from config
        // in its second. SetProviderAdapter wraps it with the argument 1 before ProviderUtil.wrap.
        List viewFilterList = new ArrayList<>(2);
        viewFilterList.add(config.viewFilterPrimary);
        viewFilterList.add(config.viewFilterSecondary);
        viewFilters = new UnionSetProvider(emptyList, viewFilterList);
        viewFilterFlow = ProviderUtil.wrap(new SetProviderAdapter(viewFilters, 1));
        List factoryList = new ArrayList<>(4);
        // The click filter set gets four entries in its first list (primary, secondary, tertiary,
        // and delta, added after the others) and three in its second (alpha, beta, gamma). The
        // initial capacities 4 and 3 match these counts.
        List rangeList = new ArrayList<>(3);
        factoryList.add(config.clickFilterPrimary);
        factoryList.add(config.clickFilterSecondary);
        factoryList.add(config.clickFilterTertiary);
        rangeList.add(config.clickFilterAlpha);
        rangeList.add(config.clickFilterBeta);
        rangeList.add(config.clickFilterGamma);
        factoryList.add(config.clickFilterDelta);
        clickFilters = new UnionSetProvider(factoryList, rangeList);
        clickFilterFlow = ProviderUtil.wrap(new ProviderFactory(clickFilters, 3));
        urlBuilder = new UrlBuilder(response);
        sessionStore = new ProviderWrapper(response);
        eventLogger = new EventLogger(clientCache, urlBuilder, config.timer, sessionStore, config.consentProvider);
        userSignals = ProviderUtil.wrap(SecurityKit.LENGTH_PREFIX_INSTANCE);
        // The report filter set holds the alternate user signal in its first list and the user
        // signal in its second. ReportLogic is then built over it and passed to the dispatcher.
        List factoryList2 = new ArrayList<>(1);
        List signalList = new ArrayList<>(1);
        signalList.add(config.userSignal);
        factoryList2.add(config.userSignalAlt);
        reportFilters = new UnionSetProvider(factoryList2, signalList);
        reportFilterLogic = new ReportLogic(reportFilters);
        DispatchConfig dispatchConfig = config.dispatchConfig;
        dispatcher = new AggregateFactory(requestFactory, clientCache, viewFilterFlow, clickFilterFlow, dispatchConfig, eventLogger, userSignals, reportFilterLogic);
        signalStore = new SignalStore(deviceInfo);
        consentStore = new ConsentStore(deviceInfo);
        // The request holder is used only here, for its request flow, which becomes the last input
        // of the result flow provider.
        ValueSource requestFlow = requestHolder.requestFlow;
        resultFlow = ProviderUtil.wrap(new ResultFlowProvider(dispatcher, signalStore, consentStore, requestFlow));
    }
}

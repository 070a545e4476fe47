/*
 * Wires one ad scope's graph of factory and provider objects, all built in the constructor from
 * the parent component's shared sources plus the arguments passed in. Each node is created after
 * the nodes it reads and is kept in a public field, so later steps and the overridden methods can
 * reach it. Where a factory goes through Providers.wrap, consumers receive the stored wrapped
 * field rather than the raw factory. Nodes are grouped into UnionSetProvider sets and ValueMap
 * maps, keyed by decoded strings or zzfcu constants. Those groups feed aggregating factories such
 * as the history, exchange and task-dispatcher factories, whose providers back two of the
 * overridden methods.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
import timing.TimeDefaults;

// Builds and holds the providers of one ad component on top of its parent component.
public final class AdsComponent extends AdapterFactory2 {
  /**
   * Alias of this. It is passed to OptionalValue.of during construction and to every request and
   * transport object created by the overridden methods.
   */
  public final AdsComponent self = this;

  /**
   * Shared parent graph. The constructor reads many of its fields and static accessors, and each
   * request and transport built later also receives it.
   */
  public final ParentComponent parent;

  /**
   * Kept from the constructor argument and used to build contextHolder and hostContext.
   */
  public final ApplicationContext applicationContext;

  /**
   * Built from adConfig6 before every other node because the meta provider and over a dozen later
   * factories take it as an input.
   */
  public SignalSupplier signalSupplier;

  /**
   * Wrapped session value built over the parent's sessionConfig. It is shared by the history, name
   * resolver, exchange, campaign, history loader and session state paths.
   */
  public ValueProvider3 sessionProvider;

  public ValueProvider3 stringProvider;

  public ValueProvider3 metaProvider;

  public RequestMapperFactory requestMapper;

  public PackageInfoFactory packageInfo;

  public ValueProvider3 timerProvider;

  public ValueProvider3 deviceInfoProvider;

  public ValueProvider3 primaryEncoderProvider;

  public ValueProvider3 secondaryEncoderProvider;

  /**
   * Two-entry map from zzfcu.B and zzfcu.LNgb1 to the primary and secondary encoder providers.
   * encoderSelector reads it.
   */
  public ValueMap encoderMap;

  /**
   * Pairs the device info provider with encoderMap. The encoding task factory behind
   * encodedSignalProvider receives it.
   */
  public EncoderSelector encoderSelector;

  public ValueProvider3 encodedSignalProvider;

  /**
   * Holds two individual signal entries and no collections. It feeds the collector task behind
   * baseSignalProvider.
   */
  public UnionSetProvider baseSignalSet;

  public ValueProvider3 baseSignalProvider;

  public UnionSetProvider timerSignalSet;

  public ValueProvider3 timerValueProvider;

  public ValueProvider3 timerSignalProvider;

  /**
   * Merge of the base and timer signal providers on the executor. It is one of the two individual
   * entries of signalSet.
   */
  public ValueProvider3 mergedSignalProvider;

  /**
   * Wrapped provider over the parent's network source and flag source. It is the second input of
   * the adSignalBuilder-based factories: task, job, merge, queue, dispatch, host, selection, json
   * field and memory.
   */
  public ValueProvider3 networkProvider;

  public SignalBuilderTaskFactory adSignalTask;

  public ValueProvider3 attributionProvider;

  public AttributionContextFactory attributionContext;

  public AttributionRootFactory attributionRoot;

  public AttributionTimeFactory attributionTime;

  public AttributionFactory attribution;

  public ValueProvider3 attributionSignalProvider;

  /**
   * Union of two individual providers (merged and attribution signals) and two collection
   * providers (encoded signals and adSignalTask). signalCollector is built over it.
   */
  public UnionSetProvider signalSet;

  public SignalCollector signalCollector;

  /**
   * Wrapped collector that pairs the parent's executor source with signalCollector. It is read by
   * the state task, session state, both lookups, exchange, download, history loader and task
   * dispatcher.
   */
  public ValueProvider3 signalCollectorProvider;

  public PackageSignalFactory packageSignal;

  public PreferenceSignalFactory preferenceSignal;

  /**
   * Two-entry map of the package and preference signal factories, keyed by decoded strings.
   * signalMapMerger combines it with signalMap.
   */
  public ValueMap namedSignalMap;

  public ValueProvider3 adConfigProvider;

  public AdConfigSignalFactory adConfigSignal;

  public VersionSignalFactory versionSignal;

  public ValueProvider3 clockSignalProvider;

  public TimeSignalFactory timeSignal;

  public ContextSignalFactory contextSignal;

  public StorageSignalFactory storageSignal;

  public StorageReaderFactory storageReader;

  /**
   * Seven-entry map built by ValueMapBuilder. It holds the ad config, version, clock, time,
   * context, storage and storage reader signals.
   */
  public ValueMap signalMap;

  /**
   * Joins namedSignalMap and signalMap. It is handed to the task dispatcher behind
   * sessionResultProvider.
   */
  public SignalMapMerger signalMapMerger;

  public UsageStatsFactory usageStats;

  public ValueProvider3 stringVersionProvider;

  public ValueProvider3 sessionLoaderProvider;

  public ValueProvider3 dataStoreProvider;

  /**
   * Combines the cryptoProvider argument with dataStoreProvider. It is the first individual entry
   * of requestSignalSet.
   */
  public ProviderSwitch cryptoSignal;

  /**
   * Optional form of the eventSink argument. keyStoreProvider and eventSinkStorage read this
   * optional, not the raw argument.
   */
  public OptionalValue eventSinkValue;

  /**
   * Wrapped provider over device info and the event sink optional. It is shared by the store task,
   * latency, key-store task, network task, binding and user task providers.
   */
  public ValueProvider3 keyStoreProvider;

  public ValueProvider3 storeTaskProvider;

  public ValueProvider3 metaValueProvider;

  public ValueProvider3 timerMergeProvider;

  public ValueProvider3 queueTaskProvider;

  public JobFactory adSignalJob;

  public RequestSignalFactory requestSignal;

  public ValueProvider3 userStoreProvider;

  public UserTaskFactory userTask;

  public NetworkInfoFactory networkInfo;

  public ValueProvider3 networkTaskProvider;

  public ValueProvider3 stateTaskProvider;

  public VersionSignalFactory executorVersionSignal;

  /**
   * Built over executorVersionSignal and the parent's executor source. It is the only second-slot
   * entry of interceptorSet.
   */
  public com.google.android.gms.internal.ads.W2_2 executorSignal;

  public ConnectionFactory connection;

  public OptionsFactory options;

  public ContextHolderFactory contextHolder;

  public ValueFactory contextValue;

  public UnionSetProvider contextSignalSet;

  public WorkerFactory worker;

  public ValueProvider3 requestEventProvider;

  public ValueProvider3 metricsProvider;

  public CacheHolderFactory cacheHolder;

  public SyncFactory sync;

  public NotificationFactory notification;

  public RequestEventFactory requestEvent;

  public SelectionFactory contextSelection;

  public ViewFactory view;

  public ValueTaskFactory adConfigTask;

  public SourceCollectionFactory sourceCollection;

  public ConfigHolderFactory configHolder;

  public ExecutorTaskFactory configTask;

  public BindingFactory contextBinding;

  public StateTaskFactory networkStateTask;

  public StorageSignalFactory eventSinkStorage;

  public FormatTaskFactory formatTask;

  public StoreTaskFactory contextStoreTask;

  public ValueProvider3 managerSelectionProvider;

  public StateTaskFactory managerState;

  public HandlerFactory handler;

  public SetCollectorFactory contextCollector;

  public TimeSignalFactory executorTimeSignal;

  public CollectorTaskFactory mediaCollector;

  public LoaderTaskFactory loaderTask;

  public UserTaskFactory versionTask;

  public GatewayFactory gateway;

  public ValueProvider3 settingsPreferenceProvider;

  public NativeAdFactory nativeAd;

  public UtilityFactory utility;

  /**
   * Optional form of the clockSource argument, produced by OptionalValue.ofNullable and stored
   * after a cast.
   */
  public OptionalValue clockSourceValue;

  public PreferenceSignalFactory clockPreferenceSignal;

  public final UserTaskFactory timerStringTask;

  public final OverlayFactory overlay;

  public final DataStoreFactory preferenceStore;

  public final TrackingFactory tracking;

  public final FormatFactory format;

  public final WorkerFactory contextWorker;

  public final HostFactory jobHost;

  public final ValueFactory contextValueFactory;

  public final FeatureFactory feature;

  /**
   * Set built from the RequestHolder that receives the 37 first-slot interceptors and the single
   * second-slot one. history is its only consumer in this class.
   */
  public final UnionSetProvider interceptorSet;

  public final HistoryFactory history;

  public final SessionStateFactory sessionState;

  public final CoordinatorFactory coordinator;

  public final ValueProvider3 coordinatorProvider;

  public final ValueProvider3 coordinatorStateProvider;

  /**
   * Union of five individual request signals and two collection providers. requestJobProvider is
   * built over it.
   */
  public final UnionSetProvider requestSignalSet;

  /**
   * Wrapped job info over requestConfig and requestSignalSet. createNetworkConfig returns its
   * value.
   */
  public final ValueProvider3 requestJobProvider;

  public final DefaultsFactory defaults;

  public final ValueProvider3 emptyDefaultsProvider;

  public final ValueProvider3 payloadAssemblerProvider;

  public final HostContextFactory hostContext;

  public final FlagReaderFactory flagReader;

  public final OptionReaderFactory optionReader;

  public final ScopeSignalFactory scopeSignal;

  public final ValueMap scopeSignalMap;

  /**
   * Optional holding this component, from OptionalValue.of. It is passed to workQueue, configHost
   * and bannerLoader.
   */
  public final OptionalValue selfValue;

  public final QueueTaskFactory workQueue;

  public final LookupFactory primaryLookup;

  public final AuthFactory auth;

  public final HostFactory configHost;

  public final LookupFactory secondaryLookup;

  /**
   * Two-entry map of the primary and secondary lookups, keyed by decoded strings. It feeds the
   * event aggregator.
   */
  public final ValueMap lookupMap;

  public final ValueProvider3 networkRequestProvider;

  public final ValueProvider3 asyncRequestProvider;

  public final ValueProvider3 nameResolverProvider;

  public final JsonFactory json;

  public final ValueProvider3 clientEventProvider;

  public final ValueProvider3 payloadDefaultsProvider;

  public final ValueProvider3 requestBuilderProvider;

  public final BannerBuilder bannerBuilder;

  public final BannerHolder bannerHolder;

  public final PanelAdapter panelAdapter;

  public final SessionLoaderFactory bannerLoader;

  /**
   * One-entry map holding bannerLoader. It feeds the event aggregator together with scopeSignalMap
   * and lookupMap.
   */
  public final ValueMap loaderMap;

  public final ValueProvider3 hostLoaderProvider;

  public final ValueProvider3 eventAggregatorProvider;

  public final ExchangeFactory exchange;

  public final ValidationFactory validation;

  public final ValueProvider3 latencyProvider;

  /**
   * Set of the validation factory and the latency provider, both in the first slot. It backs
   * validationStorageProvider.
   */
  public final UnionSetProvider validationSet;

  public final ValueProvider3 validationStorageProvider;

  /**
   * Optional built from OptionalValue.ofNullable(null). It is passed as-is to the task dispatcher.
   */
  public final OptionalValue emptyValue;

  public final WebViewFactory webView;

  public final AnalyticsFactory analytics;

  public final KeyManagerFactory keyManager;

  public final MediationFactory mediation;

  public final QualifierFactory qualifier;

  public final MediationInfoFactory mediationInfo;

  public final CampaignFactory campaign;

  public final SingleSet campaignSet;

  public final CompressionFactory compression;

  public final ValueProvider3 keyStoreTaskProvider;

  public final ValueProvider3 keepAliveProvider;

  public final ValueProvider3 lifecycleProvider;

  public final ValueProvider3 metaJobProvider;

  public final MergeTaskFactory adSignalMerge;

  public final PreferenceSignalFactory requestPreferenceSignal;

  public final LatencyFactory userLatency;

  public final ContextJobFactory appContextJob;

  public final ValueProvider3 contextJobProvider;

  /**
   * Set with six first-slot and two second-slot entries. It is the sole input of dispatcher.
   */
  public final UnionSetProvider dispatchSet;

  public final DispatcherFactory dispatcher;

  public final CheckFactory check;

  public final QueryFactory query;

  public final IndexFactory index;

  public final DownloadFactory download;

  public final JournalFactory journal;

  public final SummaryFactory summary;

  public final QueueKeyFactory queueKey;

  public final HistoryLoaderFactory historyLoader;

  /**
   * Wrapped task dispatcher that gathers most of the graph's aggregates. createSession returns its
   * value.
   */
  public final ValueProvider3 sessionResultProvider;

  public final QueueTaskFactory adSignalQueue;

  public final LocaleFactory requestLocale;

  public final LifecycleFactory payloadLifecycle;

  public final DispatchTaskFactory adSignalDispatch;

  public final StatusFactory requestStatus;

  public final BuildInfoFactory buildInfo;

  public final JobInfoFactory payloadJobInfo;

  public final ValueProvider3 keyStoreNetworkProvider;

  public final HostFactory adSignalHost;

  public final AppInfoFactory appInfo;

  public final MediaFactory media;

  public final ValueProvider3 keyStoreBindingProvider;

  public final SelectionFactory adSignalSelection;

  public final DataAdapterFactory dataAdapter;

  public final TokenFactory token;

  public final MetricFactory requestMetric;

  public final ExtraFactory extra;

  public final ValueProvider3 resultProvider;

  public final ValueProvider3 keyStoreUserProvider;

  public final ValueProvider3 metaJsonProvider;

  public final JsonFieldFactory adSignalJson;

  public final ErrorFactory error;

  public final MetricFactory defaultRequestMetric;

  public final ValueProvider3 coordinatorSignalProvider;

  public final MemoryFactory memory;

  public final QuotaFactory quota;

  /**
   * Set of the memory and quota factories, both in the second slot. It backs
   * memoryStorageProvider.
   */
  public final UnionSetProvider memorySet;

  public final ValueProvider3 memoryStorageProvider;

  public final ArgumentFactory argument;

  public final ResponseFactory response;

  public final BatteryFactory battery;

  public final QualityFactory quality;

  public final TimeSignalFactory requestTimeSignal;

  public final BindingFactory userBinding;

  public final LocaleFactory secondaryLocale;

  public final NetworkStateFactory requestNetworkState;

  /**
   * Set holding only requestNetworkState, in the second slot. It backs networkStateProvider.
   */
  public final UnionSetProvider networkStateSet;

  public final ValueProvider3 networkStateProvider;

  /**
   * Builds every node in one pass, in dependency order. Each step reads fields assigned by earlier
   * steps, so moving a line above an assignment it reads would pass that field's default null into
   * a factory. Only eventSink and clockSource go through OptionalValue.ofNullable; the other
   * arguments are stored or handed on as given.
   */
  public AdsComponent(ParentComponent parentComponent, AdsOptions adsOptions,
      ApplicationContext applicationContext, PayloadBuilder payloadBuilder,
      CryptoProvider cryptoProvider, AztecBarcodeWriter aztecBarcodeWriter,
      AdSignalBuilder adSignalBuilder, RequestConfig requestConfig, AdConfig6 adConfig6,
      AdSignalBuilder adSignalBuilder2, EventSink eventSink, ClockSource clockSource) {
    // Must be assigned first: later steps read the parent through this field rather than the
    // parameter. The first such read is the attribution chain.
    parent = parentComponent;
    this.applicationContext = applicationContext;
    // Built before the meta provider because that provider, and many later factories, read
    // signalSupplier.
    signalSupplier = new SignalSupplier(adConfig6);
    ValueProvider3 sessionConfig = parentComponent.sessionConfig;
    sessionProvider = Providers.wrap(new ValueFactory(sessionConfig, 6));
    // The chained assignment stores the wrapped string defaults and keeps a local copy for the
    // meta provider below.
    ValueProvider3 stringValues = stringProvider = Providers.wrap(StringDefaults.INSTANCE);
    ValueProvider3 metaSession = parentComponent.metaSessionFactory;
    ServiceSource serviceSource = parentComponent.serviceSource;
    SignalSupplier signals = signalSupplier;
    SchedulerSource scheduler = CoreFactories.SCHEDULER;
    // The meta provider combines the parent's meta session factory and service source with the
    // signal supplier, string defaults and the shared scheduler. Its wrapped result feeds the
    // request mapper and later value, sync and collector tasks.
    ValueProvider3 meta = metaProvider =
        Providers.wrap(new MetaProviderFactory(metaSession, serviceSource, signals, stringValues, scheduler));
    OptionalValue flags = parentComponent.flagSource;
    ContextSupplier context = parentComponent.contextSource;
    ConfigHolder config = parentComponent.configSource;
    SignalSupplier mapperSignals = signalSupplier;
    ExecutorSource executor = CoreFactories.EXECUTOR;
    ValueProvider3 session = sessionProvider;
    // The request mapper takes the flag, context and config sources along with the session and
    // meta providers. It is used only at the end, when the task dispatcher is built.
    requestMapper = new RequestMapperFactory(flags, context, config, mapperSignals, scheduler, session, meta);
    packageInfo = new PackageInfoFactory(context);
    // The shared timer wrapper is reused by device info, the timer value, session state and
    // timerStringTask.
    ValueProvider3 timer = timerProvider = Providers.wrap(CoreFactories.TIMER);
    ContextSupplier deviceContext = parentComponent.contextSource;
    PackageInfoFactory devicePackageInfo = packageInfo;
    ConfigHolder deviceConfig = parentComponent.configSource;
    TimeSource clock = TimeDefaults.CLOCK;
    // Device info needs packageInfo, which was built just above. That ordering cannot change.
    deviceInfoProvider =
        Providers.wrap(new DeviceInfoFactory(deviceContext, devicePackageInfo, deviceConfig, clock, timer, 0));
    primaryEncoderProvider = Providers.wrap(PrimaryEncoder.INSTANCE);
    secondaryEncoderProvider = Providers.wrap(SecondaryEncoder.INSTANCE);
    int mapSizeHint = ValueMap.SIZE_HINT;
    // Sized through CollectionDefaults.capacity(2) for the two puts that follow. LinkedHashMap
    // keeps insertion order: primary entry first, then secondary.
    AbstractMap encoders = new LinkedHashMap<>(CollectionDefaults.capacity(2));
    zzfcu primaryFormat = zzfcu.B;
    ValueProvider3 primaryEncoder = primaryEncoderProvider;
    // Each key and value is checked with Objects.requireNonNull before insertion. A null encoder
    // or format fails at construction with a NullPointerException instead of leaving a null inside
    // the map.
    Objects.requireNonNull(primaryFormat, StringDecoder.decode(""));
    Objects.requireNonNull(primaryEncoder, StringDecoder.decode(""));
    encoders.put(primaryFormat, primaryEncoder);
    zzfcu secondaryFormat = zzfcu.LNgb1;
    ValueProvider3 secondaryEncoder = secondaryEncoderProvider;
    Objects.requireNonNull(secondaryFormat, StringDecoder.decode(""));
    Objects.requireNonNull(secondaryEncoder, StringDecoder.decode(""));
    encoders.put(secondaryFormat, secondaryEncoder);
    // Wraps the finished map. It is stored and also kept as a local for the selector.
    ValueMap encoderValues = encoderMap = new ValueMap(encoders);
    ValueProvider3 deviceInfo = deviceInfoProvider;
    // The selector reads device info alongside the encoder map.
    EncoderSelector selector = this.encoderSelector = new EncoderSelector(deviceInfo, encoderValues);
    // The encoding task runs on the shared executor with the selector. Its wrapped provider
    // becomes a collection entry of signalSet.
    this.encodedSignalProvider = Providers.wrap(new EncodingTaskFactory(executor, selector, 3));
    int setSizeHint = UnionSetProvider.SIZE_HINT;
    // The base set has two individual entries, DefaultSignals.BASE and
    // CollectionDefaults.PRIMARY_SIGNAL, and an empty collection list.
    List baseSignals = new ArrayList<>(2);
    List baseCollections = Collections.emptyList();
    baseSignals.add(DefaultSignals.BASE);
    baseSignals.add(CollectionDefaults.PRIMARY_SIGNAL);
    UnionSetProvider baseSet = baseSignalSet = new UnionSetProvider(baseSignals, baseCollections);
    ValueProvider3 metaValues = metaProvider;
    ValueProvider3 requests = parentComponent.requestSource;
    // The collector task pulls meta values, the base set and the parent's request source.
    this.baseSignalProvider = Providers.wrap(new CollectorTaskFactory(metaValues, baseSet, requests, 2));
    List timerSignals = new ArrayList<>(1);
    List timerCollections = Collections.emptyList();
    timerSignals.add(CollectionDefaults.TIMER_SIGNAL);
    // The timer set holds one individual entry and no collections.
    timerSignalSet = new UnionSetProvider(timerSignals, timerCollections);
    ValueProvider3 timerValues = timerProvider;
    // The timer value is later reused by timerMergeProvider, so it is stored as well as kept in a
    // local.
    ValueProvider3 timerValue = timerValueProvider = Providers.wrap(new ValueFactory(timerValues, 4));
    UnionSetProvider timerSet = timerSignalSet;
    ValueProvider3 timerSignal = this.timerSignalProvider =
        Providers.wrap(new SetCollectorFactory(timerSet, timerValue, 4));
    ValueProvider3 baseSignal = this.baseSignalProvider;
    // Merges baseSignalProvider with timerSignalProvider on the executor. Both must already be
    // assigned here.
    mergedSignalProvider = Providers.wrap(new MergeTaskFactory(baseSignal, executor, timerSignal, 1));
    ValueProvider3 network = parentComponent.networkSource;
    OptionalValue networkFlags = parentComponent.flagSource;
    this.networkProvider = Providers.wrap(new com.google.android.gms.internal.ads.W2_2(network, networkFlags, 2));
    ValueProvider3 networkValues = this.networkProvider;
    // Pairs the adSignalBuilder argument with networkProvider. It becomes a collection entry of
    // signalSet.
    adSignalTask = new SignalBuilderTaskFactory(adSignalBuilder, networkValues);
    this.attributionProvider = Providers.wrap(AttributionDefaults.INSTANCE);
    ParentComponent parentForAttribution = parent;
    ContextSupplier attributionContextSource = parentForAttribution.contextSource;
    // Attribution is built as a chain: context factory, then root over context and the parent
    // root, then time over root and the parent time source, then the attribution factory over the
    // defaults and time. Each link needs the previous one.
    attributionContext = new AttributionContextFactory(attributionContextSource);
    AttributionContextFactory contextFactory = attributionContext;
    ValueProvider3 root = parentForAttribution.rootSource;
    this.attributionRoot = new AttributionRootFactory(contextFactory, root);
    AttributionRootFactory rootFactory = this.attributionRoot;
    TimeSourceHolder time = parentForAttribution.timeSource;
    this.attributionTime = new AttributionTimeFactory(rootFactory, time);
    ValueProvider3 attributionValues = this.attributionProvider;
    AttributionTimeFactory timeFactory = this.attributionTime;
    this.attribution = new AttributionFactory(attributionValues, timeFactory);
    AttributionFactory attributionFactory = this.attribution;
    // Runs the attribution factory on the executor. The wrapped result is the second individual
    // entry of signalSet.
    attributionSignalProvider = Providers.wrap(new ExecutorTaskFactory(attributionFactory, executor, 4));
    // The adds alternate between two lists. Individual entries end up as merged then attribution;
    // collection entries end up as encoded then adSignalTask.
    List individualSignals = new ArrayList<>(2);
    List signalCollections = new ArrayList<>(2);
    signalCollections.add(this.encodedSignalProvider);
    individualSignals.add(mergedSignalProvider);
    signalCollections.add(adSignalTask);
    individualSignals.add(attributionSignalProvider);
    this.signalSet = new UnionSetProvider(individualSignals, signalCollections);
    UnionSetProvider collectedSignals = this.signalSet;
    // The collector holds the union set. The wrapper below binds it to the parent's executor
    // source.
    this.signalCollector = new SignalCollector(collectedSignals);
    ValueProvider3 parentExecutor = parent.executorSource;
    SignalCollector collector = this.signalCollector;
    signalCollectorProvider = Providers.wrap(new SignalCollectorFactory(parentExecutor, collector));
    ParentComponent parentForSignals = parent;
    PackageManagerHolder packageManager = parentForSignals.packageManagerSource;
    packageSignal = new PackageSignalFactory(packageManager, 0);
    ValueProvider3 preferences = parentForSignals.preferencesSource;
    preferenceSignal = new PreferenceSignalFactory(preferences, 0);
    // Sized through CollectionDefaults.capacity(2) for the package and preference signals. A
    // LinkedHashMap keeps one entry per key, so both entries stay only while the two decoded keys
    // differ.
    AbstractMap namedSignals = new LinkedHashMap<>(CollectionDefaults.capacity(2));
    PackageSignalFactory packageSignalValue = packageSignal;
    String packageKey = StringDecoder.decode("");
    Objects.requireNonNull(packageKey, StringDecoder.decode(""));
    Objects.requireNonNull(packageSignalValue, StringDecoder.decode(""));
    namedSignals.put(packageKey, packageSignalValue);
    PreferenceSignalFactory preferenceSignalValue = preferenceSignal;
    String preferenceKey = StringDecoder.decode("");
    Objects.requireNonNull(preferenceKey, StringDecoder.decode(""));
    Objects.requireNonNull(preferenceSignalValue, StringDecoder.decode(""));
    namedSignals.put(preferenceKey, preferenceSignalValue);
    this.namedSignalMap = new ValueMap(namedSignals);
    ContextSupplier adConfigContext = parent.contextSource;
    // Ad config built from adConfig6 and the parent context. This wrapped provider is the
    // widest-shared node, read by over a dozen later factories, including network info, workers,
    // native ads, tracking, payload, banner, client event and qualifier.
    adConfigProvider = Providers.wrap(new AdConfigFactory(adConfig6, adConfigContext, 0));
    ValueProvider3 adConfigValues = adConfigProvider;
    adConfigSignal = new AdConfigSignalFactory(adConfigValues, 0);
    ParentComponent parentForVersion = parent;
    ValueProvider3 version = parentForVersion.versionSource;
    this.versionSignal = new VersionSignalFactory(version, 0);
    TimeSourceHolder clockTime = parentForVersion.timeSource;
    clockSignalProvider = Providers.wrap(new ClockSignalFactory(clockTime, 0));
    ParentComponent parentForStorage = parent;
    TimeSourceHolder signalTime = parentForStorage.timeSource;
    this.timeSignal = new TimeSignalFactory(signalTime, 0);
    ContextSupplier signalContext = parentForStorage.contextSource;
    this.contextSignal = new ContextSignalFactory(signalContext, 0);
    ValueProvider3 storagePreferences = parentForStorage.preferencesSource;
    storageSignal = new StorageSignalFactory(storagePreferences, 1);
    ValueProvider3 readerPreferences = parentForStorage.preferencesSource;
    this.storageReader = new StorageReaderFactory(readerPreferences, 0);
    // ValueMapBuilder(7) is sized for exactly the seven puts that follow. Adding or removing a
    // signal changes that count.
    ValueMapBuilder builder = new ValueMapBuilder(7);
    AdConfigSignalFactory adConfigSignalValue = adConfigSignal;
    builder.put(StringDecoder.decode(""), adConfigSignalValue);
    VersionSignalFactory versionSignalValue = this.versionSignal;
    builder.put(StringDecoder.decode(""), versionSignalValue);
    ValueProvider3 clockSignal = clockSignalProvider;
    builder.put(StringDecoder.decode(""), clockSignal);
    TimeSignalFactory timeSignalValue = this.timeSignal;
    builder.put(StringDecoder.decode(""), timeSignalValue);
    ContextSignalFactory contextSignalValue = this.contextSignal;
    builder.put(StringDecoder.decode(""), contextSignalValue);
    StorageSignalFactory storageSignalValue = storageSignal;
    builder.put(StringDecoder.decode(""), storageSignalValue);
    StorageReaderFactory storageReaderValue = this.storageReader;
    builder.put(StringDecoder.decode(""), storageReaderValue);
    // The chained assignment stores signalMap and keeps a local for the merger.
    ValueMap signalValues = signalMap = builder.build();
    ValueMap namedSignalValues = this.namedSignalMap;
    // The merger needs both maps complete, so it comes after both builds.
    signalMapMerger = new SignalMapMerger(namedSignalValues, signalValues);
    ParentComponent parentForUsage = parent;
    ValueProvider3 usage = parentForUsage.usageSource;
    ValueProvider3 stats = parentForUsage.statsSource;
    ValueProvider3 storage = parentForUsage.storageSource;
    ValueProvider3 cache = parentForUsage.cacheSource;
    // Usage stats combine the parent's usage, stats, storage and cache sources.
    // sessionLoaderProvider receives it.
    usageStats = new UsageStatsFactory(usage, stats, storage, cache);
    ValueProvider3 stringsForVersion = stringProvider;
    // A version signal over the string defaults. It is reused by the session loader, exchange and
    // task dispatcher.
    this.stringVersionProvider = Providers.wrap(new VersionSignalFactory(stringsForVersion, 3));
    ParentComponent parentForLoader = parent;
    ValueProvider3 loaderRequests = parentForLoader.requestSource;
    UsageStatsFactory usageStatsValue = usageStats;
    ValueProvider3 stringVersion = this.stringVersionProvider;
    ValueProvider3 keys = parentForLoader.keySource;
    // The session loader uses the second builder argument, adSignalBuilder2, with the parent's
    // requests and keys, usage stats and the string version.
    this.sessionLoaderProvider = Providers.wrap(
        new SessionLoaderFactory(adSignalBuilder2, loaderRequests, usageStatsValue, stringVersion, keys));
    ParentComponent parentForStore = parent;
    ContextSupplier storeContext = parentForStore.contextSource;
    ServiceSource storeService = parentForStore.serviceSource;
    dataStoreProvider = Providers.wrap(new DataStoreFactory(storeContext, storeService, 5));
    ValueProvider3 dataStore = dataStoreProvider;
    // ProviderSwitch takes the cryptoProvider argument and the data store provider built just
    // above.
    this.cryptoSignal = new ProviderSwitch(cryptoProvider, dataStore, 3);
    // The cast stores the optional under its concrete type. keyStoreProvider reads this field
    // next.
    this.eventSinkValue = (OptionalValue) OptionalValue.ofNullable(eventSink);
    ValueProvider3 deviceInfoForKeys = deviceInfoProvider;
    OptionalValue eventSinkOptional = this.eventSinkValue;
    // The key store provider needs both device info and the event sink optional, so it comes after
    // both.
    this.keyStoreProvider =
        Providers.wrap(new com.google.android.gms.internal.ads.W2_2(deviceInfoForKeys, eventSinkOptional, 1));
    ValueProvider3 keyStore = this.keyStoreProvider;
    // Store task over the key store on the executor. It is the second individual entry of
    // requestSignalSet.
    storeTaskProvider = Providers.wrap(new StoreTaskFactory(keyStore, executor, 2));
    ValueProvider3 metaForValue = metaProvider;
    ValueProvider3 metaSessionForValue = parent.metaSessionFactory;
    // The meta value combines the meta provider with the parent's meta session factory. The queue
    // task, meta job and meta json providers reuse it.
    this.metaValueProvider = Providers.wrap(new ValueTaskFactory(metaForValue, metaSessionForValue, 2));
    ValueProvider3 timerValueForMerge = timerValueProvider;
    ParentComponent parentForMerge = parent;
    ValueProvider3 cacheForMerge = parentForMerge.cacheSource;
    ServiceSource serviceForMerge = parentForMerge.serviceSource;
    // The timer merge reads timerValueProvider together with the parent's cache and service
    // sources.
    this.timerMergeProvider =
        Providers.wrap(new MergeTaskFactory(timerValueForMerge, cacheForMerge, serviceForMerge, 2));
    ValueProvider3 metaValue = this.metaValueProvider;
    ValueProvider3 timerMerge = this.timerMergeProvider;
    // The queue task joins meta value and timer merge on the executor. It is the third individual
    // entry of requestSignalSet.
    queueTaskProvider = Providers.wrap(new QueueTaskFactory(metaValue, executor, timerMerge, 1));
    ValueProvider3 networkForJob = this.networkProvider;
    // Job over adSignalBuilder and the network provider. It is a collection entry of
    // requestSignalSet.
    adSignalJob = new JobFactory(adSignalBuilder, networkForJob);
    this.requestSignal = new RequestSignalFactory(requestConfig, 1);
    ValueProvider3 userPreferences = parent.preferencesSource;
    SignalSupplier userSignals = signalSupplier;
    ValueProvider3 userStrings = stringProvider;
    // The user store reads parent preferences, the signal supplier and the string defaults.
    // userTask, userLatency and userBinding read it.
    this.userStoreProvider =
        Providers.wrap(new UserStoreFactory(userPreferences, userSignals, userStrings, 1));
    ValueProvider3 userStore = this.userStoreProvider;
    this.userTask = new UserTaskFactory(userStore, executor, 1);
    ValueProvider3 adConfigForNetwork = adConfigProvider;
    networkInfo = new NetworkInfoFactory(adConfigForNetwork);
    NetworkInfoFactory networkInfoValue = networkInfo;
    // The network task takes the ad config provider as its first input and networkInfo, itself
    // built from that same provider, as its second.
    this.networkTaskProvider = Providers.wrap(new NetworkTaskFactory(adConfigForNetwork, networkInfoValue, 0));
    ValueProvider3 collectorForState = signalCollectorProvider;
    ValueProvider3 adConfigForState = adConfigProvider;
    // The state task joins the signal collector and ad config. sessionState reads it.
    this.stateTaskProvider = Providers.wrap(new StateTaskFactory(collectorForState, adConfigForState, 4));
    executorVersionSignal = new VersionSignalFactory(executor, 5);
    VersionSignalFactory executorVersion = executorVersionSignal;
    ParentComponent parentForExecutor = parent;
    ValueProvider3 executorForSignal = parentForExecutor.executorSource;
    // Built over executorVersionSignal from the line above and the parent executor. It becomes the
    // single second-slot interceptor.
    this.executorSignal = new com.google.android.gms.internal.ads.W2_2(executorVersion, executorForSignal, 5);
    SignalSupplier connectionSignals = signalSupplier;
    ValueProvider3 networkTask = this.networkTaskProvider;
    TimeSourceHolder connectionTime = parentForExecutor.timeSource;
    // Connection joins the executor, signals, network task and parent time. It is the first of the
    // 37 first-slot interceptors.
    connection = new ConnectionFactory(executor, connectionSignals, networkTask, connectionTime, 1);
    options = new OptionsFactory(adsOptions);
    this.contextHolder = new ContextHolderFactory(applicationContext);
    ContextHolderFactory contextHolderValue = this.contextHolder;
    contextValue = new ValueFactory(contextHolderValue, 3);
    // The context set puts the shared scheduler in the individual list and contextValue in the
    // collection list. The worker, contextSelection and sourceCollection read it.
    List contextSignals = new ArrayList<>(1);
    List contextCollections = new ArrayList<>(1);
    contextCollections.add(contextValue);
    contextSignals.add(scheduler);
    UnionSetProvider contextSet = this.contextSignalSet = new UnionSetProvider(contextSignals, contextCollections);
    OptionsFactory optionsValue = options;
    ValueProvider3 adConfigForWorker = adConfigProvider;
    // The worker needs the options built from adsOptions, the ad config and the context set
    // assigned just above.
    worker = new WorkerFactory(executor, optionsValue, adConfigForWorker, contextSet, 5);
    ParentComponent parentForEvents = parent;
    ValueProvider3 eventRequests = parentForEvents.requestSource;
    ServiceSource eventService = parentForEvents.serviceSource;
    SignalSupplier eventSignals = signalSupplier;
    this.requestEventProvider =
        Providers.wrap(new SignalBuilderTaskFactory(eventRequests, eventService, eventSignals, 1));
    ValueProvider3 metricRequests = parent.requestSource;
    ValueProvider3 requestEvents = this.requestEventProvider;
    // Metrics are built over the parent's request source and requestEventProvider. They are shared
    // by the cache holder, sync, validation, compression, lifecycle, job info, media and result
    // factories.
    metricsProvider = Providers.wrap(new com.google.android.gms.internal.ads.W2_2(metricRequests, requestEvents, 0));
    ValueProvider3 metrics = metricsProvider;
    cacheHolder = new CacheHolderFactory(metrics);
    CacheHolderFactory cacheHolderValue = cacheHolder;
    ParentComponent parentForAds = parent;
    ValueProvider3 locale = parentForAds.localeSource;
    ValueProvider3 dataStoreForSync = dataStoreProvider;
    SignalSupplier syncSignals = signalSupplier;
    ValueProvider3 metaForSync = metaProvider;
    // Sync joins the cache holder, parent locale, metrics, data store, signals and meta. It is the
    // third first-slot interceptor.
    sync = new SyncFactory(cacheHolderValue, locale, metrics, dataStoreForSync, syncSignals, metaForSync, 0);
    ValueProvider3 ads = parentForAds.adSource;
    ContextSupplier notificationContext = parentForAds.contextSource;
    ValueProvider3 users = parentForAds.userSource;
    // The notification, request event and format task factories all reuse the local syncSignals,
    // which holds signalSupplier.
    this.notification = new NotificationFactory(ads, syncSignals, notificationContext, users);
    ValueProvider3 eventRequestSource = parentForAds.requestSource;
    requestEvent = new RequestEventFactory(eventRequestSource, syncSignals, 1);
    ContextSupplier selectionContext = parentForAds.contextSource;
    UnionSetProvider contextSetForSelection = this.contextSignalSet;
    // The context selection and source collection both reuse the context set stored above.
    contextSelection = new SelectionFactory(executor, selectionContext, contextSetForSelection, 4);
    ValueProvider3 settings = parentForAds.settingsSource;
    ValueProvider3 jsonValues = parentForAds.jsonSource;
    ValueProvider3 formats = parentForAds.formatSource;
    view = new ViewFactory(settings, jsonValues, formats);
    ValueProvider3 adConfigForTask = adConfigProvider;
    adConfigTask = new ValueTaskFactory(adConfigForTask, executor, 3);
    sourceCollection = new SourceCollectionFactory(contextSetForSelection, 2);
    this.configHolder = new ConfigHolderFactory(adConfig6);
    ConfigHolderFactory configHolderValue = this.configHolder;
    configTask = new ExecutorTaskFactory(executor, configHolderValue, 5);
    ContextSupplier bindingContext = parentForAds.contextSource;
    contextBinding = new BindingFactory(bindingContext, executor, 5);
    NetworkInfoFactory networkInfoForState = networkInfo;
    ValueProvider3 networkTaskForState = this.networkTaskProvider;
    // The network state task joins networkInfo with networkTaskProvider.
    networkStateTask = new StateTaskFactory(networkInfoForState, networkTaskForState, 7);
    OptionalValue eventSinkForStorage = this.eventSinkValue;
    // The storage signal built over the event sink optional becomes a first-slot interceptor.
    eventSinkStorage = new StorageSignalFactory(eventSinkForStorage, 6);
    ConfigHolder formatConfig = parentForAds.configSource;
    ServiceSource formatService = parentForAds.serviceSource;
    formatTask = new FormatTaskFactory(executor, syncSignals, formatConfig, formatService, 0);
    ContextSupplier storeTaskContext = parentForAds.contextSource;
    contextStoreTask = new StoreTaskFactory(executor, storeTaskContext, 3);
    ValueProvider3 managers = parentForAds.managerSource;
    ContextSupplier managerContext = parentForAds.contextSource;
    // The manager selection is wrapped and stored, then fed straight into managerState.
    ValueProvider3 managerSelection = managerSelectionProvider =
        Providers.wrap(new SelectionFactory(managers, managerContext, executor, 2));
    managerState = new StateTaskFactory(managerSelection, executor, 6);
    ParentComponent parentForHandlers = parent;
    ContextSupplier handlerContext = parentForHandlers.contextSource;
    ConfigHolder handlerConfig = parentForHandlers.configSource;
    handler = new HandlerFactory(executor, handlerContext, handlerConfig, 1);
    // contextCollector reuses the handler's context local, which holds the parent context source.
    contextCollector = new SetCollectorFactory(executor, handlerContext, 6);
    executorTimeSignal = new TimeSignalFactory(executor, 2);
    ValueProvider3 mediaValues = parentForHandlers.mediaSource;
    ContextSupplier mediaContext = parentForHandlers.contextSource;
    mediaCollector = new CollectorTaskFactory(mediaValues, executor, mediaContext, 4);
    loaderTask = new LoaderTaskFactory(executor, 1);
    ValueProvider3 versions = parentForHandlers.versionSource;
    versionTask = new UserTaskFactory(executor, versions, 2);
    ValueProvider3 gatewayUsers = parentForHandlers.userSource;
    gateway = new GatewayFactory(executor, gatewayUsers, 3);
    ValueProvider3 preferenceSettings = parentForHandlers.settingsSource;
    // The settings preference is wrapped and stored because nativeAd uses it here and auth reads
    // the stored field later.
    ValueProvider3 settingsPreference = this.settingsPreferenceProvider =
        Providers.wrap(new PreferenceSignalFactory(preferenceSettings, 4));
    ParentComponent parentForNative = parent;
    ValueProvider3 nativeExecutor = parentForNative.executorSource;
    ValueProvider3 views = parentForNative.viewSource;
    ValueProvider3 adConfigForNative = adConfigProvider;
    SignalSupplier nativeSignals = signalSupplier;
    ValueProvider3 nativeSettings = parentForNative.settingsSource;
    ValueProvider3 sdk = parentForNative.sdkSource;
    // nativeAd takes eight inputs, including the shared scheduler and the settings preference from
    // the line above.
    nativeAd = new NativeAdFactory(nativeExecutor, scheduler, views, adConfigForNative, nativeSignals,
        settingsPreference, nativeSettings, sdk);
    ContextSupplier utilityContext = parentForNative.contextSource;
    utility = new UtilityFactory(executor, utilityContext, 1);
    // The ValueHolder local and the stored optional are the same object. The preference signal
    // receives the local.
    ValueHolder clockValue = OptionalValue.ofNullable(clockSource);
    clockSourceValue = (OptionalValue) clockValue;
    clockPreferenceSignal = new PreferenceSignalFactory(clockValue, 5);
    ValueProvider3 timerForStrings = timerProvider;
    ValueProvider3 stringsForTimer = stringProvider;
    // Joins the timer and string defaults. It is a first-slot interceptor.
    timerStringTask = new UserTaskFactory(timerForStrings, stringsForTimer, 3);
    ParentComponent parentForOverlay = parent;
    ValueProvider3 web = parentForOverlay.webSource;
    SignalSupplier overlaySignals = signalSupplier;
    // overlaySignals holds signalSupplier and is reused by tracking, format, jobHost and feature.
    overlay = new OverlayFactory(executor, web, overlaySignals, scheduler, 2);
    ValueProvider3 storePreferences = parentForOverlay.preferencesSource;
    preferenceStore = new DataStoreFactory(executor, storePreferences, 4);
    ValueProvider3 trackingExecutor = parentForOverlay.executorSource;
    ValueProvider3 adConfigForTracking = adConfigProvider;
    OptionalValue trackingFlags = parentForOverlay.flagSource;
    tracking = new TrackingFactory(trackingExecutor, scheduler, adConfigForTracking, overlaySignals, trackingFlags);
    format = new FormatFactory(executor, overlaySignals, 5);
    ContextSupplier workerContext = parentForOverlay.contextSource;
    ValueProvider3 workerUsers = parentForOverlay.userSource;
    ValueProvider3 workerExecutor = parentForOverlay.executorSource;
    contextWorker = new WorkerFactory(workerContext, workerUsers, workerExecutor, executor, 4);
    ValueProvider3 jobs = parentForOverlay.jobSource;
    jobHost = new HostFactory(executor, overlaySignals, jobs, 2);
    ContextSupplier valueContext = parentForOverlay.contextSource;
    contextValueFactory = new ValueFactory(valueContext, 5);
    ContextSupplier featureContext = parentForOverlay.contextSource;
    feature = new FeatureFactory(featureContext, overlaySignals);
    // RequestHolder(37, 1) matches the 37 addFirst calls and the one addSecond call below. The
    // parent's adSource and handlerSource join the set alongside this component's factories.
    RequestHolder interceptors = new RequestHolder(37, 1);
    // The one second-slot entry: executorSignal.
    interceptors.addSecond(this.executorSignal);
    interceptors.addFirst(connection);
    interceptors.addFirst(worker);
    interceptors.addFirst(sync);
    interceptors.addFirst(this.notification);
    interceptors.addFirst(requestEvent);
    interceptors.addFirst(contextSelection);
    interceptors.addFirst(view);
    interceptors.addFirst(adConfigTask);
    interceptors.addFirst(sourceCollection);
    interceptors.addFirst(configTask);
    interceptors.addFirst(contextBinding);
    interceptors.addFirst(networkStateTask);
    interceptors.addFirst(eventSinkStorage);
    interceptors.addFirst(formatTask);
    interceptors.addFirst(contextStoreTask);
    interceptors.addFirst(managerState);
    interceptors.addFirst(handler);
    interceptors.addFirst(parent.adSource);
    interceptors.addFirst(contextCollector);
    interceptors.addFirst(parent.handlerSource);
    interceptors.addFirst(executorTimeSignal);
    interceptors.addFirst(mediaCollector);
    interceptors.addFirst(loaderTask);
    interceptors.addFirst(versionTask);
    interceptors.addFirst(gateway);
    interceptors.addFirst(nativeAd);
    interceptors.addFirst(utility);
    interceptors.addFirst(clockPreferenceSignal);
    interceptors.addFirst(timerStringTask);
    interceptors.addFirst(overlay);
    interceptors.addFirst(preferenceStore);
    interceptors.addFirst(tracking);
    interceptors.addFirst(format);
    interceptors.addFirst(contextWorker);
    interceptors.addFirst(jobHost);
    interceptors.addFirst(contextValueFactory);
    interceptors.addFirst(feature);
    // The set is built only after all 38 adds have run.
    interceptorSet = interceptors.build();
    ParentComponent parentForHistory = parent;
    ContextSupplier historyContext = parentForHistory.contextSource;
    ValueProvider3 sessionForHistory = sessionProvider;
    ValueProvider3 historyStorage = parentForHistory.storageSource;
    // History consumes the interceptor set along with the parent context, the session provider and
    // parent storage.
    history = new HistoryFactory(historyContext, interceptorSet, sessionForHistory, historyStorage);
    ValueProvider3 collectorForSession = signalCollectorProvider;
    ConfigHolder sessionConfigHolder = parentForHistory.configSource;
    NetworkInfoFactory sessionNetworkInfo = networkInfo;
    PackageInfoFactory sessionPackageInfo = packageInfo;
    ValueProvider3 sessionNetworkTask = this.networkTaskProvider;
    ValueProvider3 sessionStateTask = this.stateTaskProvider;
    TimeSourceHolder sessionTime = parentForHistory.timeSource;
    ValueProvider3 sessionTimer = timerProvider;
    SignalSupplier sessionSignals = signalSupplier;
    // Session state gathers ten inputs, including history. It must follow history and the network
    // and state tasks.
    sessionState = new SessionStateFactory(collectorForSession, sessionConfigHolder, sessionNetworkInfo,
        sessionPackageInfo, sessionNetworkTask, sessionStateTask, sessionTime, sessionTimer, history,
        sessionSignals);
    ContextSupplier coordinatorContext = parentForHistory.contextSource;
    ValueProvider3 coordinatorAttribution = this.attributionProvider;
    AttributionRootFactory coordinatorRoot = this.attributionRoot;
    TimeSourceHolder coordinatorTime = parentForHistory.timeSource;
    // The coordinator needs sessionState and the attribution root built earlier.
    coordinator = new CoordinatorFactory(coordinatorContext, sessionState, coordinatorAttribution,
        coordinatorRoot, coordinatorTime);
    TimeSourceHolder coordinatorTaskTime = parentForHistory.timeSource;
    // The coordinator feeds a network task with parent time, then a state task on the executor.
    // The wrapped state task becomes the fifth individual entry of requestSignalSet.
    coordinatorProvider = Providers.wrap(new NetworkTaskFactory(coordinator, coordinatorTaskTime, 4));
    coordinatorStateProvider = Providers.wrap(new StateTaskFactory(coordinatorProvider, executor, 5));
    // Capacities 5 and 2 match the five individual adds (crypto, store task, queue task, user
    // task, coordinator state) and the two collection adds (adSignalJob, requestSignal).
    List requestSignals = new ArrayList<>(5);
    List requestCollections = new ArrayList<>(2);
    requestSignals.add(this.cryptoSignal);
    requestSignals.add(storeTaskProvider);
    requestSignals.add(queueTaskProvider);
    requestCollections.add(adSignalJob);
    requestCollections.add(this.requestSignal);
    requestSignals.add(this.userTask);
    requestSignals.add(coordinatorStateProvider);
    requestSignalSet = new UnionSetProvider(requestSignals, requestCollections);
    // requestJobProvider is stored because createNetworkConfig reads it.
    requestJobProvider = Providers.wrap(new JobInfoFactory(requestConfig, requestSignalSet, 2));
    defaults = new DefaultsFactory(adConfig6);
    emptyDefaultsProvider = Providers.wrap(EmptyDefaults.INSTANCE);
    ValueProvider3 sessionLoader = this.sessionLoaderProvider;
    ParentComponent parentForPayload = parent;
    ConfigHolder payloadConfig = parentForPayload.configSource;
    CacheHolderFactory payloadCache = cacheHolder;
    ValueProvider3 payloadLocale = parentForPayload.localeSource;
    ValueProvider3 payloadAdConfig = adConfigProvider;
    ValueProvider3 payloadRequests = parentForPayload.requestSource;
    ValueProvider3 payloadManagers = parentForPayload.managerSource;
    // The payload assembler joins the session loader, parent config, locale, requests and
    // managers, the cache holder, ad config and both defaults. The exchange consumes it.
    payloadAssemblerProvider = Providers.wrap(new PayloadAssemblerFactory(sessionLoader, payloadConfig,
        payloadCache, payloadLocale, payloadAdConfig, defaults, emptyDefaultsProvider, payloadRequests,
        payloadManagers));
    hostContext = new HostContextFactory(applicationContext);
    flagReader = new FlagReaderFactory(adConfig6);
    optionReader = new OptionReaderFactory(requestConfig);
    OptionalValue scopeFlags = parent.flagSource;
    ValueProvider3 scopeLoader = this.sessionLoaderProvider;
    // The scope signal joins parent flags, the host context, the flag and option readers and the
    // session loader.
    scopeSignal = new ScopeSignalFactory(scopeFlags, hostContext, flagReader, optionReader, scopeLoader, 1);
    AbstractMap scopeSignals = new LinkedHashMap<>(CollectionDefaults.capacity(1));
    String scopeKey = StringDecoder.decode("");
    Objects.requireNonNull(scopeKey, StringDecoder.decode(""));
    Objects.requireNonNull(scopeSignal, StringDecoder.decode(""));
    scopeSignals.put(scopeKey, scopeSignal);
    // The scope map holds its single entry, after the same null checks used for the other maps.
    scopeSignalMap = new ValueMap(scopeSignals);
    // Uses OptionalValue.of, not ofNullable, since self is this.
    ValueHolder selfHolder = OptionalValue.of(self);
    selfValue = (OptionalValue) selfHolder;
    ValueProvider3 adConfigForQueue = adConfigProvider;
    ParentComponent parentForLookup = parent;
    ValueProvider3 work = parentForLookup.workSource;
    // The work queue takes ad config, this component's optional and the parent's work source.
    // primaryLookup receives it.
    workQueue = new QueueTaskFactory(adConfigForQueue, selfHolder, work, 2);
    ValueProvider3 collectorForLookup = signalCollectorProvider;
    ValueProvider3 queues = parentForLookup.queueSource;
    ValueProvider3 lookupMetrics = parentForLookup.metricsSource;
    primaryLookup = new LookupFactory(collectorForLookup, queues, lookupMetrics, workQueue);
    ValueProvider3 settingsPreferenceForAuth = this.settingsPreferenceProvider;
    auth = new AuthFactory(settingsPreferenceForAuth);
    ConfigHolder hostConfig = parentForLookup.configSource;
    // configHost shares the ad config local and selfHolder with workQueue. secondaryLookup
    // receives it, together with auth.
    configHost = new HostFactory(adConfigForQueue, selfHolder, hostConfig, 1);
    ValueProvider3 lookupQueues = parentForLookup.queueSource;
    // Both lookups share the collector local. They differ in their third and fourth inputs:
    // metrics and the work queue versus auth and configHost.
    secondaryLookup = new LookupFactory(collectorForLookup, lookupQueues, auth, configHost);
    AbstractMap lookups = new LinkedHashMap<>(CollectionDefaults.capacity(2));
    String primaryLookupKey = StringDecoder.decode("");
    Objects.requireNonNull(primaryLookupKey, StringDecoder.decode(""));
    Objects.requireNonNull(primaryLookup, StringDecoder.decode(""));
    lookups.put(primaryLookupKey, primaryLookup);
    String secondaryLookupKey = StringDecoder.decode("");
    Objects.requireNonNull(secondaryLookupKey, StringDecoder.decode(""));
    Objects.requireNonNull(secondaryLookup, StringDecoder.decode(""));
    lookups.put(secondaryLookupKey, secondaryLookup);
    // Two-entry lookup map, under the same one-entry-per-key rule of LinkedHashMap.
    lookupMap = new ValueMap(lookups);
    ContextSupplier requestContext = parent.contextSource;
    // Wrapped with Singletons.of rather than Providers.wrap. asyncRequestProvider receives this
    // stored wrapper.
    networkRequestProvider = Singletons.of(new NetworkRequestFactory(requestContext, 0));
    ValueProvider3 asyncRequests = parent.requestSource;
    // The async request factory is also wrapped with Singletons.of. bannerBuilder receives it.
    asyncRequestProvider =
        Singletons.of(new AsyncRequestFactory(networkRequestProvider, asyncRequests, executor, 3));
    ParentComponent parentForResolver = parent;
    ContextSupplier resolverContext = parentForResolver.contextSource;
    ValueProvider3 resolverExecutor = parentForResolver.executorSource;
    MetricFactory resolverMetrics = parentForResolver.metricFactory;
    ValueProvider3 resolverSession = sessionProvider;
    // The name resolver reads the parent context, executor and metric factory, plus the session
    // provider. clientEventProvider receives it.
    nameResolverProvider = Providers.wrap(
        new NameResolverFactory(resolverContext, resolverExecutor, resolverMetrics, resolverSession, 0));
    ParentComponent parentForJson = parent;
    JsonHolder jsonHolder = parentForJson.jsonHolder;
    this.json = new JsonFactory(jsonHolder, 1);
    ValueProvider3 adConfigForClient = adConfigProvider;
    ValueProvider3 clientManagers = parentForJson.managerSource;
    ConfigHolder clientConfig = parentForJson.configSource;
    LocaleFactory clientLocale = parentForJson.localeFactory;
    ValueProvider3 clientDeviceInfo = deviceInfoProvider;
    // The client event joins ad config, managers, the resolver, config, locale, device info and
    // json. The request builder and banner builder reuse it.
    clientEventProvider = Providers.wrap(new ClientEventFactory(adConfigForClient, clientManagers,
        nameResolverProvider, clientConfig, clientLocale, clientDeviceInfo, this.json));
    payloadDefaultsProvider = Providers.wrap(PayloadBuilder.DEFAULT);
    SignalSupplier builderSignals = signalSupplier;
    ParentComponent parentForBuilder = parent;
    ValueProvider3 builderWork = parentForBuilder.workSource;
    ValueProvider3 adConfigForBuilder = adConfigProvider;
    ValueProvider3 builderStorage = parentForBuilder.storageSource;
    ValueProvider3 builderCache = parentForBuilder.cacheSource;
    ValueProvider3 builderKeys = parentForBuilder.keySource;
    ValueProvider3 builderHistory = parentForBuilder.historySource;
    // The request builder takes nine inputs, ending with the payload defaults. bannerBuilder
    // receives it.
    requestBuilderProvider = Providers.wrap(new RequestBuilderFactory(builderSignals, builderWork,
        clientEventProvider, adConfigForBuilder, builderStorage, builderCache, builderKeys, builderHistory,
        payloadDefaultsProvider));
    ValueProvider3 adConfigForBanner = adConfigProvider;
    ParentComponent parentForBanner = parent;
    ValueProvider3 bannerManagers = parentForBanner.managerSource;
    ConfigHolder bannerConfig = parentForBanner.configSource;
    LocaleFactory bannerLocale = parentForBanner.localeFactory;
    ValueProvider3 bannerDeviceInfo = deviceInfoProvider;
    SignalSupplier bannerSignals = signalSupplier;
    ValueProvider3 bannerExecutor = parentForBanner.executorSource;
    ValueProvider3 bannerStorage = parentForBanner.storageSource;
    ValueProvider3 bannerCache = parentForBanner.cacheSource;
    ValueProvider3 bannerKeys = parentForBanner.keySource;
    ValueProvider3 bannerHistory = parentForBanner.historySource;
    // bannerBuilder takes fifteen inputs, including the async request, request builder and client
    // event providers. It is then shared by bannerHolder and panelAdapter.
    bannerBuilder = new BannerBuilder(adConfigForBanner, asyncRequestProvider, bannerManagers, bannerConfig,
        bannerLocale, bannerDeviceInfo, bannerSignals, requestBuilderProvider, clientEventProvider,
        bannerExecutor, bannerStorage, bannerCache, bannerKeys, bannerHistory, payloadDefaultsProvider);
    bannerHolder = new BannerHolder(bannerBuilder);
    // The panel adapter wraps both the builder and the holder built over that same builder.
    panelAdapter = new PanelAdapter(bannerBuilder, bannerHolder);
    ValueProvider3 sessionStore = ParentComponent.sessionStoreOf(parentForBanner);
    // bannerLoader binds this component's optional, the executor, the panel adapter and the parent
    // session store. loaderMap holds it.
    bannerLoader = new SessionLoaderFactory(selfValue, executor, panelAdapter, sessionStore,
        payloadDefaultsProvider, 1);
    // ValueMap.builder(1) is sized for the single putValue that follows.
    ValueMapBuilder loaderBuilder = ValueMap.builder(1);
    loaderBuilder.putValue(StringDecoder.decode(""), bannerLoader);
    loaderMap = loaderBuilder.build();
    ParentComponent parentForHost = parent;
    ValueProvider3 remoteConfig = ParentComponent.remoteConfigOf(parentForHost);
    ValueProvider3 timingValues = ParentComponent.timingOf(parentForHost);
    // The host loader uses the parent's remote config and timing values with the flag reader,
    // option reader and host context.
    hostLoaderProvider = Providers.wrap(
        new SessionLoaderFactory(remoteConfig, flagReader, optionReader, hostContext, timingValues, 0));
    ContextHolderFactory contextHolderForEvents = this.contextHolder;
    // The event aggregator needs all three maps and the host loader, so it follows them.
    eventAggregatorProvider = Providers.wrap(new EventAggregatorFactory(scopeSignalMap, lookupMap, loaderMap,
        hostLoaderProvider, contextHolderForEvents, 0));
    ParentComponent parentForExchange = parent;
    ValueProvider3 appContext = ParentComponent.appContextOf(parentForExchange);
    ValueProvider3 collectorForExchange = signalCollectorProvider;
    ValueProvider3 exchangeLoader = this.sessionLoaderProvider;
    ValueProvider3 deviceState = ParentComponent.deviceStateOf(parentForExchange);
    ValueProvider3 backgroundExecutor = ParentComponent.backgroundExecutorOf(parentForExchange);
    ValueProvider3 exchangeStringVersion = this.stringVersionProvider;
    ValueProvider3 exchangeSession = sessionProvider;
    // The exchange joins the parent app context, device state and background executor with the
    // collector, session loader, request job, payload assembler, event aggregator, string version
    // and session. The task dispatcher consumes it.
    exchange = new ExchangeFactory(appContext, collectorForExchange, exchangeLoader, requestJobProvider,
        payloadAssemblerProvider, deviceState, eventAggregatorProvider, backgroundExecutor,
        exchangeStringVersion, exchangeSession);
    ValueProvider3 metricsForValidation = metricsProvider;
    // Validation pairs the payloadBuilder argument with metrics. The latency provider reads the
    // key store on the executor.
    validation = new ValidationFactory(payloadBuilder, metricsForValidation, 0);
    ValueProvider3 keyStoreForLatency = this.keyStoreProvider;
    latencyProvider = Providers.wrap(new LatencyFactory(keyStoreForLatency, executor, 4));
    // UnionSetProvider.builder(2, 0) is sized for the two addFirst calls and no addSecond.
    RequestHolder validationBuilder = UnionSetProvider.builder(2, 0);
    validationBuilder.addFirst(validation);
    validationBuilder.addFirst(latencyProvider);
    validationSet = validationBuilder.build();
    // Storage signal over the validation set. It is passed to the task dispatcher.
    validationStorageProvider = Providers.wrap(new StorageSignalFactory(validationSet, 4));
    // This empty optional is given to the task dispatcher unchanged.
    emptyValue = (OptionalValue) OptionalValue.ofNullable(null);
    ParentComponent parentForMediation = parent;
    ValueProvider3 webViewContext = ParentComponent.appContextOf(parentForMediation);
    webView = new WebViewFactory(webViewContext);
    ValueProvider3 analyticsStore = ParentComponent.analyticsStoreOf(parentForMediation);
    analytics = new AnalyticsFactory(analyticsStore);
    ValueProvider3 keyManagerContext = ParentComponent.appContextOf(parentForMediation);
    PolicyHolder policy = PolicyDefaults.get();
    ValueProvider3 keyStoreSource = ParentComponent.keyStoreOf(parentForMediation);
    ValueProvider3 cacheSource = ParentComponent.cacheOf(parentForMediation);
    ValueProvider3 sdkVersion = ParentComponent.sdkVersionOf(parentForMediation);
    // The key manager takes the policy from PolicyDefaults.get() and the analytics factory.
    // summary reuses that analytics factory.
    keyManager = new KeyManagerFactory(keyManagerContext, policy, keyStoreSource, analytics, cacheSource,
        sdkVersion);
    ValueProvider3 mediationSdkVersion = ParentComponent.sdkVersionOf(parentForMediation);
    ValueProvider3 mediationContext = ParentComponent.appContextOf(parentForMediation);
    ValueProvider3 uiExecutor = ParentComponent.uiExecutorOf(parentForMediation);
    // Mediation joins the web view, the key manager and parent accessors. The task dispatcher
    // receives it.
    mediation = new MediationFactory(webView, keyManager, mediationSdkVersion, mediationContext, uiExecutor);
    ValueProvider3 adConfigForQualifier = adConfigProvider;
    qualifier = new QualifierFactory(adConfigForQualifier);
    // The qualifier over ad config and the key manager together form mediationInfo, which campaign
    // consumes.
    mediationInfo = new MediationInfoFactory(qualifier, keyManager);
    ValueProvider3 campaignContext = ParentComponent.appContextOf(parentForMediation);
    SignalSupplier campaignSignals = signalSupplier;
    ValueProvider3 campaignExecutor = ParentComponent.backgroundExecutorOf(parentForMediation);
    ValueProvider3 campaignAttribution = this.attributionProvider;
    ValueProvider3 campaignSession = sessionProvider;
    // The campaign uses both the shared executor and the parent background executor, plus
    // mediationInfo.
    campaign = new CampaignFactory(campaignContext, campaignSignals, mediationInfo, executor, campaignExecutor,
        campaignAttribution, campaignSession, 0);
    // campaignSet holds the campaign factory as its one entry. check receives it.
    SingleSetBuilder campaignBuilder = SingleSet.builder();
    StringDecoder.decode("");
    campaignBuilder.add(campaign);
    this.campaignSet = campaignBuilder.build();
    ValueProvider3 metricsForCompression = metricsProvider;
    // The compression, key-store task, lifecycle, meta job, ad signal merge, preference, latency
    // and context job nodes below are all inputs of the dispatch set.
    compression = new CompressionFactory(payloadBuilder, metricsForCompression, 0);
    ValueProvider3 keyStoreForTask = this.keyStoreProvider;
    keyStoreTaskProvider = Providers.wrap(new ValueTaskFactory(keyStoreForTask, executor, 1));
    ParentComponent parentForKeepAlive = parent;
    ValueProvider3 keepAliveContext = ParentComponent.appContextOf(parentForKeepAlive);
    SignalSupplier keepAliveSignals = signalSupplier;
    ValueProvider3 keepAliveExecutor = ParentComponent.uiExecutorOf(parentForKeepAlive);
    ValueProvider3 networkState = ParentComponent.networkStateOf(parentForKeepAlive);
    ValueProvider3 keepAliveSettings = ParentComponent.settingsOf(parentForKeepAlive);
    ValueProvider3 keepAliveSdkVersion = ParentComponent.sdkVersionOf(parentForKeepAlive);
    keepAliveProvider = Providers.wrap(new KeepAliveFactory(keepAliveContext, keepAliveSignals, keepAliveExecutor,
        networkState, keepAliveSettings, keepAliveSdkVersion));
    // The lifecycle factory joins the aztecBarcodeWriter argument with the keep-alive provider
    // built just above.
    lifecycleProvider = Providers.wrap(new LifecycleFactory(aztecBarcodeWriter, keepAliveProvider, 1));
    ValueProvider3 metaValueForJob = this.metaValueProvider;
    ValueProvider3 timerMergeForJob = this.timerMergeProvider;
    metaJobProvider = Providers.wrap(new JobFactory(metaValueForJob, executor, timerMergeForJob, 1));
    ValueProvider3 networkForMerge = this.networkProvider;
    adSignalMerge = new MergeTaskFactory(adSignalBuilder, networkForMerge);
    requestPreferenceSignal = new PreferenceSignalFactory(requestConfig, 6);
    ValueProvider3 userStoreForLatency = this.userStoreProvider;
    userLatency = new LatencyFactory(userStoreForLatency, executor, 5);
    ParentComponent parentForJob = parent;
    ValueProvider3 contextJobContext = ParentComponent.appContextOf(parentForJob);
    ValueProvider3 sharedPrefs = ParentComponent.sharedPrefsOf(parentForJob);
    appContextJob = new ContextJobFactory(contextJobContext, sharedPrefs);
    contextJobProvider = Providers.wrap(new com.google.android.gms.internal.ads.W2_2(appContextJob, executor, 3));
    // UnionSetProvider.builder(6, 2) matches the six addFirst and two addSecond calls. The
    // second-slot entries are adSignalMerge and requestPreferenceSignal.
    RequestHolder dispatchBuilder = UnionSetProvider.builder(6, 2);
    dispatchBuilder.addFirst(compression);
    dispatchBuilder.addFirst(keyStoreTaskProvider);
    dispatchBuilder.addFirst(lifecycleProvider);
    dispatchBuilder.addFirst(metaJobProvider);
    dispatchBuilder.addSecond(adSignalMerge);
    dispatchBuilder.addSecond(requestPreferenceSignal);
    dispatchBuilder.addFirst(userLatency);
    dispatchBuilder.addFirst(contextJobProvider);
    dispatchSet = dispatchBuilder.build();
    this.dispatcher = new DispatcherFactory(dispatchSet);
    // check joins campaignSet with dispatcher. The task dispatcher receives it.
    check = new CheckFactory(this.campaignSet, this.dispatcher);
    ParentComponent parentForQuery = parent;
    ValueProvider3 queryContext = ParentComponent.appContextOf(parentForQuery);
    ValueProvider3 queryExecutor = ParentComponent.backgroundExecutorOf(parentForQuery);
    this.query = new QueryFactory(queryContext, queryExecutor);
    index = new IndexFactory(this.query);
    ValueProvider3 collectorForDownload = signalCollectorProvider;
    // The query feeds index, and index plus the signal collector feed download. That order is
    // fixed by construction.
    download = new DownloadFactory(index, collectorForDownload);
    ValueProvider3 journalContext = ParentComponent.appContextOf(parentForQuery);
    ValueProvider3 journalExecutor = ParentComponent.backgroundExecutorOf(parentForQuery);
    journal = new JournalFactory(journalContext, journalExecutor);
    ValueProvider3 summaryContext = ParentComponent.appContextOf(parentForQuery);
    ValueProvider3 configStore = ParentComponent.configStoreOf(parentForQuery);
    ValueProvider3 policySource = ParentComponent.policyOf(parentForQuery);
    PolicyHolder summaryPolicy = PolicyDefaults.get();
    summary = new SummaryFactory(summaryContext, configStore, policySource, analytics, summaryPolicy);
    // The queue key joins the journal and summary. historyLoader receives it.
    queueKey = new QueueKeyFactory(journal, summary);
    SignalSupplier historySignals = signalSupplier;
    ValueProvider3 historyUiExecutor = ParentComponent.uiExecutorOf(parentForQuery);
    ValueProvider3 historySdkVersion = ParentComponent.sdkVersionOf(parentForQuery);
    ValueProvider3 historySession = sessionProvider;
    ValueProvider3 historyAppContext = ParentComponent.appContextOf(parentForQuery);
    // The history loader reuses dispatcher, the queue key and the collector local. It is an input
    // of the task dispatcher.
    historyLoader = new HistoryLoaderFactory(this.dispatcher, queueKey, collectorForDownload, historySignals,
        historyUiExecutor, historySdkVersion, historySession, historyAppContext);
    RequestMapperFactory mapper = requestMapper;
    SignalMapMerger merger = signalMapMerger;
    ValueProvider3 stringVersionForSession = this.stringVersionProvider;
    // The task dispatcher takes thirteen inputs, so it comes after all of them. Its wrapped
    // provider is what createSession returns.
    this.sessionResultProvider = Providers.wrap(new TaskDispatcherFactory(mapper, historySignals,
        collectorForDownload, merger, exchange, validationStorageProvider, emptyValue, mediation, sessionState,
        check, stringVersionForSession, download, historyLoader));
    ValueProvider3 networkForQueue = this.networkProvider;
    // These nodes are built from adSignalBuilder with networkProvider, from requestConfig, or from
    // payloadBuilder with metrics. None of them is read again inside the constructor.
    adSignalQueue = new QueueTaskFactory(adSignalBuilder, networkForQueue);
    requestLocale = new LocaleFactory(requestConfig, 0);
    ValueProvider3 metricsForLifecycle = metricsProvider;
    payloadLifecycle = new LifecycleFactory(payloadBuilder, metricsForLifecycle, 0);
    // The dispatch task reuses the networkForQueue local and runs on the shared executor.
    adSignalDispatch = new DispatchTaskFactory(adSignalBuilder, networkForQueue, executor, 1);
    requestStatus = new StatusFactory(requestConfig, 2);
    buildInfo = new BuildInfoFactory(adConfig6);
    this.payloadJobInfo = new JobInfoFactory(payloadBuilder, metricsForLifecycle, 0);
    ValueProvider3 keyStoreForNetwork = this.keyStoreProvider;
    keyStoreNetworkProvider = Providers.wrap(new NetworkTaskFactory(keyStoreForNetwork, executor, 3));
    ValueProvider3 networkForHost = this.networkProvider;
    adSignalHost = new HostFactory(adSignalBuilder, networkForHost);
    appInfo = new AppInfoFactory(requestConfig, 1);
    ValueProvider3 metricsForMedia = metricsProvider;
    media = new MediaFactory(payloadBuilder, metricsForMedia, 0);
    ValueProvider3 keyStoreForBinding = this.keyStoreProvider;
    keyStoreBindingProvider = Providers.wrap(new BindingFactory(keyStoreForBinding, executor, 2));
    ValueProvider3 networkForSelection = this.networkProvider;
    adSignalSelection = new SelectionFactory(adSignalBuilder, networkForSelection);
    dataAdapter = new DataAdapterFactory(requestConfig, 2);
    token = new TokenFactory(requestConfig, 1);
    requestMetric = new MetricFactory(requestConfig, 1);
    extra = new ExtraFactory(requestConfig, 1);
    ValueProvider3 metricsForResult = metricsProvider;
    resultProvider = Providers.wrap(new ResultFactory(payloadBuilder, metricsForResult, 0));
    ValueProvider3 keyStoreForUser = this.keyStoreProvider;
    keyStoreUserProvider = Providers.wrap(new UserTaskFactory(keyStoreForUser, executor, 0));
    ValueProvider3 metaValueForJson = this.metaValueProvider;
    ValueProvider3 timerMergeForJson = this.timerMergeProvider;
    metaJsonProvider = Providers.wrap(new JsonFieldFactory(metaValueForJson, timerMergeForJson));
    ValueProvider3 networkForJson = this.networkProvider;
    adSignalJson = new JsonFieldFactory(adSignalBuilder, networkForJson);
    error = new ErrorFactory(requestConfig, 1);
    defaultRequestMetric = new MetricFactory(requestConfig, 0);
    // Built over coordinatorProvider and the executor. Its wrapped form is stored in
    // coordinatorSignalProvider.
    coordinatorSignalProvider =
        Providers.wrap(new com.google.android.gms.internal.ads.W2_2(coordinatorProvider, executor, 4));
    ValueProvider3 networkForMemory = this.networkProvider;
    memory = new MemoryFactory(adSignalBuilder, networkForMemory);
    quota = new QuotaFactory(requestConfig, 1);
    // UnionSetProvider.builder(0, 2) matches the two addSecond calls for memory and quota.
    RequestHolder memoryBuilder = UnionSetProvider.builder(0, 2);
    memoryBuilder.addSecond(memory);
    memoryBuilder.addSecond(quota);
    memorySet = memoryBuilder.build();
    // Storage reader over the memory set.
    memoryStorageProvider = Providers.wrap(new StorageReaderFactory(memorySet, 2));
    argument = new ArgumentFactory(requestConfig, 2);
    response = new ResponseFactory();
    battery = new BatteryFactory(requestConfig, 1);
    quality = new QualityFactory(requestConfig);
    requestTimeSignal = new TimeSignalFactory(requestConfig, 3);
    ValueProvider3 userStoreForBinding = this.userStoreProvider;
    userBinding = new BindingFactory(userStoreForBinding, executor, 4);
    secondaryLocale = new LocaleFactory(requestConfig, 1);
    requestNetworkState = new NetworkStateFactory(requestConfig, 0);
    // UnionSetProvider.builder(0, 1) matches the single addSecond of requestNetworkState. The set
    // is then wrapped as networkStateProvider.
    RequestHolder networkStateBuilder = UnionSetProvider.builder(0, 1);
    networkStateBuilder.addSecond(requestNetworkState);
    networkStateSet = networkStateBuilder.build();
    networkStateProvider = Providers.wrap(new PreferenceSignalFactory(networkStateSet, 2));
  }

  /**
   * Reads requestJobProvider on each call and casts the value. A value of another type throws
   * ClassCastException.
   */
  @Override
  public final ErrorReportingListener createNetworkConfig() {
    return (ErrorReportingListener) requestJobProvider.get();
  }

  /**
   * Builds a new NetworkRequestImpl on each call. The parent and this component are passed in
   * along with the three holders, unchanged.
   */
  @Override
  public final ExtendedBase createRequest(ResponseHolder responseHolder, HostHolder hostHolder,
      TripleHolder tripleHolder) {
    return new NetworkRequestImpl(parent, self, responseHolder, hostHolder, tripleHolder);
  }

  /**
   * Reads sessionResultProvider on each call and casts the value to SignalLoader.
   */
  @Override
  public final SignalLoader createSession() {
    return (SignalLoader) sessionResultProvider.get();
  }

  /**
   * Builds a new NetworkTransportImpl on each call, from the parent, this component and the three
   * holders.
   */
  @Override
  public final AdSession2 createTransport(ResponseHolder responseHolder, HostHolder hostHolder,
      RequestHolder requestHolder) {
    return new NetworkTransportImpl(parent, self, responseHolder, hostHolder, requestHolder);
  }
}

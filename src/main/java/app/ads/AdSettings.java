/*
 * AdSettings holds a flat record of longs, strings, small integer codes, nested messages and
 * lists, built on LiteMessage. The static setters each take the instance to change, write one
 * field, and OR a matching bit into one of three int presence words (zzd, zze, zzf); the has
 * methods read those bits back. A single DEFAULT_INSTANCE is created and registered with
 * LiteMessage when the class loads, and parseFrom, newBuilder and dynamicMethod all start from it.
 * The AdUnit list in zzaf begins as the shared ObjectArrayList.EMPTY and is replaced by a mutable
 * copy before its first addition.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgqy;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.Objects;

public final class AdSettings extends LiteMessage implements SessionSource {
   /**
    * Shared prototype created once: parseFrom parses against it, newBuilder asks it for a builder,
    * and dynamicMethod returns it for operation 6. Because the setters write whatever instance
    * they are given, passing this object to one would change what every caller receives as the
    * default.
    */
   private static final AdSettings DEFAULT_INSTANCE = new AdSettings();
   private long zzA;
   private long zzB;
   private long zzF;
   private long zzG;
   private long zzH;
   private long zzJ;
   private RequestParams zzM;
   private ResponseParams zzaC;
   private long zzaI;
   private PlacementInfo zzaL;
   private SessionInfo zzaM;
   private int zzaP;
   private long zzaQ;
   private boolean zzaT;
   private long zzaV;
   private AdTransitionSettings zzaW;
   private AdUnit zzae;
   private PrivacyState zzag;
   private int zzar;
   private int zzas;
   private int zzat;
   private SdkInfo zzau;
   /**
    * First presence word, with one bit per setter in the first group: setBundleId sets 1,
    * setUserAgent 2 and setMaxTimeMs 0x80000000. That last bit is the sign bit, so zzd reads as
    * negative once max time is set, but the != 0 tests still work.
    */
   private int zzd;
   /**
    * Second presence word: setSampleCount sets bit 2, setLocale 0x100 and setMuteMs 0x8000000;
    * none of the shown setters shares a bit with another in this word.
    */
   private int zze;
   /**
    * Third presence word: the enum-style setters, counts and flags set bits here, and
    * hasTransitionSettings tests 0x8000000.
    */
   private int zzf;
   private long zzi;
   private long zzj;
   private long zzk;
   private long zzl;
   private long zzm;
   private long zzn;
   private long zzo;
   private long zzp;
   private long zzq;
   private long zzr;
   private long zzt;
   private long zzu;
   private long zzv;
   private long zzw;
   private long zzx;
   private long zzy;
   private long zzz;
   private String zzg = "";
   private String zzh = "";
   private String zzs = "";
   private String zzC = "";
   private String zzD = StringDecoder.decode("");
   private String zzE = "";
   private String zzI = "";
   /**
    * Unlike the zero-initialised longs above, this block starts at -1L, so reading one of these
    * fields before its setter runs gives -1, not 0.
    */
   private long zzK = -1L;
   private long zzL = -1L;
   private long zzN = -1L;
   private long zzO = -1L;
   private long zzP = -1L;
   private long zzQ = -1L;
   private long zzR = -1L;
   private long zzS = -1L;
   private String zzT = StringDecoder.decode("");
   private String zzU = StringDecoder.decode("");
   private long zzV = -1L;
   /**
    * Code fields like this start at 1000. Their setters store the argument minus one, so
    * setBitrate(5) leaves 4 here.
    */
   private int zzW = 1000;
   private int zzX = 1000;
   private long zzY = -1L;
   private long zzZ = -1L;
   private long zzaa = -1L;
   private long zzab = -1L;
   private long zzac = -1L;
   private int zzad = 1000;
   /**
    * Holds the AdUnit entries that addItem appends to and clearItemList resets. The constructor
    * assigns the shared empty list, and no presence bit tracks it.
    */
   private ProtoList zzaf;
   private long zzah;
   private long zzai;
   private long zzaj;
   private long zzak;
   private long zzal;
   private long zzam;
   private long zzan;
   private long zzao;
   private String zzap;
   private long zzaq;
   private long zzav;
   private int zzaw;
   private int zzax;
   private String zzay;
   private ProtoList zzaz;
   private int zzaA;
   private ProtoList zzaB;
   private String zzaD;
   private long zzaE;
   private long zzaF;
   private long zzaG;
   private long zzaH;
   private long zzaJ;
   private String zzaK;
   private long zzaN;
   private long zzaO;
   private String zzaR;
   private int zzaS;
   private String zzaU;
   private long zzaX;
   private String zzaY;

   static {
      // Runs once at class load, so LiteMessage has the AdSettings.class to default-instance
      // mapping before any parse or builder call made through this class.
      LiteMessage.registerDefaultInstance(AdSettings.class, DEFAULT_INSTANCE);
   }

   /**
    * Sets the remaining defaults: most longs to -1L, the code ints to 1000, zzaS to 2, strings to
    * decoded or empty values, and every list to one shared empty instance. No presence bit is set,
    * so each has check on a fresh instance returns false.
    */
   public AdSettings() {
      ObjectArrayList emptyList = ObjectArrayList.EMPTY;
      this.zzaf = emptyList;
      this.zzah = -1L;
      this.zzai = -1L;
      this.zzaj = -1L;
      this.zzak = -1L;
      this.zzal = -1L;
      this.zzam = -1L;
      this.zzan = -1L;
      this.zzao = -1L;
      this.zzap = StringDecoder.decode("");
      this.zzaq = -1L;
      this.zzav = -1L;
      this.zzaw = 1000;
      this.zzax = 1000;
      this.zzay = StringDecoder.decode("");
      this.zzaz = emptyList;
      this.zzaA = 1000;
      // zzaB is given the same reference as zzaz, so both lists start as the one shared empty
      // instance, like zzaf.
      this.zzaB = this.zzaz;
      this.zzaD = "";
      this.zzaE = -1L;
      this.zzaF = -1L;
      this.zzaG = -1L;
      this.zzaH = -1L;
      this.zzaJ = -1L;
      this.zzaK = "";
      this.zzaN = -1L;
      this.zzaO = -1L;
      this.zzaR = "";
      // Status starts at 2, not 0, and getStatusCode reads it through StatusCodes.fromValue.
      this.zzaS = 2;
      this.zzaU = "";
      this.zzaX = -1L;
      this.zzaY = "";
   }

   /**
    * Replaces the list reference instead of clearing it in place. Any list object another holder
    * still references keeps its contents, and the next addItem makes a fresh copy.
    */
   public static void clearItemList (AdSettings settings) {
      settings.zzaf = ObjectArrayList.EMPTY;
   }

   /**
    * Parses the whole array against the default instance, then passes the result to
    * checkMessageInitialized before the cast, so a partially parsed message goes through that
    * check before it is returned. A null data array fails at data.length before parsing starts.
    */
   public static AdSettings parseFrom (byte[] data, ExtensionLookup extensionRegistry) throws zzgqy {
      LiteMessage message = LiteMessage.parsePartialFrom(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
      LiteMessage.checkMessageInitialized(message);
      return (AdSettings) message;
   }

   /**
    * Copy-on-write append: while the current list reports it is not modifiable, it is swapped for
    * a mutableCopy first, so the shared empty list is never written. Once the copy is in place,
    * later adds go straight to it. A null unit is passed to add unchecked.
    */
   public static void addItem (AdSettings settings, AdUnit unit) {
      ProtoList items = settings.zzaf;
      if (!items.isModifiable()) {
         settings.zzaf = LiteMessage.mutableCopy(items);
      }

      settings.zzaf.add(unit);
   }

   // Dispatch on the requested operation number.
   @Override
   public final Object dynamicMethod (int method, Object arg) {
      // The operation number is shifted down by one: 1 returns the byte 1, 3 builds the field
      // table, 4 a new empty instance, 5 a builder and 6 the default instance. Operation 2 and any
      // other number fall through to null. For example, dynamicMethod(4, x) reaches case 3 and
      // returns a fresh AdSettings; arg is never read.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            // Builds a new 114-entry table on every call with operation 3. Most entries are
            // decoded strings, mixed with class references (AdUnit at 47, LogEntry at 91,
            // ReportEntry at 95) and verifier singletons at 29, 53, 55, 63, 73, 75, 78, 84, 88, 93
            // and 110.
            Object[] objects = new Object[114];
            objects[0] = StringDecoder.decode("");
            objects[1] = StringDecoder.decode("");
            objects[2] = StringDecoder.decode("");
            objects[3] = StringDecoder.decode("");
            objects[4] = StringDecoder.decode("");
            objects[5] = StringDecoder.decode("");
            objects[6] = StringDecoder.decode("");
            objects[7] = StringDecoder.decode("");
            objects[8] = StringDecoder.decode("");
            objects[9] = StringDecoder.decode("");
            objects[10] = StringDecoder.decode("");
            objects[11] = StringDecoder.decode("");
            objects[12] = StringDecoder.decode("");
            objects[13] = StringDecoder.decode("");
            objects[14] = StringDecoder.decode("");
            objects[15] = StringDecoder.decode("");
            objects[16] = StringDecoder.decode("");
            objects[17] = StringDecoder.decode("");
            objects[18] = StringDecoder.decode("");
            objects[19] = StringDecoder.decode("");
            objects[20] = StringDecoder.decode("");
            objects[21] = StringDecoder.decode("");
            objects[22] = StringDecoder.decode("");
            objects[23] = StringDecoder.decode("");
            objects[24] = StringDecoder.decode("");
            objects[25] = StringDecoder.decode("");
            objects[26] = StringDecoder.decode("");
            objects[27] = StringDecoder.decode("");
            objects[28] = StringDecoder.decode("");
            objects[29] = TypeVerifier.VERIFIER;
            objects[30] = StringDecoder.decode("");
            objects[31] = StringDecoder.decode("");
            objects[32] = StringDecoder.decode("");
            objects[33] = StringDecoder.decode("");
            objects[34] = StringDecoder.decode("");
            objects[35] = StringDecoder.decode("");
            objects[36] = StringDecoder.decode("");
            objects[37] = StringDecoder.decode("");
            objects[38] = StringDecoder.decode("");
            objects[39] = StringDecoder.decode("");
            objects[40] = StringDecoder.decode("");
            objects[41] = StringDecoder.decode("");
            objects[42] = StringDecoder.decode("");
            objects[43] = StringDecoder.decode("");
            objects[44] = StringDecoder.decode("");
            objects[45] = StringDecoder.decode("");
            objects[46] = StringDecoder.decode("");
            objects[47] = AdUnit.class;
            objects[48] = StringDecoder.decode("");
            objects[49] = StringDecoder.decode("");
            objects[50] = StringDecoder.decode("");
            objects[51] = StringDecoder.decode("");
            objects[52] = StringDecoder.decode("");
            // One ModeVerifier instance is reused at six positions (53, 55, 63, 84, 88, 93)
            // instead of being fetched six times.
            ModeVerifier modeVerifier = ModeVerifier.VERIFIER;
            objects[53] = modeVerifier;
            objects[54] = StringDecoder.decode("");
            objects[55] = modeVerifier;
            objects[56] = StringDecoder.decode("");
            objects[57] = StringDecoder.decode("");
            objects[58] = StringDecoder.decode("");
            objects[59] = StringDecoder.decode("");
            objects[60] = StringDecoder.decode("");
            objects[61] = StringDecoder.decode("");
            objects[62] = StringDecoder.decode("");
            objects[63] = modeVerifier;
            objects[64] = StringDecoder.decode("");
            objects[65] = StringDecoder.decode("");
            objects[66] = StringDecoder.decode("");
            objects[67] = StringDecoder.decode("");
            objects[68] = StringDecoder.decode("");
            objects[69] = StringDecoder.decode("");
            objects[70] = StringDecoder.decode("");
            objects[71] = StringDecoder.decode("");
            objects[72] = StringDecoder.decode("");
            objects[73] = StateVerifier.VERIFIER;
            objects[74] = StringDecoder.decode("");
            objects[75] = KindVerifier.VERIFIER;
            objects[76] = StringDecoder.decode("");
            objects[77] = StringDecoder.decode("");
            objects[78] = SourceVerifier.VERIFIER;
            objects[79] = StringDecoder.decode("");
            objects[80] = StringDecoder.decode("");
            objects[81] = StringDecoder.decode("");
            objects[82] = StringDecoder.decode("");
            objects[83] = StringDecoder.decode("");
            objects[84] = modeVerifier;
            objects[85] = StringDecoder.decode("");
            objects[86] = StringDecoder.decode("");
            objects[87] = StringDecoder.decode("");
            objects[88] = modeVerifier;
            objects[89] = StringDecoder.decode("");
            objects[90] = StringDecoder.decode("");
            objects[91] = LogEntry.class;
            objects[92] = StringDecoder.decode("");
            objects[93] = modeVerifier;
            objects[94] = StringDecoder.decode("");
            objects[95] = ReportEntry.class;
            objects[96] = StringDecoder.decode("");
            objects[97] = StringDecoder.decode("");
            objects[98] = StringDecoder.decode("");
            objects[99] = StringDecoder.decode("");
            objects[100] = StringDecoder.decode("");
            objects[101] = StringDecoder.decode("");
            objects[102] = StringDecoder.decode("");
            objects[103] = StringDecoder.decode("");
            objects[104] = StringDecoder.decode("");
            objects[105] = StringDecoder.decode("");
            objects[106] = StringDecoder.decode("");
            objects[107] = StringDecoder.decode("");
            objects[108] = StringDecoder.decode("");
            objects[109] = StringDecoder.decode("");
            objects[110] = StatusVerifier.VERIFIER;
            objects[111] = StringDecoder.decode("");
            objects[112] = StringDecoder.decode("");
            objects[113] = StringDecoder.decode("");
            String info = StringDecoder.decode("");
            // The table and the separately decoded info string go to MessageInfo together with
            // DEFAULT_INSTANCE.
            return new MessageInfo(DEFAULT_INSTANCE, info, objects);
         case 3:
            return new AdSettings();
         case 4:
            // The builder is constructed with a null argument; newBuilder reaches builders through
            // createBuilder rather than this constructor directly.
            return new AdSettingsBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   /**
    * requireNonNull throws before the bit or field changes, so a null argument leaves the message
    * exactly as it was. Every string setter here follows this order.
    */
   public static void setAppVersion (AdSettings settings, String appVersion) {
      Objects.requireNonNull(appVersion);
      settings.zzd |= 0x1000000;
      settings.zzE = appVersion;
   }

   /**
    * Stores any long, including negatives or -1, with no range check, and marks bit 0x400 of zzd.
    * The same holds for every numeric setter below.
    */
   public static void setLatencyMs (AdSettings settings, long latencyMs) {
      settings.zzd |= 0x400;
      settings.zzq = latencyMs;
   }

   public static void setVisibleMs (AdSettings settings, long visibleMs) {
      settings.zzd |= 0x8000;
      settings.zzv = visibleMs;
   }

   public static void setOwnerName (AdSettings settings, String ownerName) {
      Objects.requireNonNull(ownerName);
      settings.zzd |= 0x400000;
      settings.zzC = ownerName;
   }

   /**
    * Enum-style setter: stores the argument minus one, so setScaleMode(3) leaves 2 in zzaw, then
    * sets bit 8 of zzf. Integer.MIN_VALUE would wrap to Integer.MAX_VALUE under int overflow.
    */
   public static void setScaleMode (AdSettings settings, int scaleMode) {
      settings.zzaw = scaleMode - 1;
      settings.zzf |= 8;
   }

   public static void setPauseMs (AdSettings settings, long pauseMs) {
      settings.zze |= 0x400000;
      settings.zzaj = pauseMs;
   }

   public static void setPrefetchCount (AdSettings settings, long prefetchCount) {
      settings.zze |= 0x40;
      settings.zzS = prefetchCount;
   }

   /**
    * Returns the very same object as getDefaultInstance.
    */
   public static AdSettings getDefaultInstanceAlt () {
      return DEFAULT_INSTANCE;
   }

   public static void setHiddenMs (AdSettings settings, long hiddenMs) {
      settings.zzd |= 0x4000;
      settings.zzu = hiddenMs;
   }

   public static void setSdkName (AdSettings settings, String sdkName) {
      Objects.requireNonNull(sdkName);
      settings.zzd |= 0x10000000;
      settings.zzI = sdkName;
   }

   public static void setLocale (AdSettings settings, String locale) {
      Objects.requireNonNull(locale);
      settings.zze |= 0x100;
      settings.zzU = locale;
   }

   public static void setResumeMs (AdSettings settings, long resumeMs) {
      settings.zze |= 0x800000;
      settings.zzak = resumeMs;
   }

   /**
    * Follows the minus-one rule: setCodecLevel(1) stores 0 in zzX and marks bit 0x800 of zze.
    */
   public static void setCodecLevel (AdSettings settings, int codecLevel) {
      settings.zzX = codecLevel - 1;
      settings.zze |= 0x800;
   }

   public static void setDeviceModel (AdSettings settings, String deviceModel) {
      Objects.requireNonNull(deviceModel);
      settings.zze |= 0x10000000;
      settings.zzap = deviceModel;
   }

   public static void setIdleMs (AdSettings settings, long idleMs) {
      settings.zze |= 0x10;
      settings.zzQ = idleMs;
   }

   public static void setLayoutType (AdSettings settings, int layoutType) {
      settings.zzax = layoutType - 1;
      settings.zzf |= 0x10;
   }

   public static void setCacheTtlMs (AdSettings settings, long cacheTtlMs) {
      settings.zze |= 0x20;
      settings.zzR = cacheTtlMs;
   }

   public static void setUserAgent (AdSettings settings, String userAgent) {
      Objects.requireNonNull(userAgent);
      settings.zzd |= 2;
      settings.zzh = userAgent;
   }

   public static void setTimeoutCount (AdSettings settings, long timeoutCount) {
      settings.zze |= 0x4000;
      settings.zzaa = timeoutCount;
   }

   /**
    * Writes the fixed code 5 into zzaS and marks bit 0x800000 of zzf. getStatusCode then yields
    * whatever StatusCodes.fromValue(5) returns.
    */
   public static void setStatusOk (AdSettings settings) {
      settings.zzaS = 5;
      settings.zzf |= 0x800000;
   }

   public static void setStartDelayMs (AdSettings settings, long startDelayMs) {
      settings.zze |= 0x1000;
      settings.zzY = startDelayMs;
   }

   public static void setReadyMs (AdSettings settings, long readyMs) {
      settings.zzd |= 0x2000;
      settings.zzt = readyMs;
   }

   public static void setPixelFormat (AdSettings settings, int pixelFormat) {
      settings.zzad = pixelFormat - 1;
      settings.zze |= 0x20000;
   }

   public static void setTimeoutMs (AdSettings settings, long timeoutMs) {
      settings.zzd |= 0x100000;
      settings.zzA = timeoutMs;
   }

   public static void setPollIntervalMs (AdSettings settings, long pollIntervalMs) {
      settings.zzd |= 0x10;
      settings.zzk = pollIntervalMs;
   }

   /**
    * Uses bit 0x40000000 of zzd; together with setMaxTimeMs's 0x80000000, it holds the top two
    * bits of that word.
    */
   public static void setTimeoutMsSet (AdSettings settings, long timeoutMsSet) {
      settings.zzd |= 0x40000000;
      settings.zzK = timeoutMsSet;
   }

   public static void setMaxAgeMs (AdSettings settings, long maxAgeMs) {
      settings.zze |= 4;
      settings.zzO = maxAgeMs;
   }

   public static void setSampleCount (AdSettings settings, long sampleCount) {
      settings.zze |= 2;
      settings.zzN = sampleCount;
   }

   /**
    * Stores the reference without a null check, so a null AdUnit still sets bit 0x40000 of zze and
    * has-style checks would report it present.
    */
   public static void setAdId (AdSettings settings, AdUnit adId) {
      settings.zzae = adId;
      settings.zze |= 0x40000;
   }

   public static void setEndDelayMs (AdSettings settings, long endDelayMs) {
      settings.zze |= 0x2000;
      settings.zzZ = endDelayMs;
   }

   public static void setImpressionCount (AdSettings settings, long impressionCount) {
      settings.zzd |= 0x20;
      settings.zzl = impressionCount;
   }

   public static void setBudgetMicros (AdSettings settings, long budgetMicros) {
      settings.zzd |= 0x200000;
      settings.zzB = budgetMicros;
   }

   public static void setSeekMs (AdSettings settings, long seekMs) {
      settings.zze |= 0x4000000;
      settings.zzan = seekMs;
   }

   public static void setFormatType (AdSettings settings, int formatType) {
      settings.zzaP = formatType - 1;
      settings.zzf |= 0x100000;
   }

   /**
    * Goes through the default instance's createBuilder and casts the result, so every builder
    * starts from DEFAULT_INSTANCE.
    */
   public static AdSettingsBuilder newBuilder () {
      return (AdSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static void setWindowMs (AdSettings settings, long windowMs) {
      settings.zze |= 0x200000;
      settings.zzai = windowMs;
   }

   public static void setElapsedMsSet (AdSettings settings, long elapsedMsSet) {
      settings.zzd |= 0x4000000;
      settings.zzG = elapsedMsSet;
   }

   public static void setHoldMs (AdSettings settings, long holdMs) {
      settings.zzd |= 0x80000;
      settings.zzz = holdMs;
   }

   public static void setRegion (AdSettings settings, String region) {
      Objects.requireNonNull(region);
      settings.zze |= 0x80;
      settings.zzT = region;
   }

   public static void setBitrate (AdSettings settings, int bitrate) {
      settings.zzW = bitrate - 1;
      settings.zze |= 0x400;
   }

   /**
    * Uses zzf bit 0x4000000, next to but separate from 0x8000000, which hasTransitionSettings
    * tests.
    */
   public static void setBudgetMicrosExtra (AdSettings settings, long budgetMicrosExtra) {
      settings.zzf |= 0x4000000;
      settings.zzaV = budgetMicrosExtra;
   }

   /**
    * No null check here either: a null PrivacyState is stored and bit 0x80000 of zze is still set.
    */
   public static void setPrivacyState (AdSettings settings, PrivacyState privacyState) {
      settings.zzag = privacyState;
      settings.zze |= 0x80000;
   }

   public static void setPackageName (AdSettings settings, String packageName) {
      Objects.requireNonNull(packageName);
      settings.zzf |= 0x400000;
      settings.zzaR = packageName;
   }

   /**
    * The flag and its presence bit are separate. setEnabled(false) still sets 0x1000000 of zzf, so
    * only that bit tells an explicit false apart from the unset default, since getEnabled returns
    * false in both cases.
    */
   public static void setEnabled (AdSettings settings, boolean enabled) {
      settings.zzf |= 0x1000000;
      settings.zzaT = enabled;
   }

   public static void setCreatedMs (AdSettings settings, long createdMs) {
      settings.zzd |= 4;
      settings.zzi = createdMs;
   }

   public static void setRetryCount (AdSettings settings, long retryCount) {
      settings.zzd |= 0x800;
      settings.zzr = retryCount;
   }

   public static void setOpenCount (AdSettings settings, long openCount) {
      settings.zzf |= 0x200;
      settings.zzaE = openCount;
   }

   public static void setBundleId (AdSettings settings, String bundleId) {
      Objects.requireNonNull(bundleId);
      settings.zzd |= 1;
      settings.zzg = bundleId;
   }

   public static void setTapCount (AdSettings settings, long tapCount) {
      settings.zzf |= 0x800;
      settings.zzaG = tapCount;
   }

   public static void setQueueDepth (AdSettings settings, long queueDepth) {
      settings.zze |= 8;
      settings.zzP = queueDepth;
   }

   public static void setMuteMs (AdSettings settings, long muteMs) {
      settings.zze |= 0x8000000;
      settings.zzao = muteMs;
   }

   public static void setFadeMs (AdSettings settings, long fadeMs) {
      settings.zzf |= 0x1000;
      settings.zzaH = fadeMs;
   }

   public static void setExpiryMs (AdSettings settings, long expiryMs) {
      settings.zzd |= 0x2000000;
      settings.zzF = expiryMs;
   }

   public static void setStartTimeMs (AdSettings settings, long startTimeMs) {
      settings.zzd |= 0x8000000;
      settings.zzH = startTimeMs;
   }

   public static void setMaxTimeMs (AdSettings settings, long maxTimeMs) {
      // 0x80000000 is a negative int literal, but OR still sets only bit 31 of zzd and leaves the
      // other bits unchanged.
      settings.zzd |= 0x80000000;
      settings.zzL = maxTimeMs;
   }

   public static void setSwipeCount (AdSettings settings, long swipeCount) {
      settings.zzf |= 0x400;
      settings.zzaF = swipeCount;
   }

   public static void setViewCount (AdSettings settings, long viewCount) {
      settings.zzd |= 0x10000;
      settings.zzw = viewCount;
   }

   public static AdSettings getDefaultInstance () {
      return DEFAULT_INSTANCE;
   }

   /**
    * Writes zzaK under zzf bit 0x8000; it is kept apart from setSdkName, which writes zzI under
    * zzd bit 0x10000000.
    */
   public static void setSdkNameAlt (AdSettings settings, String sdkNameAlt) {
      Objects.requireNonNull(sdkNameAlt);
      settings.zzf |= 0x8000;
      settings.zzaK = sdkNameAlt;
   }

   public static void setActiveMs (AdSettings settings, long activeMs) {
      settings.zzd |= 0x20000000;
      settings.zzJ = activeMs;
   }

   public final String getOwnerName () {
      return this.zzC;
   }

   /**
    * Tests only zzf bit 0x8000000 and never looks at zzaW. getBudgetMicrosAlt returns a value
    * whether or not this is true.
    */
   public final boolean hasTransitionSettings () {
      return (this.zzf & 0x8000000) != 0;
   }

   /**
    * Falls back to AdTransitionSettings.getDefaultInstance() when zzaW is null, so callers never
    * see the raw null field.
    */
   public final AdTransitionSettings getBudgetMicrosAlt () {
      AdTransitionSettings settings = this.zzaW;
      return settings == null ? AdTransitionSettings.getDefaultInstance() : settings;
   }

   public final String getPackageName () {
      return this.zzaR;
   }

   /**
    * Maps the raw zzaS through StatusCodes.fromValue and substitutes 3 when that returns 0. For
    * example, if the stored code maps to 0, callers receive 3.
    */
   public final int getStatusCode () {
      int status = StatusCodes.fromValue(this.zzaS);
      return status == 0 ? 3 : status;
   }

   /**
    * Checks zzd bit 0x400000, the one setOwnerName sets. getOwnerName returns zzC either way,
    * which is "" when the setter was never called.
    */
   public final boolean hasOwnerName () {
      return (this.zzd & 0x400000) != 0;
   }

   public final boolean getEnabled () {
      return this.zzaT;
   }
}

package measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.measurement.internal.zzah;
import app.ads.CallbackAdapter;
import handlers.TaskRunnable;
import app.analytics.EventListMessage;
import app.analytics.ItemProto;
import app.analytics.MessageBuilder;
import app.analytics.ParamsBuilder;
import app.strings.StringTable;
import timing.Clock;
import app.util4.DefaultClock;
import util.Equality;
import app.analytics2.Checks;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AppManager implements AppService {
    public static volatile AppManager instance;

    public Config config;
    public ArrayList queue;
    public boolean checked;
    public NetworkChangeReceiver networkReceiver;
    public ArrayList pendingBatches;
    public ArrayList extraParams;
    public boolean connected;
    public DatabaseStore2 database;
    public int retryCount;
    public boolean isClosed;
    public ConsentStore consentStore;
    public int retryCount2;
    public TimedToken cachedSession;
    public FileChannel lockChannel;
    public long lastUploadTime;
    public FileLock fileLock;
    public String appId;
    public VersionChecker versionChecker;
    public AudienceFilterEvaluator audienceEvaluator;
    public boolean closing;
    public EmptyCallback emptyCallback;

    public boolean enabled2 = false;
    public final CallbackAdapter errorCallback = new CallbackAdapter(this, 2);
    public final MeasurementCore context;
    public long baseTimestamp;
    public final ComponentWrapper componentWrapper;
    public final BundleConverter bundleConverter;
    public final NetworkHelper networkHelper;
    public final RemoteConfigStore remoteConfigStore;
    public final HashMap consentCache;
    public final HashMap pendingRaw;

    public AppManager(ContextHolder ic_) {
        this.context = MeasurementCore.getOrCreate(ic_.appContext, null, null);
        this.baseTimestamp = -1L;
        this.componentWrapper = new ComponentWrapper(this);
        BundleConverter pg_ = new BundleConverter(this);
        pg_.init();
        this.bundleConverter = pg_;
        NetworkHelper w_ = new NetworkHelper(this);
        w_.init();
        this.networkHelper = w_;
        RemoteConfigStore dp_ = new RemoteConfigStore(this);
        dp_.init();
        this.remoteConfigStore = dp_;
        this.consentCache = new HashMap<>();
        this.pendingRaw = new HashMap<>();
        this.getExecutor().post(new TaskRunnable(this, ic_, 8));
    }

    public static AppManager getInstance(Context context) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    ContextHolder ic_ = new ContextHolder(context);
                    instance = new AppManager(ic_);
                }
            }
        }

        return instance;
    }

    public static final void removeMatchingEntry(MessageBuilder d_, @NonNull String s) {
        List list = d_.getItemsView();

        for (int i = 0; i < list.size(); ++i) {
            if (s.equals(((ItemProto) list.get(i)).getKey())) {
                d_.removeItem(i);
                return;
            }
        }
    }

    // Throws unless the component exists and has been initialized.
    public static final BaseComponent requireInitialized(BaseComponent uc_) {
        if (uc_ == null) {
            throw new IllegalStateException(StringTable.decode(""));
        }
        if (!uc_.initialized) {
            throw new IllegalStateException(StringTable.decode("")
                    .concat(String.valueOf(uc_.getClass())));
        }
        return uc_;
    }

    public static final void addEntryIfAbsent(MessageBuilder d_, int i, String s) {
        List list = d_.getItemsView();

        for (int i2 = 0; i2 < list.size(); ++i2) {
            if (StringTable.decode("").equals(((ItemProto) list.get(i2)).getKey())) {
                return;
            }
        }

        ParamsBuilder hw_ = ItemProto.newBuilder();
        hw_.setName(StringTable.decode(""));
        hw_.setLongValue(Long.valueOf(i));
        ItemProto vf_ = (ItemProto) hw_.build();
        ParamsBuilder hw_3 = ItemProto.newBuilder();
        hw_3.setName(StringTable.decode(""));
        hw_3.setStringValue(s);
        ItemProto vf_2 = (ItemProto) hw_3.build();
        d_.ensureMutable();
        EventListMessage.addItem((EventListMessage) d_.builder, vf_);
        d_.ensureMutable();
        EventListMessage.addItem((EventListMessage) d_.builder, vf_2);
    }

    @Override
    public final Clock getClock() {
        MeasurementCore z_ = this.context;
        Checks.checkNotNull(z_);
        return z_.clock;
    }

    public final void prepareAndSend(EventParcel e_, String s) {
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        SessionRecord nj = rf_.findEntity(s);
        if (nj != null && !TextUtils.isEmpty(nj.getPath())) {
            Boolean b = this.isVersionMatch(nj);
            if (b == null) {
                if (!StringTable.decode("").equals(e_.name)) {
                    this.getLogger().warnLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
                }
            } else if (!b) {
                this.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
                return;
            }

            Object creator = AppMetadata.CREATOR;
            String name = nj.getName();
            String path = nj.getPath();
            long startTime = nj.getStartTime();
            String token = nj.getToken();
            long expiry = nj.getExpiry();
            long bytes = nj.getBytes();
            boolean active = nj.isActive();
            String category = nj.getCategory();
            nj.getDataVersion();
            boolean paused = nj.isPaused();
            String campaign = nj.getCampaign();
            nj.host.getExecutor().assertOnExecutor();
            Boolean enabled = nj.enabled;
            long timestamp = nj.getTimestamp();
            List items = nj.getItems();
            String settings = this.getConsentSettings(s).getSettingsString();
            AppMetadata mz2eo_ = new AppMetadata(s, name, path, startTime, token, expiry, bytes, null, active, false,
                    category, 0L, 0, paused, false, campaign, enabled, timestamp, items, settings, "", null);
            this.processEvent(e_, mz2eo_);
            return;
        }
        this.getLogger().noRecordLogger.log(StringTable.decode(""), s);
    }

    public final void storeValue(String s, ConsentSettings j4fluk_) {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        this.consentCache.put(s, j4fluk_);
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        Checks.checkNotNull(s);
        rf_.assertOnExecutor();
        rf_.checkReady();
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringTable.decode(""), s);
        contentValues.put(StringTable.decode(""), j4fluk_.getSettingsString());

        try {
            SQLiteDatabase sQLiteDatabase = rf_.openDatabase();
            long j = sQLiteDatabase.insertWithOnConflict(StringTable.decode(""), (String) null, contentValues, 5);
            if (j == -1L) {
                rf_.appManager.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s));
            }
        } catch (SQLiteException sQLiteException) {
            rf_.appManager.getLogger().errorLogger.log(StringTable.decode(""), AppLogger.wrapSensitive(s), sQLiteException);
        }
    }

    public final void processEvent(EventParcel e_, AppMetadata mz2eo_) {
        Checks.checkNotEmpty(mz2eo_.appId);
        EventRecord2 o_ = EventRecord2.fromEvent(e_);
        EventParamValidator hs5w_ = this.getTracker();
        Bundle bundle = o_.params;
        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        hs5w_.putMissingValues(bundle, rf_.loadBundle(mz2eo_.appId));
        this.getTracker().truncateParams(o_, this.getConfig().getClampedDefault(mz2eo_.appId));
        EventParcel e_1 = o_.toEvent();
        if (StringTable.decode("").equals(e_1.name)
                && StringTable.decode("").equals(e_1.params.getString(StringTable.decode("")))) {
            String s = e_1.params.getString(StringTable.decode(""));
            if (!TextUtils.isEmpty(s)) {
                UserAttribute v_ = new UserAttribute(StringTable.decode(""), e_1.timestamp, s, StringTable.decode(""));
                this.writeUserProperty(v_, mz2eo_);
            }
        }

        this.uploadEvent(e_1, mz2eo_);
    }

    public final void lockAndCheckVersion() {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        if (this.checked) {
            return;
        }
        this.checked = true;
        this.getExecutor().assertOnExecutor();
        int i = 0;
        boolean locked = false;
        FileLock fileLock = this.fileLock;
        if (fileLock != null && fileLock.isValid()) {
            this.getLogger().verboseLogger.log(StringTable.decode(""));
            locked = true;
        } else {
            Objects.requireNonNull(this.database.appManager);
            File filesDir = this.context.appContext.getFilesDir();
            File file = new File(filesDir, StringTable.decode(""));
            try {
                this.lockChannel = new RandomAccessFile(file, StringTable.decode("")).getChannel();
                this.fileLock = this.lockChannel.tryLock();
                if (this.fileLock == null) {
                    this.getLogger().errorLogger.log(StringTable.decode(""));
                } else {
                    this.getLogger().verboseLogger.log(StringTable.decode(""));
                    locked = true;
                }
            } catch (FileNotFoundException filenotfoundexception) {
                this.getLogger().errorLogger.log(StringTable.decode(""), filenotfoundexception);
            } catch (IOException ioexception) {
                this.getLogger().errorLogger.log(StringTable.decode(""), ioexception);
            } catch (OverlappingFileLockException overlappingfilelockexception) {
                this.getLogger().warnLogger.log(StringTable.decode(""), overlappingfilelockexception);
            }
        }

        if (locked) {
            FileChannel lockChannel = this.lockChannel;
            this.getExecutor().assertOnExecutor();
            if (lockChannel != null && lockChannel.isOpen()) {
                ByteBuffer byteBuffer = ByteBuffer.allocate(4);
                try {
                    lockChannel.position(0L);
                    int read = lockChannel.read(byteBuffer);
                    if (read != 4) {
                        if (read != -1) {
                            this.getLogger().warnLogger.log(StringTable.decode(""), read);
                        }
                    } else {
                        ((Buffer) byteBuffer).flip();
                        i = byteBuffer.getInt();
                    }
                } catch (IOException ioexception2) {
                    this.getLogger().errorLogger.log(StringTable.decode(""), ioexception2);
                }
            } else {
                this.getLogger().errorLogger.log(StringTable.decode(""));
            }

            MeasurementHelper j_ = this.context.getMeasurementHelper();
            j_.checkReady();
            int i2 = j_.version;
            this.getExecutor().assertOnExecutor();
            if (i > i2) {
                this.getLogger().errorLogger.log(StringTable.decode(""), i, i2);
                return;
            }

            if (i < i2) {
                FileChannel lockChannel2 = this.lockChannel;
                this.getExecutor().assertOnExecutor();
                if (lockChannel2 != null && lockChannel2.isOpen()) {
                    ByteBuffer byteBuffer2 = ByteBuffer.allocate(4);
                    byteBuffer2.putInt(i2);
                    ((Buffer) byteBuffer2).flip();

                    try {
                        lockChannel2.truncate(0L);
                        lockChannel2.write(byteBuffer2);
                        lockChannel2.force(true);
                        if (lockChannel2.size() != 4L) {
                            this.getLogger().errorLogger.log(StringTable.decode(""), lockChannel2.size());
                        }
                        this.getLogger().verboseLogger.log(StringTable.decode(""), i, i2);
                        return;
                    } catch (IOException ioexception3) {
                        this.getLogger().errorLogger.log(StringTable.decode(""), ioexception3);
                    }
                } else {
                    this.getLogger().errorLogger.log(StringTable.decode(""));
                }

                this.getLogger().errorLogger.log(StringTable.decode(""), i, i2);
            }
        }
    }

    public final SessionRecord createOrUpdateRecord(AppMetadata mz2eo_) {
        this.getExecutor().assertOnExecutor();
        this.checkInitialized();
        Checks.checkNotNull(mz2eo_);
        Checks.checkNotEmpty(mz2eo_.appId);
        if (!mz2eo_.filters.isEmpty()) {
            this.pendingRaw.put(mz2eo_.appId, new TimestampedKey(this, mz2eo_.filters));
        }

        DatabaseStore2 rf_ = this.database;
        requireInitialized(rf_);
        SessionRecord nj = rf_.findEntity(mz2eo_.appId);
        ConsentSettings j4fluk_ = this.getConsentSettings(mz2eo_.appId).and(ConsentSettings.parse(mz2eo_.consentSource));
        zzah zzah1 = zzah.B;
        String s2;
        if (j4fluk_.isGranted(zzah1)) {
            s2 = this.consentStore.getConsent(mz2eo_.appId, mz2eo_.consentValue);
        } else {
            s2 = "";
        }

        if (nj == null) {
            nj = new SessionRecord(this.context, mz2eo_.appId);
            if (j4fluk_.isGranted(zzah.W)) {
                nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
            }

            if (j4fluk_.isGranted(zzah1)) {
                nj.setDeviceId(s2);
            }
        } else {
            boolean deviceIdChanged = false;
            if (j4fluk_.isGranted(zzah1) && s2 != null) {
                nj.host.getExecutor().assertOnExecutor();
                if (!s2.equals(nj.deviceId)) {
                    nj.setDeviceId(s2);
                    if (mz2eo_.consentValue && !StringTable.decode("")
                            .equals(this.consentStore.resolvePair(mz2eo_.appId, j4fluk_).first)) {
                        nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
                        DatabaseStore2 rf_2 = this.database;
                        requireInitialized(rf_2);
                        if (rf_2.findEntry(mz2eo_.appId, StringTable.decode("")) != null) {
                            DatabaseStore2 rf_3 = this.database;
                            requireInitialized(rf_3);
                            if (rf_3.findEntry(mz2eo_.appId, StringTable.decode("")) == null) {
                                Objects.requireNonNull((DefaultClock) this.getClock());
                                long j = System.currentTimeMillis();
                                EventParam ej_ = new EventParam(mz2eo_.appId, StringTable.decode(""), StringTable.decode(""),
                                        j, 1L);
                                DatabaseStore2 rf_4 = this.database;
                                requireInitialized(rf_4);
                                rf_4.insertLimited(ej_);
                            }
                        }
                    }
                    deviceIdChanged = true;
                }
            }

            if (!deviceIdChanged && TextUtils.isEmpty(nj.getAppInstanceId()) && j4fluk_.isGranted(zzah.W)) {
                nj.setAppInstanceId(this.generateAppInstanceId(j4fluk_));
            }
        }

        nj.setName(mz2eo_.appName);
        nj.setCampaign(mz2eo_.installerPackage);
        if (!TextUtils.isEmpty(mz2eo_.locale)) {
            nj.setCategory(mz2eo_.locale);
        }

        long l = mz2eo_.firstOpenTime;
        if (l != 0L) {
            nj.setExpiry(l);
        }

        if (!TextUtils.isEmpty(mz2eo_.appVersion)) {
            nj.setPath(mz2eo_.appVersion);
        }

        nj.setStartTime(mz2eo_.installTime);
        String s7 = mz2eo_.sessionToken;
        if (s7 != null) {
            nj.setSessionId(s7);
        }

        nj.setBytes(mz2eo_.consentFlag);
        nj.setActive(mz2eo_.analyticsEnabled);
        if (!TextUtils.isEmpty(mz2eo_.deviceLanguage)) {
            nj.setPendingTag(mz2eo_.deviceLanguage);
        }

        nj.setPaused(mz2eo_.consentValue);
        Boolean eventFilters = mz2eo_.eventFilters;
        nj.host.getExecutor().assertOnExecutor();
        nj.dirty |= !Equality.areEqual(nj.enabled, eventFilters);
        nj.enabled = eventFilters;
        nj.setTimestamp(mz2eo_.lastEventTime);
        com.google.android.gms.internal.measurement.LNgb1_2.A();
        if (this.getConfig().getBooleanFlag(null, ConfigKeys.sdkVersionEnabled)
                && this.getConfig().getBooleanFlag(mz2eo_.appId, ConfigKeys.sdkVersionAppEnabled)) {
            nj.setSdkVersion(mz2eo_.sdkVersion);
        }

        com.google.android.gms.internal.measurement.olw_2.A();
        if (this.getConfig().getBooleanFlag(null, ConfigKeys.itemsEnabled)) {
            nj.setItems(mz2eo_.metadataItems);
        } else {
            com.google.android.gms.internal.measurement.olw_2.A();
            if (this.getConfig().getBooleanFlag(null, ConfigKeys.itemsClearEnabled)) {
                nj.setItems(null);
            }
        }

        nj.host.getExecutor().assertOnExecutor();
        if (nj.dirty) {
            DatabaseStore2 rf_1 = this.database;
            requireInitialized(rf_1);
            rf_1.putEntity(nj);
        }

        return nj;
    }

}

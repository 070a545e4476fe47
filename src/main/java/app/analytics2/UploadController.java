/*
 * Connects this app's measurement core to an event service and delivers events, user attributes
 * and app metadata to it. Work goes through enqueueTask: a task runs at once while a service proxy
 * is held, and otherwise it waits in a queue of at most 1000 while connectToService starts a
 * connection. flushTasks later drains that queue. isMeasurementEnabled picks one of two connection
 * paths (a client connection or a local service bind) and caches its answer. buildMetadata gathers
 * identity, preference and flag values into an AppMetadata, and uploadBatches moves stored rows
 * from the local database to the service in batches of 100.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.availability.AvailabilityChecker;
import app.consent.MultiModeTask;
import app.tracking.ConnectionTracker;
import parcel.AbstractParcelable;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class UploadController extends GuardedOperation {

	/**
	 * Holds the elapsed-realtime stamp that scheduleNextUpload sets each time it arms
	 * uploadScheduler.
	 */
	public final TimedListener timer;
	/**
	 * Shared connection state: its binder and connected flag are read and changed under its own
	 * monitor by connectToService and cleared by disconnect.
	 */
	public final RemoteServiceConnection serviceConnection;
	/**
	 * Runnables waiting for a service connection; enqueueTask caps the list at 1000 entries and
	 * flushTasks runs and clears them.
	 */
	public final ArrayList pendingTasks = new ArrayList();
	public final IdleCheckTask uploadScheduler;
	/**
	 * Armed with a 60000 ms delay whenever enqueueTask queues work, and stopped by flushTasks once
	 * the queue is drained.
	 */
	public final StartupTask scheduler;
	/**
	 * A non-null value is what isConnected treats as connected; disconnect and
	 * onServiceDisconnected set it back to null.
	 */
	public IEventService service;
	/**
	 * Null until isMeasurementEnabled first runs; after that it holds the computed answer. It is
	 * volatile so other threads see the stored value.
	 */
	public volatile Boolean cachedUploadEnabled;
	public UploadController(MeasurementCore core) {
		super(core);
		timer = new TimedListener(core.clock);
		this.serviceConnection = new RemoteServiceConnection(this);
		this.uploadScheduler = new IdleCheckTask(this, core);
		this.scheduler = new StartupTask(this, core);
	}
	
	/**
	 * Runs every queued task in insertion order. Each task has its own try block, so a
	 * RuntimeException from one task is logged and the rest still run. The list is cleared only
	 * after the loop, and the scheduler timeout is then stopped.
	 */
	public final void flushTasks() {
		onStop();
		this.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""), this.pendingTasks.size());
		for (Runnable node : (ArrayList<Runnable>) this.pendingTasks) {
			try {
				node.run();
			} catch (RuntimeException ex) {
				this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), ex);
			}
		}
		this.pendingTasks.clear();
		this.scheduler.stop();
		return;
	}
	
	/**
	 * Starts a connection unless a service proxy is already held. When measurement is enabled, it
	 * creates a client on the main looper and connects. Otherwise, if no listeners are registered,
	 * it binds a local service through ConnectionTracker. In both paths the connected flag is
	 * checked and set under the serviceConnection monitor, so concurrent callers start at most one
	 * attempt.
	 */
	public final void connectToService() {
		onStop();
		checkFinished();
		if(this.isConnected()) {
			return;
		}
		if(this.isMeasurementEnabled()) {
			this.serviceConnection.owner.onStop();
			Context ctx = this.serviceConnection.owner.core.context;
			synchronized(this.serviceConnection) {
				if(this.serviceConnection.connected) {
					this.serviceConnection.owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
				}
				else if(this.serviceConnection.binder != null && (this.serviceConnection.binder.isConnecting() || this.serviceConnection.binder.isConnected())) {
					this.serviceConnection.owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
				}
				else {
					this.serviceConnection.binder = new ClientSupplier(ctx, Looper.getMainLooper(), this.serviceConnection, this.serviceConnection);
					this.serviceConnection.owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
					this.serviceConnection.connected = true;
					Validation.Preconditions.checkNotNull(this.serviceConnection.binder);
					this.serviceConnection.binder.checkAvailabilityAndConnect();
				}
				return;
			}
		}
		// With registered listeners the local bind path is skipped altogether.
		if(this.core.eventRegistrar.hasListeners()) {
			return;
		}
		
		// instantiate intent
		Context ctx = this.core.context;
		// Confirms the target service is declared in this package before binding; if the query
		// finds nothing, the method logs and returns without changing the connected flag.
		List<ResolveInfo> servicesInfo = ctx.getPackageManager().queryIntentServices(new Intent().setClassName(ctx, StringTable.BarcodeHelper.decode("")), 65536);
		if(servicesInfo == null || servicesInfo.isEmpty()) {
			this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
			return;
		}
		
		// instantiate ComponentName
		String s = StringTable.BarcodeHelper.decode("");
		Intent intent = new Intent(s);
		MeasurementCore core1 = this.core;
		Context ctx1 = core1.context;
		String s1 = StringTable.BarcodeHelper.decode("");
		intent.setComponent(new ComponentName(ctx1, s1));
		
		this.serviceConnection.owner.onStop();
		Context ctx2 = this.serviceConnection.owner.core.context;
		ConnectionTracker tracker = ConnectionTracker.getInstance();
		synchronized(this.serviceConnection) {
			if(this.serviceConnection.connected) {
				this.serviceConnection.owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
				return;
			}
			this.serviceConnection.owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
			this.serviceConnection.connected = true;
			tracker.bind(ctx2, intent, this.serviceConnection.owner.serviceConnection, 129);
			return;
		}
	}
	
	/**
	 * Only asserts that the core reference is non-null; uploadBatches calls it before touching the
	 * database.
	 */
	public final void requireAppContext() {
		Objects.requireNonNull(this.core);
	}
	
	/**
	 * Records the current elapsed realtime in the timer, then arms uploadScheduler with the delay
	 * read from fiveSecondSetting.
	 */
	public final void scheduleNextUpload() {
		onStop();
		TimedListener timedListener = this.timer;
		timedListener.lastTime = timedListener.listener.elapsedRealtime();
		DelayedTask delayedTask = this.uploadScheduler;
		Long delay = (Long)SettingsRegistry.fiveSecondSetting.get(null);
		delayedTask.schedule(delay.longValue());
		return;
	}
	
	/**
	 * Compares the helper's APK version with largeCountSetting only on the enabled path; on the
	 * local path it always reports support.
	 */
	public final boolean isServiceVersionSupported() {
		onStop();
		checkFinished();
		if(this.isMeasurementEnabled()) {
			return this.core.getMeasurementHelper().getApkVersion() >= ((Integer)SettingsRegistry.largeCountSetting.get(null)).intValue();
		}
		return true;
	}
	
	/**
	 * Builds the metadata sent with each service call. When useAppId is true it may also derive a
	 * previous-session string from the reset marker. It fills in a signature hash on first need
	 * and reads the app id by reflection unless skipReflectionFlag is set. It also computes the
	 * earliest known start time and lazily creates generated and app-instance ids.
	 */
	public final AppMetadata buildMetadata(boolean useAppId) {
		AppMetadata2 identity = this.core.getClientIdentity();
		String gmpAppId = null;
		String prevSessionId = null;
		if(useAppId) {
			ForwardingEnvironment logger = this.core.getLogger();
			if(logger.delegate.getActivityTracker().sampleState != null) {
				ResetMarker marker = logger.delegate.getActivityTracker().sampleState;
				marker.store.onStop();
				marker.store.onStop();
				// A stored value of 0 means no reset timestamp yet; the marker is reset and the
				// elapsed time is treated as 0, so no pair is produced on this call.
				long lastResetTime = marker.store.getPrefs().getLong(marker.timestampKey, 0L);
				long timeout = 0L;
				if(lastResetTime == 0L) {
					marker.resetTimestamp();
				}
				else {
					timeout = Math.abs(lastResetTime - System.currentTimeMillis());
				}
				long timeoutInterval = marker.intervalMillis;
				Pair pair = null;
				// Example with an interval of 1000 ms: 1500 ms since the last reset falls inside
				// [interval, 2*interval] and yields the stored id and session. 2500 ms only resets
				// the marker. 500 ms does nothing.
				if(timeout >= timeoutInterval) {
					if(timeout <= 2L * timeoutInterval) {
						String prevId1 = marker.store.getPrefs().getString(marker.idKey, null);
						long prevSessionId1 = marker.store.getPrefs().getLong(marker.sessionKey, 0L);
						marker.resetTimestamp();
						// An id is returned only when both stored values are valid; otherwise the
						// emptyPair sentinel is used, and the check below rejects it.
						if(prevId1 != null && prevSessionId1 > 0L) {
							pair = new Pair(prevId1, Long.valueOf(prevSessionId1));
						}
						else {
							pair = PrefsStore.emptyPair;
						}
					}
					else {
						marker.resetTimestamp();
					}
				}
				// The session number is encoded and joined with the stored id; prevSessionId stays
				// null when no pair was produced.
				if(pair != null && pair != PrefsStore.emptyPair) {
					String sessionId0 = String.valueOf(pair.second);
					String id = (String)pair.first;
					String sessionId = Logger2.Base64Encoder.encode(sessionId0);
					prevSessionId = MapKeyResolver.TextJoiner.resolve("", sessionId, id);
				}
			}
		}
		identity.onStop();
		String appId = identity.getAppId();
		String appIdGMP = identity.getGmpAppId();
		identity.checkFinished();
		String appVersion = identity.appVersion;
		identity.checkFinished();
		long versionCode = identity.versionCode;
		identity.checkFinished();
		Validation.Preconditions.checkNotNull(identity.appStore);
		String appStore = identity.appStore;
		identity.core.eventRegistrar.getBundleId();
		identity.checkFinished();
		identity.onStop();
		long firstRunTime = identity.firstRunTime;
		// Zero means no value has been computed yet. The result, including -1 when no digest is
		// available, is stored back into identity, so later calls reuse it.
		if(firstRunTime == 0L) {
			EventParamValidator validator = identity.core.getMeasurementHelper();
			Context ctx = identity.core.context;
			String s = ctx.getPackageName();
			validator.onStop();
			Validation.Preconditions.checkNotEmpty(s);
			PackageManager pm = ctx.getPackageManager();
			MessageDigest md = EventParamValidator.getMessageDigest();
			long hashCode = -1L;
			if(md == null) {
				validator.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
			}
			else {
				try {
					// A hash is taken only when a PackageManager exists and isSignedBy is false.
					// It is made from the first signature's digest, folded into a long by
					// bytesToLong. Otherwise the value is 0.
					if(pm != null && !validator.isSignedBy(ctx, s)) {
						Signature[] sigs = PackageWrappers.PackageManagers.getInstance(ctx).getPackageInfo(validator.core.context.getPackageName(), 64).signatures;
						if(sigs != null && sigs.length > 0) {
							byte[] toByteArray = sigs[0].toByteArray();
							byte[] digest = md.digest(toByteArray);
							hashCode = EventParamValidator.bytesToLong(digest);
						}
						else {
							validator.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
						}
					}
					else {
						hashCode = 0L;
					}
				}
				catch (PackageManager.NameNotFoundException ex) {
					validator.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), ex);
					hashCode = 0L;
				}
			}
			firstRunTime = identity.firstRunTime = hashCode;
		}
		boolean isEnabled = identity.core.onStop();
		boolean active = true;
		if(identity.core.getActivityTracker().disabledFlag) {
			active = false;
		}
		identity.onStop();
		if(identity.core.onStop()) {
			com.google.android.gms.internal.measurement.cTy_2.B.zza().zza();
			// When skipReflectionFlag is on, the reflective lookup is skipped and gmpAppId stays
			// null.
			boolean audit = identity.core.eventRegistrar.isFlagEnabled(null, SettingsRegistry.skipReflectionFlag);
			if(audit) {
				identity.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
			}
			else {
				Class loadedClass;
				try {
					ClassLoader load = identity.core.context.getClassLoader();
					loadedClass = load.loadClass(StringTable.BarcodeHelper.decode(""));
				}
				catch (ClassNotFoundException ex) {
					loadedClass = null;
				}
				// Two reflective steps: a static method taking a Context returns an instance, and
				// a no-argument method on it returns the id. A failure at either step is logged,
				// and gmpAppId stays null.
				if(loadedClass != null) {
					Object obj = null;
					try {
						Class[] classes = new Class[]{Context.class};
						Method invokeWithArgs = loadedClass.getDeclaredMethod(StringTable.BarcodeHelper.decode(""), classes);
						obj = invokeWithArgs.invoke(null, identity.core.context);
					}
					catch (Exception e) {
						identity.core.getLogger().notice.log(StringTable.BarcodeHelper.decode(""));
					}
					if(obj != null) {
						try {
							Method appIdMethodObj = loadedClass.getDeclaredMethod(StringTable.BarcodeHelper.decode(""));
							gmpAppId = (String)appIdMethodObj.invoke(obj);
						}
						catch (Exception e) {
							identity.core.getLogger().trace.log(StringTable.BarcodeHelper.decode(""));
						}
					}
				}
			}
		}
		MeasurementCore core1 = identity.core;
		long version0 = core1.getActivityTracker().earliestTime.get();
		long appEarliestPrev;
		// A stored earliest time of 0 means unset. Example: startTimeMs 5000 with stored 3000
		// gives 3000; with stored 0 it gives 5000.
		if(version0 == 0L) {
			appEarliestPrev = core1.startTimeMs;
		}
		else {
			appEarliestPrev = Math.min(core1.startTimeMs, version0);
		}
		identity.checkFinished();
		int gmpVersion = identity.measurementEnabledFlag;
		boolean isFlagEnabled0 = identity.core.eventRegistrar.getActivityTracker();
		PrefsStore store0 = identity.core.getActivityTracker();
		store0.onStop();
		SharedPreferences prefs = store0.getPrefs();
		boolean getInt0 = prefs.getBoolean(StringTable.BarcodeHelper.decode(""), false);
		identity.checkFinished();
		String autoActivation = identity.installTime;
		Boolean flag = identity.core.eventRegistrar.getBooleanFlag(StringTable.BarcodeHelper.decode(""));
		// Inverts the flag while keeping null as null, so an unset flag stays distinguishable from
		// false.
		Boolean bool0 = flag == null ? null : Boolean.valueOf(!flag.booleanValue());
		long daynum = identity.dayNumber;
		List excludedEvents = identity.excludedEvents;
		String appConfig = identity.core.getActivityTracker().getStoredConfig().serialize();
		// Computed once per identity. When generatedIdFlag is off, the empty string is stored, so
		// later calls do not check the flag again.
		if(identity.generatedId == null) {
			if(identity.core.eventRegistrar.isFlagEnabled(null, SettingsRegistry.generatedIdFlag)) {
				identity.generatedId = identity.core.getMeasurementHelper().generateId();
			}
			else {
				identity.generatedId = "";
			}
		}
		String generatedId = identity.generatedId;
		com.google.android.gms.internal.measurement.LNgb1_2.A();
		String configVersion1 = null;
		if(identity.core.eventRegistrar.isFlagEnabled(null, SettingsRegistry.appInstanceIdFlag)) {
			identity.onStop();
			// With a recorded time, an existing id older than 86400000 ms is regenerated only when
			// no request for a new one is pending.
			if(identity.lastInstanceIdTime != 0L) {
				long elapsed = System.currentTimeMillis() - identity.lastInstanceIdTime;
				// regenerate an instance id older than one day
				if(identity.appInstanceId != null && elapsed > 86400000L && identity.instanceIdRequest == null) {
					identity.generateAppInstanceId();
				}
			}
			if(identity.appInstanceId == null) {
				identity.generateAppInstanceId();
			}
			configVersion1 = identity.appInstanceId;
		}
		AppMetadata appMeta = new AppMetadata(
			appId,
			appIdGMP,
			appVersion,
			versionCode,
			appStore,
			74029L,
			firstRunTime,
			prevSessionId,
			isEnabled,
			active,
			gmpAppId,
			appEarliestPrev,
			gmpVersion,
			isFlagEnabled0,
			getInt0,
			autoActivation,
			bool0,
			daynum,
			excludedEvents,
			appConfig,
			generatedId,
			configVersion1
		);
		return appMeta;
	}
	
	/**
	 * Builds metadata without the previous-session lookup and hands a task holding the caller's
	 * reference to enqueueTask, so it runs now or after connection.
	 */
	public final void loadIntoReference(AtomicReference reference) {
		onStop();
		checkFinished();
		AppMetadata metadata = this.buildMetadata(false);
		MultiModeTask r = new MultiModeTask(this, reference, metadata);
		this.enqueueTask(r);
		return;
	}
	
	/**
	 * Acts only when a proxy was held: it clears the proxy and immediately calls connectToService
	 * to reconnect.
	 */
	public static void onServiceDisconnected(UploadController owner, ComponentName name) {
		owner.onStop();
		if(owner.service != null) {
			owner.service = null;
			owner.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""), name);
			owner.onStop();
			owner.connectToService();
		}
		return;
	}
	
	/**
	 * Computes the enabled answer once and caches it. A stored true preference gives true without
	 * further checks. Otherwise an identity flag of 1 enables it, and any other value defers to
	 * the availability check. Only some outcomes are saved to preferences, and the cache always
	 * holds measureEnabled.
	 */
	public final boolean isMeasurementEnabled() {
		this.onStop();
		this.checkFinished();
		if(this.cachedUploadEnabled == null) {
			this.onStop();
			this.checkFinished();
			PrefsStore prefsStore = this.core.getActivityTracker();
			prefsStore.onStop();
			Boolean measureEnabled0;
			String s = StringTable.BarcodeHelper.decode("");
			boolean present = prefsStore.getPrefs().contains(s);
			boolean measureEnabled = false;
			if(!present) {
				measureEnabled0 = null;
			}
			else {
				SharedPreferences prefs0 = prefsStore.getPrefs();
				String s1 = StringTable.BarcodeHelper.decode("");
				measureEnabled0 = Boolean.valueOf(prefs0.getBoolean(s1, false));
			}
			// true while the result should be stored
			boolean verified = true;
			// A stored false is checked again rather than trusted, unlike a stored true.
			if(measureEnabled0 == null || !measureEnabled0.booleanValue()) {
				AppMetadata2 identity = this.core.getClientIdentity();
				identity.checkFinished();
				if(identity.measurementEnabledFlag != 1) {
					this.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
					EventParamValidator validator = this.core.getMeasurementHelper();
					int selfCheck = AvailabilityChecker.INSTANCE.isPlayServicesAvailable(validator.core.context, 12451000);
					switch(selfCheck) {
					case 0:
						this.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
						measureEnabled = true;
						break;
					case 1:
						this.core.getLogger().info.log(StringTable.BarcodeHelper.decode(""));
						break;
					// When the APK version is high enough, the answer is true only if no
					// preference was stored, and it is not written back. A lower version leaves it
					// false and stores that.
					case 2:
						this.core.getLogger().debug.log(StringTable.BarcodeHelper.decode(""));
						if(this.core.getMeasurementHelper().getApkVersion() >= 17443) {
							if(measureEnabled0 != null) {
								verified = false;
							}
							measureEnabled = verified;
							verified = false;
						}
						break;
					// These outcomes, like the default case, give false without writing a
					// preference, so a later process checks again.
					case 3:
						this.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
						verified = false;
						break;
					case 9:
						this.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
						verified = false;
						break;
					case 18:
						this.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
						measureEnabled = true;
						break;
					default:
						this.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""), selfCheck);
						verified = false;
						break;
					}
				}
				else {
					measureEnabled = true;
				}
				// A disabled answer is not stored while listeners exist; it is logged instead,
				// though false is still cached below.
				if(!measureEnabled && this.core.eventRegistrar.hasListeners()) {
					this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
				}
				else if(verified) {
					PrefsStore store = this.core.getActivityTracker();
					store.onStop();
					SharedPreferences.Editor editor = store.getPrefs().edit();
					editor.putBoolean(StringTable.BarcodeHelper.decode(""), measureEnabled);
					editor.apply();
				}
				verified = measureEnabled;
			}
			this.cachedUploadEnabled = Boolean.valueOf(verified);
		}
		return this.cachedUploadEnabled.booleanValue();
	}
	
	/**
	 * Reads stored entries in batches of up to 100 and sends each one to serviceProxy with the
	 * given metadata. It loops while a batch comes back full, for at most 1001 passes. The
	 * mainEvent is appended only on a pass that returns fewer than 100 entries, which is also the
	 * last pass.
	 */
	public final void uploadBatches(IEventService serviceProxy, AbstractParcelable mainEvent, AppMetadata metadata) {
		onStop();
		checkFinished();
		requireAppContext();
		int batchSize = 100;
		for(int i = 0 ; i < 1001 && batchSize == 100 ; ++i) {
			ArrayList list = new ArrayList();
			DatabaseStore store = this.core.getEventComponent();
			store.onStop();
			List eventEntryList;
			readEntries:
			{
				// A closed store yields null, which counts as an empty batch and ends the outer
				// loop.
				if(store.closed) {
					eventEntryList = null;
					break readEntries;
				}
				ArrayList parcelList = new ArrayList();
				if(!store.databaseFileExists()) {
					eventEntryList = parcelList;
					break readEntries;
				}
				// retry while the database is locked
				int timeout = 5;
				// Only a locked database is retried. The sleep grows by 20 ms each time: 5, 25,
				// 45, 65 and 85 ms over the five attempts.
				for(int retry = 0 ; retry < 5 ; ++retry) {
					SQLiteDatabase db = null;
					Cursor query = null;
					try {
						db = store.openDatabase();
						if(db == null) {
							store.closed = true;
							eventEntryList = null;
							break readEntries;
						}
						
						db.beginTransaction();
						String s25 = StringTable.BarcodeHelper.decode("");
						long id;
						Cursor idQuery = null;
						try {
							idQuery = db.query(StringTable.BarcodeHelper.decode(""),
									new String[]{StringTable.BarcodeHelper.decode("")},
									StringTable.BarcodeHelper.decode(""),
									new String[]{s25}, null, null,
									StringTable.BarcodeHelper.decode(""),
									StringTable.BarcodeHelper.decode(""));
							// When the first query returns no row, the id stays -1 and the main
							// query below runs without a selection.
							if(idQuery.moveToFirst()) {
								id = idQuery.getLong(0);
							}
							else {
								id = -1L;
							}
						}
						finally {
							if(idQuery != null) {
								idQuery.close();
							}
						}
						
						String s29 = null;
						String[] list6 = null;
						if(id != -1L) {
							s29 = StringTable.BarcodeHelper.decode("");
							list6 = new String[]{String.valueOf(id)};
						}
						String[] list7 = new String[]{StringTable.BarcodeHelper.decode(""),
								StringTable.BarcodeHelper.decode(""),
								StringTable.BarcodeHelper.decode("")};
						query = db.query(StringTable.BarcodeHelper.decode(""), list7, s29, list6, null, null,
								StringTable.BarcodeHelper.decode(""), Integer.toString(100));
						long eventId = -1L;
						// The type column chooses the parcel class: 0 for EventParcel, 1 for
						// UserAttribute, 2 for UserPropertyParcel. Type 3 and unknown types are
						// logged and skipped, and an entry that fails to parse is dropped.
						while(query.moveToNext()) {
							eventId = query.getLong(0);
							int nonce = query.getInt(1);
							byte[] propertyBytes = query.getBlob(2);
							Object entry;
							if(nonce == 0) {
								Parcel unParcelledEvent = Parcel.obtain();
								try {
									unParcelledEvent.unmarshall(propertyBytes, 0, propertyBytes.length);
									unParcelledEvent.setDataPosition(0);
									entry = EventParcel.CREATOR.createFromParcel(unParcelledEvent);
								}
								catch(SafeParcelReader.ParseException parseException) {
									store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
									entry = null;
								}
								finally {
									unParcelledEvent.recycle();
								}
							}
							else if(nonce == 1) {
								Parcel unParcelledProperty = Parcel.obtain();
								try {
									unParcelledProperty.unmarshall(propertyBytes, 0, propertyBytes.length);
									unParcelledProperty.setDataPosition(0);
									entry = UserAttribute.CREATOR.createFromParcel(unParcelledProperty);
								}
								catch(SafeParcelReader.ParseException parseException) {
									store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
									entry = null;
								}
								finally {
									unParcelledProperty.recycle();
								}
							}
							else if(nonce == 2) {
								Parcel unParcelledUserAttributes = Parcel.obtain();
								try {
									unParcelledUserAttributes.unmarshall(propertyBytes, 0, propertyBytes.length);
									unParcelledUserAttributes.setDataPosition(0);
									entry = UserPropertyParcel.CREATOR.createFromParcel(unParcelledUserAttributes);
								}
								catch(SafeParcelReader.ParseException parseException) {
									store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
									entry = null;
								}
								finally {
									unParcelledUserAttributes.recycle();
								}
							}
							else if(nonce == 3) {
								store.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
								continue;
							}
							else {
								store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
								continue;
							}
							if(entry != null) {
								parcelList.add(entry);
							}
						} // end while (moveToNext)
						
						// The delete uses the id of the last row read; with no rows the argument
						// stays -1. Fewer deleted rows than parsed entries is logged but still
						// committed.
						String[] args = new String[]{Long.toString(eventId)};
						int num = db.delete(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), args);
						if(num < parcelList.size()) {
							store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
						}
						db.setTransactionSuccessful();
						db.endTransaction();
						eventEntryList = parcelList;
						break readEntries;
					}
					catch(SQLiteFullException ex0) {
						store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), ex0);
						store.closed = true;
					}
					catch(SQLiteDatabaseLockedException ex1) {
						// The lock case does not mark the store closed; the loop simply tries
						// again after sleeping.
						SystemClock.sleep((long)timeout);
						timeout += 20;
					}
					catch(SQLiteException ex2) {
						// On other SQLite errors any open transaction is ended before the store is
						// marked closed.
						if(db != null && db.inTransaction()) {
							db.endTransaction();
						}
						store.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), ex2);
						store.closed = true;
					}
					finally {
						if(query != null) {
							query.close();
						}
						if(db != null) {
							db.close();
						}
					}
				} /// retry
				
				// all retries failed
				store.core.getLogger().warning.log(StringTable.BarcodeHelper.decode(""));
				eventEntryList = null;
			}
			
			int appFirstKey2;
			if(eventEntryList != null) {
				list.addAll(eventEntryList);
				appFirstKey2 = eventEntryList.size();
			}
			else {
				appFirstKey2 = 0;
			}
			batchSize = appFirstKey2;
			
			// Appended only when the batch was short, so it follows all stored entries sent on
			// this final pass.
			if(mainEvent != null && appFirstKey2 < 100) {
				// insert main event
				list.add(mainEvent);
			}
			
			int eventIter = list.size();
			// Each item goes to the service call that matches its type. A RemoteException is
			// logged per item, so the remaining items are still sent.
			for(int j = 0 ; j < eventIter ; ++j) {
				AbstractParcelable repre = (AbstractParcelable)list.get(j);
				if(repre instanceof EventParcel) {
					try {
						EventParcel eventParcel = (EventParcel)repre;
						serviceProxy.logEvent(eventParcel, metadata);
					}
					catch(RemoteException event_ex) {
						this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), event_ex);
					}
				}
				else if(repre instanceof UserAttribute) {
					try {
						UserAttribute userProperty = (UserAttribute)repre;
						serviceProxy.setUserAttribute(userProperty, metadata);
					}
					catch(RemoteException event_ex) {
						this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), event_ex);
					}
				}
				else if(repre instanceof UserPropertyParcel) {
					try {
						UserPropertyParcel userAttributes = (UserPropertyParcel)repre;
						serviceProxy.setUserProperty(userAttributes, metadata);
					}
					catch(RemoteException event_ex) {
						this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""), event_ex);
					}
				}
				else {
					this.core.getLogger().error.log(StringTable.BarcodeHelper.decode(""));
				}
			}
		}
		return;
	}
	
	/**
	 * Encodes the property and stores it as type 2, the type that uploadBatches reads back as
	 * UserPropertyParcel. An encoding over 131072 bytes is not stored. Either way a task carrying
	 * a copy of the property, fresh metadata and the store result is passed to enqueueTask.
	 */
	public final void queueEvent(UserPropertyParcel property) {
		this.onStop();
		this.checkFinished();
		DatabaseStore store = this.core.getEventComponent();
		byte[] marshallP0 = store.core.getMeasurementHelper().encode(property);
		boolean serialized;
		if(marshallP0.length > 131072) {
			ForwardingEnvironment logger = store.core.getLogger();
			String s = StringTable.BarcodeHelper.decode("");
			logger.alert.log(s);
			serialized = false;
		}
		else {
			serialized = store.store(2, marshallP0);
		}
		UserPropertyParcel userProperty = new UserPropertyParcel(property);
		AppMetadata metadata = this.buildMetadata(true);
		ConditionalEventTask r = new ConditionalEventTask(this, metadata, serialized, userProperty);
		this.enqueueTask(r);
		return;
	}
	
	/**
	 * Always false, whatever the connection state.
	 */
	@Override
	public final boolean canFinish() {
		return false;
	}
	
	public final Boolean getCachedUploadEnabled() {
		return this.cachedUploadEnabled;
	}
	
	/**
	 * Connection is judged only by whether a proxy is held, not by the binder or bind state.
	 */
	public final boolean isConnected() {
		this.onStop();
		this.checkFinished();
		if(this.service != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Tears down both connection paths: it disconnects an active client, drops the binder, unbinds
	 * the local service and clears the proxy. The order leaves the proxy null even when unbinding
	 * throws.
	 */
	public final void disconnect() {
		this.onStop();
		this.checkFinished();
		RemoteServiceConnection connection = this.serviceConnection;
		if(connection.binder != null && (connection.binder.isConnected() || connection.binder.isConnecting())) {
			connection.binder.disconnect();
		}
		
		connection.binder = null;
		try {
			ConnectionTracker tracker = ConnectionTracker.getInstance();
			Context ctx = this.core.context;
			tracker.unbind(ctx, this.serviceConnection);
		}
		catch(IllegalStateException | IllegalArgumentException ignored) {
			// the service was not bound
		}
		
		this.service = null;
		return;
	}
	
	/**
	 * Runs the task at once when connected. Otherwise it queues the task unless 1000 are already
	 * waiting, in which case the task is logged and dropped. After queuing it arms the 60000 ms
	 * timeout and starts a connection.
	 */
	public final void enqueueTask(Runnable r) throws IllegalStateException {
		this.onStop();
		if(this.isConnected()) {
			r.run();
			return;
		}
		int size = this.pendingTasks.size();
		long queueLimit = 1000L;
		if(size >= queueLimit) {
			ForwardingEnvironment logger = this.core.getLogger();
			String s = StringTable.BarcodeHelper.decode("");
			logger.error.log(s);
			return;
		}
		this.pendingTasks.add(r);
		StartupTask startupTask = this.scheduler;
		long delay = 60000L;
		startupTask.schedule(delay);
		this.connectToService();
	}

}

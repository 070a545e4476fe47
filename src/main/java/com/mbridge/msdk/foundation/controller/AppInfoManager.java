/*
 * Keeps one process-wide holder of app identity values (app id, device id, user id, channel), the
 * current context and a config object. Setters mirror each non-empty id into preferences so
 * getters can fall back to the stored copy when the in-memory field is empty. initialize seeds the
 * config and re-publishes a previously stored advertising id when permissions allow. It then
 * starts a background thread that fetches a fresh advertising id, falling back to a bound-service
 * lookup through OaidFetcher, probes a package's enabled state, posts a campaign setting to the
 * caller's handler and loads stored settings. setContext should come before initialize, since both
 * the preference reads and that thread use the strong context field.
 */
package com.mbridge.msdk.foundation.controller;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.authoritycontroller.PermissionController;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.foundation.tools.StateUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoManager {
    public static final String TAG = "";

    private static AppInfoManager instance;

    /**
     * A weak reference kept apart from the strong context field; only getReferencedContext and
     * clearContextIfActivity read it, while preferences and the init thread use context.
     */
    private WeakReference<Context> contextRef;
    private Context context;

    private String appId;
    private String deviceId;
    private String userId;
    private WeakReference<Activity> activityRef;
    private int orientation;
    private int screenMode;
    private String channel;
    private int state = 0;
    private JSONObject config;
    private boolean started = false;

    public static List<String> keyList = new ArrayList<>();
    public static HashMap<String, String> valueMap = new HashMap();

    private static final String EMPTY_VALUE = "";

    /**
     * Lazily creates the single instance; synchronized so two threads arriving first at once
     * cannot each build one.
     */
    public static synchronized AppInfoManager getInstance() {
        if (instance == null) {
            instance = new AppInfoManager();
        }

        return instance;
    }

    private AppInfoManager() {

    }


    public final Context getReferencedContext() {
        if (contextRef == null) {
            return null;
        }

        return contextRef.get();
    }

    /**
     * Returns the in-memory app id when non-empty, otherwise the copy setAppId saved under a
     * decoded preference key, and the empty string when no context is set or the read throws.
     */
    public final String getAppId() {
        try {
            if (!TextUtils.isEmpty(appId)) {
                return appId;
            }

            if (context != null) {
                return (String) PreferenceUtil.get(context, StringDecoder.decode(""), EMPTY_VALUE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EMPTY_VALUE;
    }

    /**
     * Unlike getAppId, returns null rather than the empty string when neither the field nor a
     * context is available; a missing stored value still comes back as the empty default.
     */
    public final String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context != null) {
            return (String) PreferenceUtil.get(context, StringDecoder.decode(""), EMPTY_VALUE);
        }
        return null;
    }

    public final String getUserId() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        if (context != null) {
            return (String) PreferenceUtil.get(context, StringDecoder.decode(""), EMPTY_VALUE);
        }
        return null;
    }

    public final WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public final String getPackageName() {
        try {
            if (context != null) {
                return context.getPackageName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty or null id is ignored entirely, so the previous field value and stored copy both
     * stay in place.
     */
    public final void setDeviceId(String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                this.deviceId = deviceId;
                if (context != null) {
                    PreferenceUtil.put(context, StringDecoder.decode(""), deviceId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setActivityRef(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The field is replaced even when empty, but only a non-empty id is persisted; after
     * setUserId(null), getUserId therefore falls back to the last stored id.
     */
    public final void setUserId(String userId) {
        try {
            this.userId = userId;
            if (!TextUtils.isEmpty(userId)) {
                if (context != null) {
                    PreferenceUtil.put(context, StringDecoder.decode(""), userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the context weakly, so once nothing else holds it, it can be collected and
     * getReferencedContext returns null.
     */
    public final void setContextRef(Context context) {
        this.contextRef = new WeakReference(context);
    }

    public final void setScreenMode(int mode) {
        this.screenMode = mode;
    }

    /**
     * Clears the weak context only when it holds an Activity whose class name matches the given
     * one's, so a different instance of the same class also clears it; any failure is logged and
     * ignored.
     */
    public final void clearContextIfActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            String activityName = activity.getClass().getName();
            if (this.contextRef != null) {
                Context val = this.contextRef.get();
                if (val instanceof Activity && activityName.equals(((Activity) val).getClass().getName())) {
                    this.contextRef.clear();
                }
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Strong reference, used for every preference read and write and by the initialize thread.
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Same pattern as setUserId: the field always takes the new value, but only a non-empty one is
     * written to preferences.
     */
    public final void setAppId(String appId) {
        try {
            this.appId = appId;
            if (!TextUtils.isEmpty(appId)) {
                if (context != null) {
                    PreferenceUtil.put(context, StringDecoder.decode(""), appId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Persisted like the app id, but this class has no getter for channel, so the stored copy is
     * read only by other code.
     */
    public final void setChannel(String channel) {
        try {
            this.channel = channel;
            if (!TextUtils.isEmpty(channel)) {
                if (context != null) {
                    PreferenceUtil.put(context, StringDecoder.decode(""), channel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Context getContext() {
        return context;
    }

    public final int getState() {
        return this.state;
    }

    public final JSONObject getConfig() {
        return config;
    }

    public final void setConfig(JSONObject config) {
        this.config = config;
    }

    public final int getScreenMode() {
        return this.screenMode;
    }

    /**
     * Returns at once if started is set. Otherwise the config seeding and the stored-id republish
     * run on the calling thread, and the blocking lookups run on a new thread.
     */
    public final void initialize(InitListener initListener, final Handler handler) {
        if (started) {
            return;
        }
        try {
            // A fresh config object replaces any earlier one and is seeded with a single decoded
            // key set to 0.
            config = new JSONObject();
            config.put(StringDecoder.decode(""), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A stored value equal to this decoded default means nothing was saved yet. Only a
            // valid, non-default id is pushed back into AdIdStore, and only when both permission
            // checks pass.
            String defValue = StringDecoder.decode("");
            Object adv = PreferenceUtil.get(context, StringDecoder.decode(""), defValue);
            if (adv != null && adv instanceof String) {
                String localAdvId = (String) adv;

                if (StateUtils.isValid(localAdvId) && !defValue.equals(localAdvId)) {
                    if (PermissionController.isPermissionGranted() && PermissionController.getInstance().checkPermission(StringDecoder.decode(""))) {
                        AdIdStore.saveAdId(localAdvId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs off the calling thread because AdvertisingIdClient and OaidFetcher.fetch block, and
        // fetch refuses to run on the main looper.
        new Thread(new Runnable() {
            public void run() {
                if (PermissionController.getInstance().checkPermission(StringDecoder.decode(""))) {
                    if (PermissionController.isPermissionGranted()) {
                        try {

                            // Probing the class by name first makes a missing library throw an
                            // Exception before AdvertisingIdClient is touched, which sends control
                            // to the fallback below.
                            Class.forName(StringDecoder.decode(""));
                            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(peekContext(AppInfoManager.this));
                            AdIdStore.saveAdId(idInfo.getId());
                            storeAdvertisingId(AppInfoManager.this, idInfo.getId());

                        } catch (Exception e1) {
                            // Reached on any Exception from the primary lookup; a failure here is
                            // swallowed, leaving both stores unchanged.
                            try {

                                // Fall back to the id exposed by a bound system service
                                OaidFetcher oaidFetcher = new OaidFetcher();
                                OaidFetcher.OaidResult result = oaidFetcher.fetch(AppInfoManager.peekContext(AppInfoManager.this));
                                AdIdStore.saveAdId(result.getId());
                                storeAdvertisingId(AppInfoManager.this, result.getId());

                            } catch (Exception e2) {

                            }
                        } catch (Throwable t) {
                            // Throwables that are not Exceptions, such as linkage errors, skip the
                            // fallback and are only printed.
                            t.printStackTrace();
                        }
                    }

                    // Runs whenever the first permission check passes, even if the second fails.
                    // An enabled package sets state 1, a disabled one 2 and an absent one 0; other
                    // failures leave the state as it was.
                    try {
                        ApplicationInfo appInfo = peekContext(AppInfoManager.this).getPackageManager().getApplicationInfo(StringDecoder.decode(""), 0);
                        if (appInfo.enabled) {
                            DeviceUtils.setNetworkState(1);
                        } else {
                            DeviceUtils.setNetworkState(2);
                        }
                    } catch (PackageManager.NameNotFoundException e2) {
                        DeviceUtils.setNetworkState(0);
                    } catch (Throwable th) {
                        LogUtils.d(TAG, th.getMessage());
                    }
                }

                // Runs regardless of permissions. The handler gets either the loaded setting for
                // the current app id or a default one, as message what 9, so this path never posts
                // a null obj unless the default factory returns null.
                try {
                    SdkConfig config = SettingManager.getInstance().loadCampaignSetting(AppInfoManager.getInstance().getAppId());
                    if (config == null) {
                        config = SettingManager.getInstance().createDefaultCampaignSetting();
                    }

                    Message msg = Message.obtain();
                    msg.obj = config;
                    msg.what = 9;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reads the app id straight from the field through readAppId, so an id found only
                // in preferences is not passed here.
                try {
                    DeviceUtils.init(peekContext(AppInfoManager.this));
                    SettingManager.loadSettingsFromStorage(peekContext(AppInfoManager.this), readAppId(AppInfoManager.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reads the field directly with no fallback to preferences; passing null throws
     * NullPointerException.
     */
    public static Context peekContext(AppInfoManager instance) {
        return instance.context;
    }

    public static String readAppId(AppInfoManager instance) {
        return instance.appId;
    }

    /**
     * Persists only ids that StateUtils.isValid accepts; preference failures are printed and
     * swallowed.
     */
    public static void storeAdvertisingId(AppInfoManager instance, String adId) {
        try {
            if (StateUtils.isValid(adId)) {
                PreferenceUtil.put(instance.context, StringDecoder.decode(""), adId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface InitListener {

    }

    /**
     * Binds to a service, waits on the calling thread for its binder, reads an id and a flag over
     * two raw transactions, then unbinds.
     */
    public final class OaidFetcher {

        public final OaidResult fetch(Context context) throws Exception {
            // onServiceConnected is delivered on the main thread, so blocking in take there would
            // stall the very thread that has to deliver the binder.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(StringDecoder.decode(""));
            }
            try {
                // Confirms the decoded target package is installed; NameNotFoundException
                // propagates so the caller can take its own failure path.
                context.getPackageManager().getPackageInfo(StringDecoder.decode(""), 0);
            } catch (Exception e) {
                throw e;
            }

            ServiceWaiter waiter = new ServiceWaiter();
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setPackage(StringDecoder.decode(""));

            // Flag 1 is Context.BIND_AUTO_CREATE. A false return means no binding was made, so the
            // method throws before reaching the unbind in finally.
            if (!context.bindService(intent, waiter, 1)) {
                throw new IOException(StringDecoder.decode(""));
            }

            // The finally block unbinds on success and on failure alike, only after both reads
            // have finished with the binder.
            try {
                RemoteIdService service = new RemoteIdService(waiter.take());
                return new OaidResult(service.readId(), service.readLimitFlag(true));
            } catch (Exception e) {
                throw e;
            } finally {
                context.unbindService(waiter);
            }
        }

        /**
         * Holds the id and the limit flag read from the service; only the id has a getter.
         */
        public final class OaidResult {
            private final String id;
            private final boolean limited;

            public OaidResult(String id, boolean limited) {
                this.id = id;
                this.limited = limited;
            }

            public final String getId() {
                return this.id;
            }
        }

        /**
         * Hand-written client proxy: each call writes an interface token and any arguments into a
         * parcel, transacts, and decodes the reply parcel.
         */
        public final class RemoteIdService implements IInterface {
            private IBinder binder;

            public RemoteIdService(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            /**
             * Transaction 1 returns the id string. Any failure, including a remote exception
             * rethrown by readException, is printed and turned into null, and both parcels are
             * recycled on every path.
             */
            public final String readId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable th) {
                    try {
                        th.printStackTrace();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return null;
                }
                reply.recycle();
                data.recycle();
                return id;
            }

            /**
             * Transaction 2 sends the boolean as 1 or 0 and reads back an int where nonzero means
             * true, so a reply of 1 yields true. Failures yield false after recycling both
             * parcels.
             */
            public final boolean readLimitFlag(boolean paramBoolean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limited = false;

                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(paramBoolean ? 1 : 0);
                    asBinder().transact(2, data, reply, 0);
                    reply.readException();
                    limited = reply.readInt() != 0;
                } catch (Throwable th) {
                    try {
                        th.printStackTrace();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return false;
                }
                reply.recycle();
                data.recycle();
                return limited;
            }
        }

        /**
         * Turns the asynchronous bind callback into a blocking wait through a queue of capacity 1.
         */
        public final class ServiceWaiter implements ServiceConnection {
            public boolean consumed = false;

            private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

            private ServiceWaiter() {
            }

            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder binder) {
                try {
                    // With capacity 1, a second connect before take would block this callback
                    // until the queue drains; an interrupt drops the binder silently.
                    binderQueue.put(binder);
                } catch (InterruptedException interruptedException) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
            }

            // Blocks until the service delivers its binder; may only be called once
            public final IBinder take() throws InterruptedException {
                // consumed is set before waiting, so an interrupted take cannot be retried on the
                // same waiter.
                if (this.consumed) {
                    throw new IllegalStateException();
                }
                this.consumed = true;

                return binderQueue.take();
            }
        }
    }

}

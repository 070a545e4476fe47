/*
 * Posts a notification for an offline ad, handles the intents it fires, and records each outcome
 * as an event through the database helper. showOfflineNotification builds two service
 * PendingIntents with createActionIntent that differ only in their action. When one fires,
 * handleNotificationIntent may launch the target app or URI and reports what happened. It then
 * either deletes the stored entry or passes it to the database executor. reportEvent picks one of
 * two event formats by a config flag and hands the result to the database helper.
 * showOfflineOptInDialog asks for consent and leaves each choice to its own listener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OfflineNotificationHandler extends ServiceStub3 {
    public final Context context;
    public final DatabaseHelper2 databaseHelper;
    public final AdCacheStore adCacheStore;
    public final Source source;
    public final AdScheduler adScheduler;

    @Override // app.ads.ServiceStub3
    public final void processPending() {
        // Hands pending work to the database helper as a SourceTask over this handler's source,
        // with the constant 10 passed through.
        this.databaseHelper.submitTask(new SourceTask(this.source, 10));
    }

    public OfflineNotificationHandler(Context context, DatabaseHelper2 databaseHelper2, Source source, AdScheduler adScheduler, AdCacheStore adCacheStore) {
        this.context = context;
        this.adScheduler = adScheduler;
        this.source = source;
        this.databaseHelper = databaseHelper2;
        this.adCacheStore = adCacheStore;
    }

    @Override // app.ads.ServiceStub3
    public final void showOfflineNotification(ObjectWrapper.FullscreenCallback displayCallback, String adUnitId, String offlineId) {
        // The unwrapped context is used for the channel, the intents and the system service. The
        // constructor's context is used only for reporting.
        Context context = (Context) ObjectWrapper.Unwrapper.unwrap(displayCallback);
        String channelId = Strings.StringDecoder.decode("");
        String channelLabel = Strings.StringDecoder.decode("");
        zzt.zzq().zzg(context, channelId, channelLabel);
        // Both intents carry the same offline id and ad unit. Only the action differs, and
        // handleNotificationIntent later branches on that action.
        PendingIntent actionIntent = createActionIntent(context, Strings.StringDecoder.decode(""), offlineId, adUnitId);
        PendingIntent actionIntent2 = createActionIntent(context, Strings.StringDecoder.decode(""), offlineId, adUnitId);
        Resources resources = zzt.zzo().SXt7();
        NotificationCompat.FMa8j_2 builder = new NotificationCompat.FMa8j_2(context, Strings.StringDecoder.decode(""));
        // Uses a fixed string when the resources lookup returns null. The text line and the dialog
        // labels do the same.
        builder.G1F(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_notification_title));
        builder.B(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_notification_text));
        builder.VRf(true);
        // The second intent fires when the notification is dismissed. The first is kept in the
        // builder's SQ field.
        builder.xzxsY.deleteIntent = actionIntent2;
        builder.SQ = actionIntent;
        builder.xzxsY.icon = context.getApplicationInfo().icon;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Strings.StringDecoder.decode(""));
        HashMap map = new HashMap();
        String eventType;
        try {
            // Posts with tag offlineId and the fixed id 54321. A later post for the same offline
            // id replaces this notification instead of adding another.
            notificationManager.notify(offlineId, 54321, builder.SXt7());
            eventType = Strings.StringDecoder.decode("");
        } catch (IllegalArgumentException e2) {
            String errorKey = Strings.StringDecoder.decode("");
            String message = e2.getMessage();
            map.put(errorKey, message);
            eventType = Strings.StringDecoder.decode("");
        }
        // Reported on both paths, so the event type is what tells success from failure.
        reportEvent(this.context, this.adScheduler, this.adCacheStore, this.databaseHelper, offlineId, eventType, map);
    }

    @Override // app.ads.ServiceStub3
    public final void handleNotificationIntent(Intent intent) {
        // Expects the action extra that createActionIntent sets. Any action other than the two
        // recognised values returns without reporting.
        String action = intent.getStringExtra(Strings.StringDecoder.decode(""));
        if (!action.equals(Strings.StringDecoder.decode("")) && !action.equals(Strings.StringDecoder.decode(""))) {
            return;
        }
        String offlineId = intent.getStringExtra(Strings.StringDecoder.decode(""));
        String launchTarget = intent.getStringExtra(Strings.StringDecoder.decode(""));
        boolean available = zzt.zzo().Sbp8V(this.context);
        HashMap map = new HashMap();
        // 1 hands the entry to the database executor, 2 deletes it right away
        int mode = 2;
        // Only this action tries to open launchTarget. Mode becomes 1 only when available is true,
        // and otherwise stays 2.
        if (action.equals(Strings.StringDecoder.decode(""))) {
            map.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            if (true == available) {
                mode = 1;
            }
            map.put(Strings.StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
            map.put(Strings.StringDecoder.decode(""), String.valueOf(launchTarget.startsWith(Strings.StringDecoder.decode(""))));
            try {
                Context context = this.context;
                // Tries the target as an installed package first. If no launch intent exists, the
                // target is parsed as a URI and wrapped in a new intent.
                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(launchTarget);
                if (launchIntentForPackage == null) {
                    launchIntentForPackage = new Intent(Strings.StringDecoder.decode(""));
                    launchIntentForPackage.setData(Uri.parse(launchTarget));
                }
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                // called from a context that is not an activity.
                launchIntentForPackage.addFlags(268435456);
                context.startActivity(launchIntentForPackage);
                map.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            } catch (ActivityNotFoundException e) {
                map.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            }
        } else {
            map.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
            mode = 2;
        }
        // Reported before the database is opened, so the event is sent even if that open fails.
        reportEvent(this.context, this.adScheduler, this.adCacheStore, this.databaseHelper, offlineId, Strings.StringDecoder.decode(""), map);
        SQLiteDatabase sqLiteDatabase;
        try {
            // If the database cannot be opened, the error is logged and the stored entry is left
            // in place.
            sqLiteDatabase = this.databaseHelper.getWritableDatabase();
        } catch (SQLiteException e2) {
            LogUtil.error(Strings.StringDecoder.decode("").concat(e2.toString()));
            return;
        }
        if (mode == 1) {
            // The return keeps the direct delete below from also running in mode 1.
            this.databaseHelper.executor.execute(new TaskRunnable2(sqLiteDatabase, offlineId, this.source, 1));
            return;
        }
        DatabaseHelper2.deleteByKey(sqLiteDatabase, offlineId);
    }

    /**
     * Builds a one-shot service PendingIntent for a fixed class. It carries the action both as the
     * intent action and as an extra, along with the offline id and target. Flags and component
     * pass ArgumentChecks before the PendingIntent is created.
     */
    public static final PendingIntent createActionIntent(Context context, String str, String str2, String target) {
        Intent intent = new Intent();
        intent.setClassName(context, Strings.StringDecoder.decode(""));
        intent.setAction(str);
        intent.putExtra(Strings.StringDecoder.decode(""), str);
        intent.putExtra(Strings.StringDecoder.decode(""), str2);
        intent.putExtra(Strings.StringDecoder.decode(""), target);
        // 0x40000000 is PendingIntent.FLAG_ONE_SHOT, added to the shared base flags.
        int flags = PendingIntentFlags.baseFlags | 0x40000000;
        boolean allowed = true;
        ArgumentChecks.check((flags & 0x58) == 0,
                Strings.StringDecoder.decode(""));
        ArgumentChecks.check((flags & 1) == 0 || PendingIntentFlags.hasFlags(0, 3),
                Strings.StringDecoder.decode(""));
        ArgumentChecks.check((flags & 2) == 0 || PendingIntentFlags.hasFlags(0, 5),
                Strings.StringDecoder.decode(""));
        ArgumentChecks.check((flags & 4) == 0 || PendingIntentFlags.hasFlags(0, 9),
                Strings.StringDecoder.decode(""));
        ArgumentChecks.check((flags & 0x80) == 0 || PendingIntentFlags.hasFlags(0, 17),
                Strings.StringDecoder.decode(""));
        ArgumentChecks.check(intent.getComponent() != null, Strings.StringDecoder.decode(""));
        if (PendingIntentFlags.hasFlags(0, 1)) {
            ArgumentChecks.check(!PendingIntentFlags.hasFlags(flags, 67108864),
                    Strings.StringDecoder.decode(""));
        } else {
            // With hasFlags(0, 1) false, this condition is false exactly when the SDK is 23 or
            // higher and flags lack 67108864 (PendingIntent.FLAG_IMMUTABLE).
            ArgumentChecks.check(Build.VERSION.SDK_INT >= 23 && !PendingIntentFlags.hasFlags(flags, 67108864) ? false : allowed,
                    Strings.StringDecoder.decode(""));
        }
        // Works on a copy, so the caller's intent is not changed by the filling below.
        Intent safeIntent = new Intent(intent);
        // Mutable intents get every unfilled field pinned down
        if (Build.VERSION.SDK_INT < 23 || !PendingIntentFlags.hasFlags(flags, 67108864)) {
            if (safeIntent.getPackage() == null) {
                // The package comes from the component, which an earlier check requires to be
                // non-null.
                safeIntent.setPackage(safeIntent.getComponent().getPackageName());
            }
            if (!PendingIntentFlags.hasFlags(0, 3) && safeIntent.getAction() == null) {
                safeIntent.setAction("");
            }
            if (!PendingIntentFlags.hasFlags(0, 9) && safeIntent.getCategories() == null) {
                safeIntent.addCategory("");
            }
            if (!PendingIntentFlags.hasFlags(0, 5) && safeIntent.getData() == null) {
                // A null data field becomes Uri.EMPTY together with a type, set in one
                // setDataAndType call.
                safeIntent.setDataAndType(Uri.EMPTY, Strings.StringDecoder.decode(""));
            }
            if (!PendingIntentFlags.hasFlags(0, 17) && safeIntent.getClipData() == null) {
                safeIntent.setClipData(PendingIntentFlags.emptyClipData);
            }
        }
        // Request code 0 is used every time. Extras play no part in PendingIntent matching, so the
        // differing actions are what keep the two notification intents apart.
        return PendingIntent.getService(context, 0, safeIntent, flags);
    }

    public static void reportOfflineEvent(Context context, AdScheduler adScheduler, AdCacheStore adCacheStore, DatabaseHelper2 databaseHelper2, String str, String str2) {
        reportEvent(context, adScheduler, adCacheStore, databaseHelper2, str, str2, new HashMap());
    }

    /**
     * Collects the offline id, the event type, a value chosen by zzt.zzo().Sbp8V, the value of
     * zzt.zzB().A() and every map entry. It serializes them in one of two formats chosen by
     * eventPingFlag, then submits them as a ResponseInfo2.
     */
    public static void reportEvent(Context context, AdScheduler adScheduler, AdCacheStore adCacheStore, DatabaseHelper2 databaseHelper2, String str, String str2, Map map) {
        String serialized;
        ConfigFlag configFlag = AdConfig4.eventPingFlag;
        if (((Boolean) zzba.zzc().SXt7(configFlag)).booleanValue()) {
            // In this format the event type is given to EventPing.create instead of being stored
            // under a key.
            EventPing ping = EventPing.create(str2);
            ping.put(Strings.StringDecoder.decode(""), str);
            ping.put(Strings.StringDecoder.decode(""), true != zzt.zzo().Sbp8V(context) ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode(""));
            ping.put(Strings.StringDecoder.decode(""), String.valueOf(zzt.zzB().A()));
            // Every key and value must be a String, or the casts throw ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ping.put((String) entry.getKey(), (String) entry.getValue());
            }
            serialized = adCacheStore.format(ping);
        } else {
            EventRequestBuilder request = adScheduler.newRequest();
            request.put(Strings.StringDecoder.decode(""), str);
            request.put(Strings.StringDecoder.decode(""), str2);
            String string3 = Strings.StringDecoder.decode("");
            String string4 = true != zzt.zzo().Sbp8V(context) ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
            request.put(string3, string4);
            request.put(Strings.StringDecoder.decode(""), String.valueOf(zzt.zzB().A()));
            for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
                request.put((String) entry2.getKey(), (String) entry2.getValue());
            }
            // The request's params map is serialized by its host dispatcher's serializer.
            EventDispatcher4 eventDispatcher4 = request.host.dispatcher;
            ConcurrentHashMap params = request.params;
            serialized = eventDispatcher4.serializer.serialize(params);
        }
        // zzt.zzB().A() is read again here, so the submitted value can differ from the one put in
        // the event.
        databaseHelper2.submitListener(new ResponseInfo2(zzt.zzB().A(), str, serialized, 2));
    }

    /**
     * Shows a dialog whose positive button, negative button and cancel each get their own
     * listener. Each listener holds the database helper, the offline id and the reporting objects,
     * and handles and reports that choice.
     */
    public static void showOfflineOptInDialog(final Activity activity, @Nullable final zzl overlay, final zzbr util, final DatabaseHelper2 databaseHelper2, final AdScheduler adScheduler, final AdCacheStore adCacheStore, final String str, final String str2) {
        zzt.zzp();
        AlertDialog.Builder builder = zzs.zzG(activity);
        Resources resources = zzt.zzo().SXt7();
        builder.setTitle(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_opt_in_title)).setMessage(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_opt_in_message)).setPositiveButton(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_opt_in_confirm), new OfflineOptInDialog(adScheduler, activity, adCacheStore, databaseHelper2, str, util, str2, resources, overlay)).setNegativeButton(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_opt_in_decline), new DialogClickListener(databaseHelper2, str, adScheduler, activity, adCacheStore, overlay)).setOnCancelListener(new DialogCancelListener(databaseHelper2, str, adScheduler, activity, adCacheStore, overlay));
        builder.create().show();
    }
}

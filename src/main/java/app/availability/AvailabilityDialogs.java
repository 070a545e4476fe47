/*
 * Turns an availability status into something the user sees. The resolution Intent from
 * getResolutionIntent is wrapped in a button listener on an AlertDialog, and the dialog is shown
 * inside a support-library or platform dialog fragment. showErrorNotification instead posts a
 * system notification for the status. On Android O and later it creates or renames a notification
 * channel first, and for status 18 it schedules a delayed retry. Title and message text come from
 * LocalizedMessages, keyed by the status code. LOCK and the singleton INSTANCE2 are shared static
 * state.
 */
package app.availability;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.FragmentActivity;

import apimanager.ActivityHost;
import collection.SimpleCache;
import app.util4.FeatureChecks;
import device.PlatformVersion;
import app.signin.ActionDialogListener;
import app.signin.ActivityIntentRequest;
import internal.BlurMetrics;
import app.signin.LocalizedMessages;
import app.signin.ResolutionAction;
import app.datamatrix.BarcodeHelper;

public final class AvailabilityDialogs extends ApiAvailability {
    @NonNull
    public static final String SHARED_CONSTANT;
    public static final Object LOCK;
    public static final AvailabilityDialogs INSTANCE2;

    static {
        SHARED_CONSTANT = BarcodeHelper.decode("");
        LOCK = new Object();
        INSTANCE2 = new AvailabilityDialogs();
    }

    /**
     * Checks against the fixed VERSION_CODE captured when ApiAvailability was loaded.
     */
    public final int getAvailability(@NonNull final Context context) {
        return super.isPlayServicesAvailable(context, ApiAvailability.VERSION_CODE);
    }

    /**
     * Returns false when createErrorDialog gives no dialog, as it does for status 0. The
     * resolution Intent is null for statuses other than 1, 2 and 3, and it is handed to
     * ResolutionAction together with the activity.
     */
    public final boolean showErrorDialog(@NonNull final Activity activity, final int n, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
        final Intent resolutionIntent = super.getResolutionIntent(activity, n, BarcodeHelper.decode(""));
        final Dialog errorDialog = this.createErrorDialog(activity, n, new ResolutionAction(resolutionIntent, activity), onCancelListener);
        if (errorDialog == null) {
            return false;
        }
        showDialogFragment(activity, errorDialog, BarcodeHelper.decode(""), onCancelListener);
        return true;
    }

    @Nullable
    public final Dialog createErrorDialog(@NonNull final Context context, final int errorString, final ActionDialogListener actionDialogListener, @Nullable final DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = null;
        if (errorString == 0) {
            return null;
        }
        final TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        // If the entry name of the resolved alertDialogTheme resource matches a decoded name, the
        // builder is created with theme value 5. Any other theme keeps the context's default
        // builder.
        if (BarcodeHelper.decode("").equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder = new AlertDialog.Builder(context, 5);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(LocalizedMessages.getErrorMessage(context, errorString));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        final Resources resources = context.getResources();
        final String string;
        // Statuses 1, 2 and 3 each get their own positive-button label resource. Every other
        // status uses the platform OK label.
        if (errorString != 1) {
            if (errorString != 2) {
                if (errorString != 3) {
                    string = resources.getString(android.R.string.ok);
                } else {
                    string = resources.getString(2131951906);
                }
            } else {
                string = resources.getString(2131951916);
            }
        } else {
            string = resources.getString(2131951909);
        }
        if (string != null) {
            builder.setPositiveButton(string, actionDialogListener);
        }
        // A title is set only when LocalizedMessages supplies one for this status.
        final String optionalMessage = LocalizedMessages.getOptionalMessage(context, errorString);
        if (optionalMessage != null) {
            builder.setTitle(optionalMessage);
        }
        final Object[] formatArgs = {errorString};
        String.format(BarcodeHelper.decode(""), formatArgs);
        new IllegalArgumentException();
        BarcodeHelper.decode("");
        return builder.create();
    }

    /**
     * Follows the same flow as showErrorDialog, but the button hands the Intent to
     * ActivityIntentRequest with the ActivityHost instead of the activity.
     */
    public final boolean showDialogWithCallback(@NonNull final Activity activity, @NonNull final ActivityHost activityHost, final int n, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
        final Intent resolutionIntent = super.getResolutionIntent(activity, n, BarcodeHelper.decode(""));
        final Dialog errorDialog = this.createErrorDialog(activity, n, new ActivityIntentRequest(resolutionIntent, activityHost), onCancelListener);
        if (errorDialog == null) {
            return false;
        }
        showDialogFragment(activity, errorDialog, BarcodeHelper.decode(""), onCancelListener);
        return true;
    }

    public final void showDialogFragment(final Activity activity, final Dialog dialog, final String s, @Nullable final DialogInterface.OnCancelListener onCancelListener) {
        // Falls back to the platform fragment when the support library is missing or not used.
        platformFragment: {
            try {
                // The instanceof check sits inside the try because referencing FragmentActivity
                // throws NoClassDefFoundError when the support library is absent.
                if (!(activity instanceof FragmentActivity)) {
                    break platformFragment;
                }
            } catch (NoClassDefFoundError noClassDefFoundError) {
                break platformFragment;
            }
            final androidx.fragment.app.FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            final SignatureDialogFragment signatureDialogFragment = new SignatureDialogFragment();
            BlurMetrics.checkNotNullWithMessage(dialog, BarcodeHelper.decode(""));
            // The dialog's own cancel and dismiss listeners are cleared before it is handed to the
            // fragment. The caller's cancel listener, if any, is kept on the fragment instead of
            // the dialog.
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            signatureDialogFragment.dialog = dialog;
            if (onCancelListener != null) {
                signatureDialogFragment.cancelListener = onCancelListener;
            }
            // The caller's string s becomes the fragment tag. The same handoff is repeated below
            // for the platform FragmentManager.
            signatureDialogFragment.show(supportFragmentManager, s);
            return;
        }
        final FragmentManager fragmentManager = activity.getFragmentManager();
        final PlatformDialogFragment platformDialogFragment = new PlatformDialogFragment();
        BlurMetrics.checkNotNullWithMessage(dialog, BarcodeHelper.decode(""));
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        platformDialogFragment.dialog = dialog;
        if (onCancelListener != null) {
            platformDialogFragment.cancelListener = onCancelListener;
        }
        platformDialogFragment.show(fragmentManager, s);
    }

    @TargetApi(20)
    public final void showErrorNotification(Context paramContext, int paramInt, @Nullable PendingIntent paramPendingIntent) {
        Object[] formatArgs = {paramInt, null};
        String.format(BarcodeHelper.decode(""), formatArgs);
        new IllegalArgumentException();
        BarcodeHelper.decode("");
        // Status 18 posts nothing now. RetryHandler is sent message 1 after 120000 ms, which is
        // two minutes.
        if (paramInt == 18) {
            new RetryHandler(this, paramContext).sendEmptyMessageDelayed(1, 120000L);
            return;
        }
        // Without a PendingIntent no notification is built for any status.
        if (paramPendingIntent == null) {
            if (paramInt == 6) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            return;
        }
        SimpleCache<String, String> simpleCache = LocalizedMessages.cache;
        String str1;
        // For status 6 the title comes from a named resource; for other statuses it is the
        // status's optional message. Either falls back to a fixed string resource when null.
        if (paramInt == 6) {
            str1 = LocalizedMessages.findResourceString(paramContext, BarcodeHelper.decode(""));
        } else {
            str1 = LocalizedMessages.getOptionalMessage(paramContext, paramInt);
        }
        if (str1 == null) {
            str1 = paramContext.getResources().getString(2131951913);
        }
        String str;
        // Statuses 6 and 19 get a body formatted with the app name. Every other status uses its
        // standard error message.
        if (paramInt != 6 && paramInt != 19) {
            str = LocalizedMessages.getErrorMessage(paramContext, paramInt);
        } else {
            str = LocalizedMessages.formatMessage(paramContext, BarcodeHelper.decode(""), LocalizedMessages.getAppName(paramContext));
        }
        Resources resources = paramContext.getResources();
        Object systemService = paramContext.getSystemService(BarcodeHelper.decode(""));
        BlurMetrics.checkNotNull(systemService);
        NotificationManager manager = (NotificationManager) systemService;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(paramContext, (String) null);
        builder.olw = true;
        builder.VRf(true);
        builder.G1F(str1);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.A = NotificationCompat.Builder.limitCharSequenceLength(str);
        builder.setStyle(bigTextStyle);
        // Devices passing hasApi20Feature use the app's own icon. Among them, legacy app-ops
        // devices get the PendingIntent as an action button, while the rest get it as the content
        // intent. Other devices use the platform warning icon, a ticker, a timestamp and the body
        // as content text.
        if (FeatureChecks.hasApi20Feature(paramContext)) {
            int icon = paramContext.getApplicationInfo().icon;
            builder.mNotification.icon = icon;
            builder.LwcRF = 2;
            if (FeatureChecks.isLegacyAppOpsDevice(paramContext)) {
                String string = resources.getString(2131951921);
                builder.A.add(new NotificationCompat.Action(IconCompat.A("", 2131231223), string, paramPendingIntent, new Bundle(),
                        null, null, true, 0, true, false, false));
            } else {
                builder.SQ = paramPendingIntent;
            }
        } else {
            builder.mNotification.icon = android.R.drawable.stat_sys_warning;
            String string = resources.getString(2131951913);
            builder.mNotification.tickerText = NotificationCompat.Builder.limitCharSequenceLength(string);
            long currentTimeMillis = System.currentTimeMillis();
            builder.mNotification.when = currentTimeMillis;
            builder.SQ = paramPendingIntent;
            builder.B(str);
        }
        // The channel is created if absent. If its stored name differs from the current localized
        // string it is renamed and registered again. The builder is then bound to that channel id.
        if (PlatformVersion.isAtLeastO()) {
            BlurMetrics.checkState(PlatformVersion.isAtLeastO());
            synchronized (LOCK) {}
            String channelId = BarcodeHelper.decode("");
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            String string = paramContext.getResources().getString(2131951912);
            if (notificationChannel == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, string, 4));
            } else if (!string.contentEquals(notificationChannel.getName())) {
                notificationChannel.setName(string);
                manager.createNotificationChannel(notificationChannel);
            }
            builder.duSk = channelId;
        }
        Notification notification = builder.build();
        // Errors 1-3 share one notification id; every other error uses the second id.
        int notificationId;
        if (paramInt != 1 && paramInt != 2 && paramInt != 3) {
            notificationId = 39789;
        } else {
            // Posting for statuses 1 to 3 also resets PlayServicesUtil.canceledNotification to
            // false.
            PlayServicesUtil.canceledNotification.set(false);
            notificationId = 10436;
        }
        // The ids are fixed, so a new notification replaces any earlier one that used the same id.
        manager.notify(notificationId, notification);
    }

    /**
     * This override and the next one only delegate to ApiAvailability.
     */
    @Override
    @Nullable
    public final Intent getResolutionIntent(@Nullable final Context context, final int n, @Nullable final String s) {
        return super.getResolutionIntent(context, n, s);
    }

    @Override
    public final int isPlayServicesAvailable(@NonNull final Context context, final int n) {
        return super.isPlayServicesAvailable(context, n);
    }
}

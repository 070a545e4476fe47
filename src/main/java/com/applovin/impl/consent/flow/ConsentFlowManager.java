/*
 * Runs one flow at a time over a list of entries, starting at the entry found by findActiveItem
 * and moving on by matching key strings with findItemByKey. showItem switches on each entry's b()
 * type: types a and b show dialogs, type c tracks an event and continues, types d and e open a web
 * view, type f applies a privacy choice and continues, and type g ends the flow. A non-null
 * flowItems marks a running flow; start refuses a second run, and dismissFlow clears the list and
 * fires the completion callback. An activity listener, registered in start and removed in
 * dismissFlow, rebuilds the on-screen dialog when another activity resumes.
 */
package com.applovin.impl.consent.flow;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinCFErrorImpl;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinCFService;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinWebViewActivity;
import com.applovin.sdk.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ConsentFlowManager {

    /**
     * Read once from sdk setting gc at construction and applied to the alert's link text view in
     * its onShow listener.
     */
    private final int dialogMaxLines;
    private final p_2 sdk;

    private boolean skipAutomatically;
    /**
     * Null means idle: isRunning, the guard in start and findItemByKey all test this field.
     */
    private List<d> flowItems;

    /**
     * Set only while a type a or b dialog is up, so the resume listener knows what to rebuild;
     * cleared before moving to the next entry.
     */
    @Nullable
    private d currentItem;

    /**
     * The dialog shown for currentItem, kept so the resume listener can dismiss it before showing
     * it again on the new activity.
     */
    @Nullable
    private Dialog dialog;

    @Nullable
    private AppLovinCFService.OnCFCompletionCallback completionCallback;

    public ConsentFlowManager(final p_2 sdk) {
        this.sdk = sdk;
        dialogMaxLines = sdk.a(com.applovin.impl.sdk.c.b_2.gc);
    }

    /**
     * Returns the first entry whose c() is true, or null when no entry has it.
     */
    private d findActiveItem() {
        for (d item : flowItems) {
            if (item.c()) {
                return item;
            }
        }

        return null;
    }

    /**
     * True when at least one entry has type a or b, the two types that showItem renders as
     * dialogs.
     */
    private boolean hasDialogItems() {
        for (d item : flowItems) {
            final d.a_2 type = item.b();

            if (type == d.a_2.a || type == d.a_2.b) {
                return true;
            }
        }

        return false;
    }

    /**
     * If a flow is already running, the new request gets an error with code -200 through its own
     * callback, and the running flow's list and callback are left alone. Otherwise the arguments
     * are stored, an event is tracked, the listener is registered, and the first entry is shown.
     */
    public void start(final List<d> flowItems, final boolean skipAutomatically,
                      final Activity activity,
                      final AppLovinCFService.OnCFCompletionCallback completionCallback) {
        if (this.flowItems != null) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + flowItems);
            }

            sdk.L();
            if (y.a()) {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + this.flowItems);
            }

            // This is the caller's new callback, not the stored one, so the running flow still
            // gets its own completion later.
            completionCallback.onFlowCompleted(new AppLovinCFErrorImpl(-200,
                    BarcodeHelper.decode("")));

            return;
        }

        this.flowItems = flowItems;
        this.skipAutomatically = skipAutomatically;
        this.completionCallback = completionCallback;

        sdk.G().trackEvent(BarcodeHelper.decode(""));

        p_2.a(activity).a(activityListener);

        // Setting t is set to TRUE only when dialogs are expected and skipping was not requested;
        // the dialog handlers set it back to FALSE on reaching an entry with a certain key.
        if (!skipAutomatically && hasDialogItems()) {
            sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.TRUE);
        }

        showItem(findActiveItem(), activity);
    }

    /**
     * Follows the entry's d() key; when no entry matches, the flow ends with dismissFlow.
     */
    private void showNextItem(final d item, final Activity activity) {
        final d nextItem = findItemByKey(item.d());

        if (nextItem == null) {
            dismissFlow();

            return;
        }

        showItem(nextItem, activity);
    }

    public boolean isRunning() {
        return flowItems != null;
    }

    /**
     * Does nothing when sdk.ae().c() is c.a_2.a; otherwise passes the choice to
     * com.applovin.impl.b.a_2.b.
     */
    public void applyPrivacyChoice(final boolean isHasUserConsent) {
        if (sdk.ae().c() == c.a_2.a) {
            return;
        }

        com.applovin.impl.b.a_2.b(isHasUserConsent, p_2.y());
    }

    /**
     * flowItems is cleared before the callback runs, so isRunning is already false inside it. The
     * callback is set to null after one call, so a later dismissFlow does not fire it again.
     * currentItem and dialog are not reset here.
     */
    public void dismissFlow() {
        sdk.L();
        if (y.a()) {
            sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }

        flowItems = null;

        sdk.w().b(activityListener);

        if (completionCallback != null) {
            completionCallback.onFlowCompleted(null);
            completionCallback = null;
        }
    }

    /**
     * Same guard as applyPrivacyChoice, but passes the choice to com.applovin.impl.b.a_2.a.
     */
    public void applyConsentChoice(final boolean isHasUserConsent) {
        if (sdk.ae().c() == c.a_2.a) {
            return;
        }

        com.applovin.impl.b.a_2.a(isHasUserConsent, p_2.y());
    }

    /**
     * On resume of any activity other than AppLovinWebViewActivity, the current dialog entry is
     * shown again on the resumed activity. This skip means opening a terms or privacy page does
     * not rebuild the dialog underneath it.
     */
    private final com.applovin.impl.sdk.utils.a_2 activityListener = new com.applovin.impl.sdk.utils.a_2() {
        @Override
        public void onActivityResumed(final Activity activity) {
            super.onActivityResumed(activity);

            if (activity instanceof AppLovinWebViewActivity) {
                return;
            }

            if (currentItem == null) {
                return;
            }

            Bundle savedState = null;

            // Dismiss and recreate current dialog to be bound to the new activity.
            if (dialog != null) {
                // Only the e_2 dialog gives a Bundle back through a(); an alert is rebuilt from
                // its entry with no saved state.
                if (dialog instanceof com.applovin.impl.b.b.e_2) {
                    savedState = ((com.applovin.impl.b.b.e_2) dialog).a();
                }

                dialog.dismiss();
                dialog = null;
            }

            final d item = currentItem;
            // Cleared before showItem, which sets it again when the dialog is created on the new
            // activity.
            currentItem = null;

            showItem(item, savedState, activity);
        }
    };

    /**
     * Matches key against each entry's a() without regard to case and returns the first hit, or
     * null when idle or nothing matches. key must be non-null because equalsIgnoreCase is called
     * on it.
     */
    private d findItemByKey(final String key) {
        if (flowItems == null) {
            return null;
        }

        for (d item : flowItems) {
            if (key.equalsIgnoreCase(item.a())) {
                return item;
            }
        }

        return null;
    }

    private void showItem(final d flowItem, final Activity activity) {
        showItem(flowItem, null, activity);
    }

    /**
     * All work is posted to the UI thread, because dialogs and views must be built there. The
     * savedState argument is only used by type b.
     */
    private void showItem(final d flowItem, @Nullable final Bundle savedState, final Activity activity) {
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.L();
                if (y.a()) {
                    sdk.L().b(BarcodeHelper.decode(""),
                            BarcodeHelper.decode("") + flowItem);
                }

                if (flowItem.b() == d.a_2.a) {
                    // While b_2.a(activity) is true, the same call is retried every 1000 ms
                    // (TimeUnit.SECONDS.toMillis(1)) until it turns false. Nothing else is shown
                    // and currentItem is not set until then.
                    if (com.applovin.impl.sdk.utils.b_2.a(activity)) {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showItem(flowItem, savedState, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));

                        return;
                    }

                    // Type a entries must be e_2 instances or this cast throws.
                    final e_2 alertItem = (e_2) flowItem;
                    currentItem = flowItem;

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);

                    // One button per f_2 from g(): kind b maps to positive, kind c to negative,
                    // and any other kind to neutral. AlertDialog.Builder keeps one button per
                    // slot, so a later button of the same slot replaces an earlier one.
                    for (final f_2 button : alertItem.g()) {
                        final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Both fields are cleared before the next entry is shown, so a
                                // resume that arrives now does not bring back this dialog.
                                currentItem = null;
                                ConsentFlowManager.this.dialog = null;

                                final d nextItem = findItemByKey(button.c());

                                // A button key that matches no entry ends the flow.
                                if (nextItem == null) {
                                    sdk.L();
                                    if (y.a()) {
                                        sdk.L().e(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                    }

                                    dismissFlow();

                                    return;
                                }

                                // Reaching the entry with this decoded key resets setting t to
                                // FALSE before that entry is shown.
                                if (BarcodeHelper.decode("").equals(nextItem.a())) {
                                    sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);
                                }

                                showItem(nextItem, activity);

                                // dismiss is called explicitly only when the next entry is not
                                // another alert.
                                if (nextItem.b() != d.a_2.a) {
                                    dialog.dismiss();
                                }
                            }
                        };

                        if (button.b() == f_2.a_2.b) {
                            builder.setPositiveButton(button.a(), buttonListener);
                        } else if (button.b() == f_2.a_2.c) {
                            builder.setNegativeButton(button.a(), buttonListener);
                        } else {
                            builder.setNeutralButton(button.a(), buttonListener);
                        }
                    }

                    final String title = alertItem.e();
                    // Stays null when the title is not a valid string, so the dialog then gets a
                    // null title.
                    CharSequence titleWithLinks = null;

                    if (StringUtils.isValidString(title)) {
                        titleWithLinks = new SpannableString(title);

                        final String termsOfService = p_2.a(R.string.applovin_terms_of_service_text);
                        final String privacyPolicy = p_2.a(R.string.applovin_privacy_policy_text);

                        // Links are added only when the title contains the localized terms text or
                        // the privacy text. The terms link needs a non-null URI from e(), but the
                        // privacy link is added whatever d() returns.
                        if (StringUtils.containsAtLeastOneSubstring(title, Arrays.asList(termsOfService, privacyPolicy))) {
                            final Uri termsOfServiceUri = sdk.ae().e();

                            if (termsOfServiceUri != null) {
                                final SpannableString spannableString = (SpannableString) titleWithLinks;

                                final ClickableSpan termsLink = new ClickableSpan() {
                                    @Override
                                    public void onClick(final View widget) {
                                        Utils.showWebViewActivity(termsOfServiceUri, activity, sdk);
                                    }
                                };

                                StringUtils.addLinks(spannableString,
                                        Pattern.compile(termsOfService),
                                        termsLink,
                                        true);
                            }

                            final Uri privacyPolicyUri = sdk.ae().d();

                            final ClickableSpan privacyLink = new ClickableSpan() {
                                @Override
                                public void onClick(final View widget) {
                                    Utils.showWebViewActivity(privacyPolicyUri, activity, sdk);
                                }
                            };

                            final SpannableString spannableString = (SpannableString) titleWithLinks;
                            StringUtils.addLinks(spannableString,
                                    Pattern.compile(privacyPolicy),
                                    privacyLink,
                                    true);
                        }
                    }

                    // The message comes from f(); only the title carries clickable spans.
                    final AlertDialog dialog = builder.setTitle(titleWithLinks)
                            .setMessage(alertItem.f())
                            .create();

                    // The view is looked up in onShow because its views exist only once the dialog
                    // is shown. The TextView is found by a decoded identifier name; its links take
                    // the text's own color, become clickable through LinkMovementMethod, and its
                    // height is capped at dialogMaxLines.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override public void onShow(final DialogInterface dialogInterface) {
                            final int messageId = dialog.getContext().getResources().getIdentifier(BarcodeHelper.decode(""),
                                    null, null);
                            final TextView messageTv = (TextView) dialog.findViewById(messageId);
                            messageTv.setLinkTextColor(messageTv.getCurrentTextColor());
                            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                            messageTv.setMaxLines(dialogMaxLines);
                        }
                    });

                    // Stored before show() so the resume listener can dismiss this dialog.
                    ConsentFlowManager.this.dialog = dialog;
                    dialog.show();
                } else if (flowItem.b() == d.a_2.b) {
                    if (com.applovin.impl.sdk.utils.b_2.a(activity)) {
                        AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showItem(flowItem, savedState, activity);
                            }
                        }, TimeUnit.SECONDS.toMillis(1));

                        return;
                    }

                    // Type b entries must be ConsentTextItem instances or this cast throws.
                    final ConsentTextItem textItem = (ConsentTextItem) flowItem;

                    // savedState restores the dialog's state after the resume listener rebuilds
                    // it. The callback receives the age and terms-and-privacy flags the dialog
                    // reports.
                    final Dialog dialog = new com.applovin.impl.b.b.e_2(activity, savedState, textItem,
                            sdk, new com.applovin.impl.b.b.e_2.a_2() {
                        @Override
                        public void a(final boolean isAgeVerified, final boolean isTermsAndPrivacyPolicyAccepted) {
                            // Both flags are stored as settings v and w, and setting x is set to
                            // TRUE, before anything else happens.
                            sdk.a(com.applovin.impl.sdk.c.d.v, Boolean.valueOf(isAgeVerified));
                            sdk.a(com.applovin.impl.sdk.c.d.w, Boolean.valueOf(isTermsAndPrivacyPolicyAccepted));
                            sdk.a(com.applovin.impl.sdk.c.d.x, Boolean.TRUE);

                            final d nextItem = findItemByKey(textItem.d());

                            // With no next entry the flow ends; the choices below are then not
                            // applied.
                            if (nextItem == null) {
                                sdk.L();
                                if (y.a()) {
                                    sdk.L().e(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                                }

                                dismissFlow();

                                return;
                            }

                            // When the next entry has this decoded key, setting t is reset and
                            // three parameters are attached to it: both flags and a fixed "true".
                            // The next entry must then be a ConsentTrackingItem. The type c branch
                            // later adds one more key and sends them with the event.
                            if (BarcodeHelper.decode("").equals(nextItem.a())) {
                                sdk.a(com.applovin.impl.sdk.c.d.t, Boolean.FALSE);

                                final ConsentTrackingItem trackingItem = (ConsentTrackingItem) nextItem;

                                final Map<String, String> trackingParams = CollectionUtils.map(3);
                                trackingParams.put(BarcodeHelper.decode(""), String.valueOf(isAgeVerified));
                                trackingParams.put(BarcodeHelper.decode(""), String.valueOf(isTermsAndPrivacyPolicyAccepted));
                                trackingParams.put(BarcodeHelper.decode(""), String.valueOf(true));

                                trackingItem.setTrackingParams(trackingParams);
                            }

                            // Privacy is applied as true only when both flags are true, for
                            // example true and false gives false. Consent is always applied as
                            // false, and each call has its own guard.
                            applyPrivacyChoice(isAgeVerified && isTermsAndPrivacyPolicyAccepted);
                            applyConsentChoice(false);

                            currentItem = null;
                            ConsentFlowManager.this.dialog = null;

                            showItem(nextItem, activity);
                        }
                    });

                    // Set after the dialog is built, so an early resume does not find a half-made
                    // item.
                    currentItem = flowItem;

                    ConsentFlowManager.this.dialog = dialog;
                    dialog.show();
                } else if (flowItem.b() == d.a_2.c) {
                    // Type c entries must be ConsentTrackingItem instances. The tracked parameters
                    // are whatever the text dialog attached, or a new map of capacity 1 when none
                    // were attached.
                    final ConsentTrackingItem trackingItem = (ConsentTrackingItem) flowItem;

                    final String eventName = trackingItem.getEventName();

                    Map<String, String> params = trackingItem.getTrackingParams();
                    if (params == null) params = CollectionUtils.map(1);

                    // One more key, taken from sdk.ae().c().a(), is written into the same map the
                    // entry holds, so a repeat visit overwrites it.
                    params.put(BarcodeHelper.decode(""), sdk.ae().c().a());

                    sdk.G().trackEvent(eventName, params);

                    showNextItem(trackingItem, activity);

                } else if (flowItem.b() == d.a_2.d) {
                    // Types d and e open a web view with the e() or d() URI and do not move on, so
                    // the flow stays running.
                    Utils.showWebViewActivity(sdk.ae().e(), activity, sdk);
                } else if (flowItem.b() == d.a_2.e) {
                    Utils.showWebViewActivity(sdk.ae().d(), activity, sdk);
                } else if (flowItem.b() == d.a_2.f) {
                    // Applies privacy as true, which is skipped under the same guard as above,
                    // then follows d() to the next entry.
                    applyPrivacyChoice(true);
                    showNextItem(flowItem, activity);
                } else if (flowItem.b() == d.a_2.g) {
                    dismissFlow();
                } else {
                    // Any other type neither moves on nor ends the flow, so flowItems stays set
                    // and isRunning stays true.
                    sdk.L();
                    if (y.a()) {
                        sdk.L().e(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    }
                }
            }
        });
    }
}

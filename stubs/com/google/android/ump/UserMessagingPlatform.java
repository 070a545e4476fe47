// Stand-in for the User Messaging Platform (not served by any registry): consent reports what a
// test set in standin.StandIn; the form, when required, is dismissed at once as consented.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public final class UserMessagingPlatform {
    private static final Info INFO = new Info();

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (INFO.status == ConsentInformation.ConsentStatus.REQUIRED) {
            INFO.status = ConsentInformation.ConsentStatus.OBTAINED;
        }
        listener.onConsentFormDismissed(null);
    }

    private static final class Info implements ConsentInformation {
        int status = ConsentStatus.UNKNOWN;

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return status == ConsentStatus.REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            String failure = StandIn.failNextConsentUpdate;
            StandIn.failNextConsentUpdate = null;
            if (failure != null) {
                onFailure.onConsentInfoUpdateFailure(new FormError(2, failure));
                return;
            }
            if (status != ConsentStatus.OBTAINED || StandIn.consentStatus != ConsentStatus.REQUIRED) {
                status = StandIn.consentStatus;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }

    private UserMessagingPlatform() {
    }
}

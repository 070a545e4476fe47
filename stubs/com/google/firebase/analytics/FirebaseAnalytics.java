// Stand-in for firebase-analytics' FirebaseAnalytics (not served by any registry): no network,
// it sends nothing; it keeps the user id and counts the events it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public volatile String userId;
    public volatile int loggedCount;

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void logEvent(String name, Bundle params) {
        loggedCount++;
    }
}

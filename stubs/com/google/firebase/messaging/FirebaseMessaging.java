// Stand-in for firebase-messaging's FirebaseMessaging (not served by any registry): a fixed
// token, no network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult("stand-in-token");
    }

    /** Auto-init is on, as by default. */
    public boolean isAutoInitEnabled() {
        return true;
    }
}

// Stand-in for firebase-messaging's RemoteMessage (not served by any registry).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    public Map<String, String> getData() {
        return Collections.emptyMap();
    }
}

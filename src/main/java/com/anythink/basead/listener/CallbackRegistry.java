/*
 * Process-wide map from string keys to show callbacks, so a caller can register a Callback under a
 * key, pass only the key elsewhere, and look the callback up again later. The single instance is
 * created by the nested Holder class on first request. The backing HashMap has no locking of its
 * own here.
 */
package com.anythink.basead.listener;

import com.anythink.basead.c.StringPair;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {
    public static final String TAG = "c";

    private Map<String, Callback> callbacks;

    private CallbackRegistry() {
        callbacks = new HashMap<>(2);
    }

    public static CallbackRegistry getInstance() {
        return Holder.getInstance();
    }

    public final void register(String key, Callback onRewardedListener) {
        // put replaces any callback already stored under the same key.
        callbacks.put(key, onRewardedListener);
    }

    public final Callback get(String key) {
        // Returns null for a key that was never registered or has since been unregistered.
        return callbacks.get(key);
    }

    public final void unregister(String key) {
        callbacks.remove(key);
    }

    public interface Callback extends Serializable {
        void onAdShow();

        void onAdClick(AdClickInfo adClickInfo);

        void onDeeplinkCallback(boolean isSuccess);

        void onVideoAdPlayStart();

        void onVideoAdPlayEnd();

        void onVideoAdPlaySkip();

        void onShowFailed(StringPair core);

        void onAdClosed();
    }

    public static final class Holder {
        /**
         * Built when Holder is first initialized, which the JVM does once, on the first
         * getInstance call.
         */
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();

        private Holder() {

        }

        public static CallbackRegistry getInstance() {
            return INSTANCE;
        }
    }
}

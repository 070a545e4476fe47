/*
 * Owns at most one Open Measurement session per instance and moves every session call onto the
 * main thread. Each public entry point runs its private worker directly when already on the main
 * thread; otherwise it posts a runnable to the main handler, and the runnable reaches the worker
 * through a static invoke helper. The session is created lazily by initSession or
 * initWebSessionAsync, and only while bridge is still null, so later init calls do nothing.
 * Friendly obstructions registered before the session exists are buffered in obstructions and
 * flushed into the session on a later trackObstruction. Start and volume calls trigger that flush
 * through addObstruction(null, null). Every call into the session swallows Throwable.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import MapKeyResolver.KeyResolver;

import app.datamatrix.StringDecoder;

import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadPool;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.iab.omid.library.bytedance2.adsession.FriendlyObstructionPurpose;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OmidSessionManager {
    /**
     * Null until one init succeeds; once set it is never replaced or cleared, and each worker
     * checks it before use.
     */
    private OmidAdSession bridge;

    /**
     * Buffer of obstructions waiting for a session; as a HashSet of Pair it collapses entries
     * whose view and purpose are equal.
     */
    public final Set<Pair<View, FriendlyObstructionPurpose>> obstructions;

    private OmidSessionManager() {
        this.obstructions = new HashSet<>();
        // Each new manager initializes OmidManager with the application context before any session
        // can be built.
        OmidManager.initialize(AppContext.getContext());
    }
    public static void invokeStartSession(OmidSessionManager omidSessionManager) {
        omidSessionManager.startSession();
    }
    public static void invokeResumeSession(OmidSessionManager omidSessionManager) {
        omidSessionManager.resumeSession();
    }
    public static void invokePauseSession(OmidSessionManager omidSessionManager) {
        omidSessionManager.pauseSession();
    }
    private void startSession() {
        if (this.bridge != null) {
            try {
                // Runs synchronously because this worker is already on the main thread, so
                // buffered obstructions reach the session before it starts.
                addObstruction(null, null);
                this.bridge.startSession();
            } catch (Throwable unused) {
            }
        }
    }
    private void resumeSession() {
        // Reads the field once into a local so the null check and the call see the same session.
        OmidAdSession bridge = this.bridge;
        if (bridge != null) {
            try {
                bridge.resumeSession();
            } catch (Throwable unused) {
            }
        }
    }
    private void pauseSession() {
        OmidAdSession bridge = this.bridge;
        if (bridge != null) {
            try {
                bridge.pauseSession();
            } catch (Throwable unused) {
            }
        }
    }
    /**
     * Public entry for pausing; off the main thread the pause is posted and runs later.
     */
    public void pauseOnAnyThread() {
        if (CacheUtils.isMainThread()) {
            pauseSession();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokePauseSession(OmidSessionManager.this);
                }
            });
        }
    }
    public static void invokeNotifyVideoState(OmidSessionManager omidSessionManager, int videoState) {
        omidSessionManager.notifyVideoState(videoState);
    }
    /**
     * On failure bridge stays null, so a later init call can try again; the exception message goes
     * to OmidManager.reportError in a one-entry map.
     */
    private void initWebSession(WebView webView) {
        try {
            if (this.bridge == null) {
                this.bridge = OmidSessionFactory.createWebSession(webView);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode("") + e);
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), e.getMessage());
            OmidManager.reportError(map);
        }
    }
    public void resumeOnAnyThread() {
        if (CacheUtils.isMainThread()) {
            resumeSession();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeResumeSession(OmidSessionManager.this);
                }
            });
        }
    }
    public static void invokeTrackObstruction(OmidSessionManager omidSessionManager, View view, FriendlyObstructionPurpose friendlyObstructionPurpose) {
        omidSessionManager.trackObstruction(view, friendlyObstructionPurpose);
    }
    public static void invokeInitNativeSession(OmidSessionManager omidSessionManager, View view, Set set) {
        omidSessionManager.initNativeSession(view, set);
    }
    public static void invokeInitWebSession(OmidSessionManager omidSessionManager, WebView webView) {
        omidSessionManager.initWebSession(webView);
    }
    public static void invokeNotifyMediaState(OmidSessionManager omidSessionManager, boolean state) {
        omidSessionManager.notifyMediaState(state);
    }
    public static void invokeNotifyMediaVolume(OmidSessionManager omidSessionManager, boolean flag, float volume) {
        omidSessionManager.notifyMediaVolume(flag, volume);
    }
    /**
     * Creating a manager does not create a session; one of the init methods must run first.
     */
    public static OmidSessionManager create() {
        return new OmidSessionManager();
    }
    public void initWebSessionAsync(WebView webView) {
        // Skips work early when a session already exists; the posted task checks bridge again, so
        // two posts queued before either runs still build only one session.
        if (webView == null || this.bridge != null) {
            return;
        }
        if (CacheUtils.isMainThread()) {
            initWebSession(webView);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeInitWebSession(OmidSessionManager.this, webView);
                }
            });
        }
    }
    /**
     * Same failure handling as initWebSession: it logs, reports the message, and leaves bridge
     * null for a retry.
     */
    private void initNativeSession(View view, Set<AdLink> set) {
        try {
            if (this.bridge == null) {
                this.bridge = OmidSessionFactory.createNativeVideoSession(view, set);
            }
        } catch (Throwable e) {
            Logger2.error(StringDecoder.decode("") + e);
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), e.getMessage());
            OmidManager.reportError(map);
        }
    }
    public void initSession(View adView, Set<AdLink> links) {
        if (this.bridge != null) {
            return;
        }
        // A null view or null link set only logs a warning; no session is attempted.
        if (adView == null || links == null) {
            Logger2.warn(StringDecoder.decode(""));
            return;
        }
        if (CacheUtils.isMainThread()) {
            initNativeSession(adView, links);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeInitNativeSession(OmidSessionManager.this, adView, links);
                }
            });
        }
    }
    public void updateMediaVolume(final boolean flag, final float volume) {
        if (CacheUtils.isMainThread()) {
            notifyMediaVolume(flag, volume);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeNotifyMediaVolume(OmidSessionManager.this, flag, volume);
                }
            });
        }
    }
    public void addObstruction(@Nullable final View view, @Nullable final FriendlyObstructionPurpose friendlyObstructionPurpose) {
        if (CacheUtils.isMainThread()) {
            trackObstruction(view, friendlyObstructionPurpose);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeTrackObstruction(OmidSessionManager.this, view, friendlyObstructionPurpose);
                }
            });
        }
    }
    /**
     * Progress is handed over in milliseconds; reportVideoProgress converts it when it runs.
     */
    public void reportVideoProgressAsync(final long positionMillis, final boolean updateBaseline) {
        if (CacheUtils.isMainThread()) {
            reportVideoProgress(positionMillis, updateBaseline);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.this.reportVideoProgress(positionMillis, updateBaseline);
                }
            });
        }
    }
    public void startSessionAsync() {
        if (CacheUtils.isMainThread()) {
            startSession();
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeStartSession(OmidSessionManager.this);
                }
            });
        }
    }
    private void notifyMediaVolume(boolean flag, float volume) {
        if (this.bridge != null) {
            try {
                // Flushes buffered obstructions before the volume change reaches the session, as
                // startSession does.
                addObstruction(null, null);
                this.bridge.notifyMediaVolume(flag, volume);
            } catch (Throwable unused) {
            }
        }
    }
    public void updateMediaState(final boolean state) {
        if (CacheUtils.isMainThread()) {
            notifyMediaState(state);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeNotifyMediaState(OmidSessionManager.this, state);
                }
            });
        }
    }
    // Obstructions added before the session exists are kept and flushed once it does
    private void trackObstruction(@Nullable View view, @Nullable FriendlyObstructionPurpose friendlyObstructionPurpose) {
        // Without a session, an entry is buffered only if both view and purpose are non-null; null
        // arguments do nothing.
        if (this.bridge == null) {
            if (view != null && friendlyObstructionPurpose != null) {
                try {
                    this.obstructions.add(new Pair<>(view, friendlyObstructionPurpose));
                } catch (Throwable unused) {
                }
            }
        } else {
            try {
                if (view != null && friendlyObstructionPurpose != null) {
                    // The obstruction passed in goes straight to the session, then any buffered
                    // ones are flushed.
                    this.bridge.addFriendlyObstruction(view, friendlyObstructionPurpose);
                }
                if (this.obstructions.size() <= 0) {
                    return;
                }
                this.bridge.addFriendlyObstructions(this.obstructions);
                // The buffer is cleared only after addFriendlyObstructions returns; if that call
                // throws, the entries stay buffered for the next flush.
                this.obstructions.clear();
            } catch (Throwable unused2) {
            }
        }
    }
    /**
     * The tracker calls this with 6, 7 and 8 at its 25%, 50% and 75% marks; the value is forwarded
     * unchanged to the session.
     */
    public void updateVideoState(final int videoState) {
        if (CacheUtils.isMainThread()) {
            notifyVideoState(videoState);
        } else {
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    OmidSessionManager.invokeNotifyVideoState(OmidSessionManager.this, videoState);
                }
            });
        }
    }
    /**
     * Public and without a thread hop, so a direct caller runs it on its own thread;
     * reportVideoProgressAsync is the main-thread route.
     */
    public void reportVideoProgress(long positionMillis, boolean updateBaseline) {
        if (this.bridge != null) {
            // Converts milliseconds to seconds for the session, e.g. 2500 ms becomes 2.5f.
            float pos = positionMillis / 1000.0F;
            try {
                this.bridge.reportProgress(pos, updateBaseline);
            } catch (Throwable unused) {
            }
        }
    }
    private void notifyMediaState(boolean state) {
        OmidAdSession bridge = this.bridge;
        if (bridge != null) {
            try {
                bridge.notifyMediaState(state);
            } catch (Throwable unused) {
            }
        }
    }
    private void notifyVideoState(int videoState) {
        OmidAdSession bridge = this.bridge;
        if (bridge != null) {
            try {
                bridge.notifyVideoState(videoState);
            } catch (Throwable unused) {
            }
        }
    }
    private Handler mainHandler() {
        return ThreadPool.getMainHandler();
    }
}

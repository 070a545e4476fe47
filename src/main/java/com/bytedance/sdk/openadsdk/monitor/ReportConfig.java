/*
 * Cache engine settings for batch reporting: caching and callbacks on, async mode, encryption flag
 * off. Also supplies ThreadHelper's IO and network executors, a StatsNetClient, and a
 * multi-process URI handler. Upload and preload results go to StatsReporter's reward counters, and
 * encrypt and decrypt use CipherUtil with the key from AppConfig.
 */
package com.bytedance.sdk.openadsdk.monitor;

import android.content.Context;

import com.bytedance.sdk.component.crypto.CipherUtil;
import com.bytedance.sdk.component.event.cache.CacheConfig;
import com.bytedance.sdk.component.event.cache.UriHandler;
import com.bytedance.sdk.component.event.cache.CacheListener;
import com.bytedance.sdk.component.event.cache.net.NetClient;
import com.bytedance.sdk.component.event.cache.request.CacheRequest;
import com.bytedance.sdk.component.utils.DebugUtils;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AppConfig;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.multipro.db.MultiProcessDbProxy;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * 批量上报相关配置
 */
public class ReportConfig implements CacheConfig {

    @Override
    public boolean isDebug(Context context) {
        return DebugUtils.isDebug(context);
    }

    @Override
    public boolean isEncryptEnabled() {
        // Returns false, so the encryption flag is always reported as off.
        return false;
    }

    @Override
    public boolean isHighAvailability() {
        return AdConfigManager.getInstance().isHighAvailability();
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public boolean isSync() {
        return false;
    }

    @Override
    public boolean isCallbackEnabled() {
        return true;
    }

    @Override
    public Executor getDispatchExecutor() {
        return ThreadHelper.getIoExecutor();
    }

    @Override
    public Executor getNetworkExecutor() {
        return ThreadHelper.getNetworkExecutor();
    }

    @Override
    public NetClient getNetClient() {
        // A new StatsNetClient is made on each call.
        return new StatsNetClient();
    }

    @Override
    public CacheListener getListener() {
        return null;
    }

    @Override
    public void onResult(boolean isSuccess, int firstCode, long sequence) {
        // Upload outcome, first code and sequence go to the reward stats.
        StatsReporter.recordResult(StatsReporter.rewardStats, isSuccess, firstCode, sequence);
    }

    @Override
    public void onPreload() {
        // Pairs with onPreloadResult: this records errors for the preload, that records its count.
        StatsReporter.recordErrors(StatsReporter.rewardPreStats);
    }

    @Override
    public void onPreloadResult(boolean isSuccess) {
        StatsReporter.recordCount(StatsReporter.rewardPreStats, isSuccess);
    }

    @Override
    public CacheRequest createRequest(JSONObject jsonObject) {
        // No request is built from JSON here; callers always get null.
        return null;
    }

    @Override
    public UriHandler getUriHandler() {
        // Synchronized on this config, so concurrent callers get the handler one at a time.
        synchronized (this) {
            return MultiProcessDbProxy.getHandler(AppContext.getContext());
        }
    }

    /**
     * 数据加密
     */
    @Override
    public String encrypt(String originData) {
        // Uses AppConfig's key; decrypt must use the same key to read this output.
        return CipherUtil.encrypt(originData, AppConfig.getKey());
    }

    /**
     * 数据解密
     */
    @Override
    public String decrypt(String provider) {
        // Reverses encrypt with the same AppConfig key.
        return CipherUtil.decrypt(provider, AppConfig.getKey());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getDeviceInfo() {
        return DeviceUtils.getDeviceInfo();
    }
}

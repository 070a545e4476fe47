/*
 * Watches the results of network requests for one channel and decides when to start a fresh
 * settings fetch and when to stop rewriting host names to configured IPs. After init, onResponse
 * and onFailure update two groups of counters, one for transport failures and one for error status
 * codes that are not excluded. When the count, distinct-path and distinct-IP thresholds from the
 * current CacheConfig are all met, a message is posted to a main-looper handler that runs
 * performFetch, and the counters are cleared. A response header carrying a status and a time is
 * persisted and can schedule a forced fetch after a random delay. Per-IP failure counts feed
 * rewriteUrl, which swaps a host for its mapped IP only while that IP has fewer than three
 * recorded failures.
 */
package com.bytedance.sdk.component.cache2;

import MapKeyResolver.UrlJoiner;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.core.LoadTask;
import com.bytedance.sdk.component.http.core.SignalBase;
import com.bytedance.sdk.component.net.support.Logger2;
import com.bytedance.sdk.component.net.support.NetworkUtils;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class HostFailureMonitor {

    /**
     * Elapsed-realtime millis of the last fetch started by performFetch. Starting at zero, the
     * first non-forced fetch goes ahead once device uptime exceeds the refresh interval.
     */
    private long lastRefreshTime = 0L;

    /**
     * Set once by init. Later init calls return at once, so context, enabled and the config
     * provider keep their first values.
     */
    private boolean initialized = false;
    private Context context;
    private UploadScheduler dispatcher;
    private int channelType;
    private boolean active;

    private SettingsCache configProvider;

    /**
     * Status and time last accepted from the response header. Only a header time greater than
     * lastStatusTime replaces them, so the initial time acts as a floor. loadState falls back to
     * the same defaults.
     */
    private int lastStatus = 0;
    private long lastStatusTime = 19700101000L;

    /**
     * Transport-failure group: a running count plus maps used as sets (values are always 0) of the
     * distinct paths and resolved IPs seen since the last reset.
     */
    private int consecutiveFailures = 0;
    private HashMap<String, Integer> failedPaths = new HashMap();
    private HashMap<String, Integer> failedHosts = new HashMap();

    /**
     * Error-status group with the same layout, filled by onResponse for non-success codes that are
     * not excluded.
     */
    private int blockedCount = 0;
    private HashMap<String, Integer> blockedPaths = new HashMap();
    private HashMap<String, Integer> blockedIps = new HashMap();

    /**
     * Failure counts keyed by mapped IP. A count of 3 or more makes isHostBlocked true for every
     * host mapped to that IP. resetCounters does not touch this map.
     */
    private Map<String, Integer> hostFailureCounts = new HashMap();

    /**
     * Copied from the init flag. When false, onResponse and onFailure return at once, and
     * handleConfigHeader never runs.
     */
    private boolean enabled = true;

    private FailureListener listener;

    public void setListener(FailureListener listener) {
        this.listener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public UploadScheduler getDispatcher() {
        return dispatcher;
    }

    public boolean isActive() {
        return active;
    }

    public FailureListener getListener() {
        return listener;
    }

    /**
     * Removing every per-IP count unblocks all mapped hosts for rewriteUrl.
     */
    public void clearHostFailures() {
        hostFailureCounts.clear();
    }

    /**
     * Returns null until init has created the config provider, and every caller treats null as "do
     * nothing".
     */
    public CacheConfig getConfig() {
        if (configProvider != null) {
            return configProvider.getConfig();
        }
        return null;
    }

    public Map<String, String> getHostIpMap() {
        CacheConfig config = getConfig();
        if (config != null) {
            return config.hostIpMap;
        }
        return null;

    }

    /**
     * Instances need a channel type, which selects both the preferences name and the scheduler.
     */
    private HostFailureMonitor() {
    }

    /**
     * 构造函数
     *
     * @param channelType 频道类型
     */
    public HostFailureMonitor(int channelType) {
        this.channelType = channelType;
    }

    /**
     * Does a DNS lookup of the request host on the calling thread. Any failure, or a task without
     * a URL, yields an empty string.
     */
    private String resolveIp(LoadTask task) {
        String ip = "";
        if (task != null && task.getRequest() != null && task.getRequest().getUrl() != null) {
            try {
                String host = task.getRequest().getUrl().getHost();
                InetAddress inetAddr = InetAddress.getByName(host);
                ip = inetAddr.getHostAddress();
            } catch (Exception e) {

            }
        }
        return ip;
    }

    /**
     * Expects the header to split into exactly two parts: an int status and a long time. A missing
     * or malformed header is logged and ignored. If parsing throws, status and time stay 0. Zero
     * is never newer than lastStatusTime, so the stale-time check below returns.
     */
    private void handleConfigHeader(SignalBase signal, String host) {
        if (signal == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        String str = signal.getHeader(StringDecoder.decode(""), null);
        if (TextUtils.isEmpty(str)) {
            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return;
        }


        String[] ins = str.split(StringDecoder.decode(""));
        if (ins == null || ins.length != 2) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return;
        }

        int status = 0;
        long time = 0L;

        try {
            status = Integer.parseInt(ins[0]);
            time = Long.parseLong(ins[1]);
        } catch (Throwable ex) {
            ex.printStackTrace();

            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);
        }


        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + lastStatus + StringDecoder.decode("") + lastStatusTime +
                StringDecoder.decode("") + status + StringDecoder.decode("") + time + " " + host);
        // Only a strictly newer time is accepted. Many responses carrying the same header
        // therefore cause at most one update per new time.
        if (time <= lastStatusTime) {
            return;
        }


        lastStatus = status;
        lastStatusTime = time;
        // Written under the channel-specific preferences name so that loadState restores the
        // values after a restart. apply writes asynchronously.
        context.getSharedPreferences(getPrefsName(), 0).edit().putInt(StringDecoder.decode(""), lastStatus).putLong(StringDecoder.decode(""), lastStatusTime).apply();


        // Status 10000 asks for a forced fetch, which skips the refresh-interval check. With
        // randomDelaySeconds 30, nextInt gives 0..29, so the delay is 0 to 29000 ms. A setting of
        // 0 or less fires at once.
        if (lastStatus == 10000) {

            CacheConfig config = getConfig();
            if (config == null) {
                return;
            }

            Random random = new Random(System.currentTimeMillis());

            int delay = config.randomDelaySeconds;
            long millis = 0L;
            if (delay > 0) {
                millis = random.nextInt(delay) * 1000L;
            }
            StringDecoder.decode("");
            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + millis + " " + host);
            scheduleFetch(true, millis);
        }

    }


    /**
     * Runs performFetch on the given monitor. The handler calls it with the flag carried in the
     * message.
     */
    public static void forwardFetch(HostFailureMonitor monitor, boolean ck) {
        monitor.performFetch(ck);
    }

    /**
     * Bound to the main looper, so performFetch runs on the main thread whichever thread reported
     * the request. Message what 10000 means fetch, and arg1 carries ck as 1 or 0.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {

            if (message.what == 10000) {
                boolean ck = message.arg1 != 0;

                // 调用外部方法
                forwardFetch(HostFailureMonitor.this, ck);
            }
        }
    };


    /**
     * While any fetch message is pending, new requests are dropped, even a forced one. Example: a
     * forced fetch delayed 20 s is pending, and a threshold trigger then arrives; the trigger is
     * dropped and the single fetch runs at 20 s with ck true.
     */
    private void scheduleFetch(boolean ck, long delay) {
        if (handler.hasMessages(10000)) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 10000;
        message.arg1 = ck ? 1 : 0;
        if (delay > 0) {
            handler.sendMessageDelayed(message, delay);
        } else {
            handler.sendMessage(message);
        }
    }


    /**
     * Codes 2xx and 3xx count as success: 304 is success, 404 is not.
     */
    private boolean isSuccessCode(int code) {
        return code >= 200 && code < 400;
    }

    /**
     * Counts only when the request host equals one of the map's values, that is, when the request
     * went straight to a mapped IP, as after rewriteUrl. Other hosts are ignored.
     */
    private void countHostFailure(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        Map<String, String> hostIpMap = getHostIpMap();
        if (hostIpMap != null && hostIpMap.containsValue(host)) {


            if (hostFailureCounts.get(host) == null) {
                //计数初始化
                hostFailureCounts.put(host, 1);
            } else {

                int time = hostFailureCounts.get(host);
                hostFailureCounts.put(host, time + 1);

            }

        }
    }


    /**
     * When ck is false, the refresh interval applies. With a 60 s interval and a last refresh at
     * 100000 ms, a call at 130000 ms returns, because 160000 > 130000. lastRefreshTime is set
     * before the async fetch starts, so a fetch that later fails still counts. elapsedRealtime is
     * not affected by wall-clock changes.
     */
    private void performFetch(boolean ck) {

        CacheConfig config = getConfig();
        if (config == null) {
            return;
        }

        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + ck);
        long nowTime = SystemClock.elapsedRealtime();

        if (!ck) {
            //如果时间未过期不允许更新
            if (lastRefreshTime + config.refreshIntervalSeconds * 1000L > nowTime) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
        }

        //发起更新请求
        lastRefreshTime = nowTime;

        // Looks the channel's scheduler up from the registry on every fetch instead of using the
        // dispatcher field.
        ComponentRegistry.getInstance().getScheduler(channelType, context).fetchAsync();
    }

    /**
     * Returns true, meaning the code is not counted, for codes outside 100..999 and for codes
     * found in the excluded list. The match is a plain substring search: with "500,502", codes 500
     * and 502 are excluded and 404 is not.
     */
    private boolean isStatusCodeListed(int code) {
        if (code < 100 || code >= 1000) {
            return true;
        }

        CacheConfig config = getConfig();
        if (config == null || TextUtils.isEmpty(config.excludedStatusCodes)) {
            return false;
        }

        return config.excludedStatusCodes.contains("" + code);
    }


    //重置计数
    private void resetHostFailure(String host) {
        // A successful response from an IP sets that IP's count back to 0. Keys not already
        // present are left absent.
        if (TextUtils.isEmpty(host)) {
            return;
        }

        if (!hostFailureCounts.containsKey(host)) {
            return;
        }

        hostFailureCounts.put(host, 0);
    }

    /**
     * Takes the host's mapped IP and checks that IP's failure count. A host with no mapping, or
     * with an empty mapping, is never blocked.
     */
    private boolean isHostBlocked(String host) {
        Map<String, String> hostIpMap = getHostIpMap();
        if (hostIpMap == null) {
            return false;
        }
        String ip = hostIpMap.get(host);

        if (!TextUtils.isEmpty(ip) && hostFailureCounts.get(ip) != null && hostFailureCounts.get(ip) >= 3) {

            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);
            return true;
        }
        return false;
    }

    /**
     * Returns the input unchanged if it is empty, contains any of three marker substrings, has no
     * parsable host, or uses a scheme other than the two accepted ones. Otherwise, a blocked host
     * keeps its name and an unmapped host is returned as is. A mapped host has its leading
     * scheme-and-host prefix replaced by a prefix built from the scheme and the IP.
     */
    public String rewriteUrl(String originUrl) {
        if (!TextUtils.isEmpty(originUrl)) {
            StringDecoder.decode("");
            if (!originUrl.contains(StringDecoder.decode(""))) {
                StringDecoder.decode("");
                if (!originUrl.contains(StringDecoder.decode(""))) {
                    StringDecoder.decode("");
                    if (!originUrl.contains(StringDecoder.decode(""))) {

                        String url = originUrl;


                        String schema = null;
                        String host = null;

                        try {
                            URL urlObj = new URL(url);
                            schema = urlObj.getProtocol();
                            host = urlObj.getHost();

                        } catch (Throwable ex) {
                            // A parse failure leaves schema and host null, so the check below
                            // fails and the original string is returned.
                            ex.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(schema) && (StringDecoder.decode("").equals(schema) || StringDecoder.decode("").equals(schema)) && !TextUtils.isEmpty(host)) {


                            // A blocked host is returned unchanged with its name, so requests go
                            // through normal DNS until that IP's count is reset by a success or by
                            // clearHostFailures.
                            if (isHostBlocked(host)) {
                                //触发短期拦截

                                StringDecoder.decode("");
                                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);


                            } else {

                                Map<String, String> hostIpMap = getHostIpMap();
                                if (hostIpMap == null || !hostIpMap.containsKey(host)) {

                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + host);


                                    return url;
                                } else {
                                    String ip = hostIpMap.get(host);
                                    if (TextUtils.isEmpty(ip)) {
                                        return url;
                                    }

                                    StringDecoder.decode("");
                                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + originUrl);

                                    String hostSchema = UrlJoiner.join("", new StringBuilder().append(schema), host);
                                    String ipNewUrl = UrlJoiner.join("", Base64Encoder.encode(schema), ip);


                                    // The startsWith check limits the change to URLs that begin
                                    // with the prefix. replaceFirst then treats hostSchema as a
                                    // regular expression and replaces only its first match.
                                    if (url.startsWith(hostSchema)) {
                                        url = url.replaceFirst(hostSchema, ipNewUrl);
                                    }

                                    StringDecoder.decode("");
                                    StringDecoder.decode("");
                                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);

                                }

                            }
                            return url;
                        }
                    }
                }
            }

        }

        return originUrl;
    }


    // 简单异或
    public static String xorDecode(String input) {
        // XORs each char with its index and is its own inverse. Example: "AB" becomes 'A'^0 = 'A'
        // and 'B'^1 = 'C', giving "AC", and applying it again gives "AB".
        char[] data = input.toCharArray();
        for (int i = 0; i < data.length; i++) {
            data[i] ^= i;
        }
        return new String(data);
    }


    // 加载持久化状态
    private void loadState() {
        // Uses the same defaults as the field initializers, so an empty preferences file leaves
        // the fresh state.
        SharedPreferences sp = context.getSharedPreferences(getPrefsName(), 0);
        lastStatus = sp.getInt(StringDecoder.decode(""), 0);
        lastStatusTime = sp.getLong(StringDecoder.decode(""), 19700101000L);

    }

    /**
     * Clears both counter groups together. It runs when a success follows any failure and after
     * each trigger, so thresholds must be reached again from zero.
     */
    private void resetCounters() {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        consecutiveFailures = 0;
        failedPaths.clear();
        failedHosts.clear();
        blockedCount = 0;
        blockedPaths.clear();
        blockedIps.clear();

    }

    public String getPrefsName() {
        // Appending the channel type keeps a separate preferences file for each channel.
        return StringDecoder.decode("") + channelType;
    }

    /**
     * The flag sets enabled, is passed to SettingsCache, and decides whether persisted header
     * state is loaded. Being synchronized with the initialized check means concurrent callers
     * initialize only once.
     */
    public synchronized void init(Context context, boolean flag) {
        if (initialized)
            return;
        this.context = context;
        enabled = flag;

        this.configProvider = new SettingsCache(context, flag, channelType);
        if (flag)
            loadState();
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + flag + StringDecoder.decode("") + lastStatus + StringDecoder.decode("") + lastStatusTime);


        dispatcher = ComponentRegistry.getInstance().getScheduler(channelType, this.context);
        initialized = true;

    }


    /**
     * Ignores the response when disabled, offline, without a URL, using another scheme, or when
     * the host does not resolve. The lookup runs while the monitor lock is held. Codes of 0 or
     * below are not counted.
     */
    public synchronized void onResponse(LoadTask task, SignalBase signalBase) {
        if (task == null || signalBase == null) {
            return;
        }
        if (!enabled)
            return;

        if (!NetworkUtils.isConnected(context))
            return;

        URL url = null;
        try {
            url = task.getRequest().getUrl();
        } catch (Exception ex) {
        }
        if (url == null) {
            return;
        }

        String schema = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        String ip = this.resolveIp(task);
        int code = signalBase.getCode();

        if (!StringDecoder.decode("").equals(schema) && !StringDecoder.decode("").equals(schema)) {
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + schema + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code);

        CacheConfig config = getConfig();
        if (config != null && config.headerCheckEnabled) {
            handleConfigHeader(signalBase, host);
        }


        // Without a config there are no thresholds, so nothing is counted.
        if (config == null)
            return;

        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + schema + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code +
                " " + consecutiveFailures + StringDecoder.decode("") + failedPaths.size() + StringDecoder.decode("") + failedHosts.size() +
                " " + blockedCount + StringDecoder.decode("") + blockedPaths.size() + StringDecoder.decode("") + blockedIps.size());


        if (code > 0) {
            if (isSuccessCode(code)) {
                // Any success clears both groups, including transport failures, so the failures
                // that trigger a fetch must come without a success in between.
                if (consecutiveFailures > 0 || blockedCount > 0) {
                    resetCounters();
                }

                //取消计数
                resetHostFailure(host);
            } else if (!isStatusCodeListed(code)) {
                blockedCount++;
                blockedPaths.put(path, 0);
                blockedIps.put(ip, 0);
                // All three thresholds must hold at once. With thresholds 3, 2 and 1, three errors
                // over two paths on one IP trigger a fetch. Three errors on one path do not, and
                // the count keeps growing until a second path fails.
                if (blockedCount >= config.errorCountThreshold && blockedPaths.size() >= config.errorPathThreshold && blockedIps.size() >= config.errorIpThreshold) {
                    StringDecoder.decode("");
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + schema + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code);
                    scheduleFetch(false, 0);
                    resetCounters();
                }

                // Runs whether or not a fetch was triggered. The per-IP counts survive
                // resetCounters.
                countHostFailure(host);
            }
        }

    }

    /**
     * Counts transport exceptions. Unlike onResponse, there is no empty-IP check, so an unresolved
     * host is recorded under the empty-string key and counts as one distinct IP.
     */
    public synchronized void onFailure(LoadTask task, Exception exception) {
        if (task == null || task.getRequest() == null || exception == null) {
            return;
        }

        if (!enabled)
            return;

        if (!NetworkUtils.isConnected(context))
            return;


        URL url = null;
        try {
            url = task.getRequest().getUrl();
        } catch (Exception ex) {
        }
        if (url == null) {
            return;
        }


        String schema = url.getProtocol();
        String host = url.getHost();
        String path = url.getPath();
        String ip = this.resolveIp(task);

        if (!StringDecoder.decode("").equals(schema) && !StringDecoder.decode("").equals(schema)) {
            return;
        }
        CacheConfig config = getConfig();
        if (config == null) {
            return;
        }
        StringDecoder.decode("");
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + schema + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") +
                consecutiveFailures + StringDecoder.decode("") + failedPaths.size() + StringDecoder.decode("") + failedHosts.size() + " " + blockedCount + StringDecoder.decode("") + blockedPaths.size() + StringDecoder.decode("") + blockedIps.size());

        consecutiveFailures++;
        failedPaths.put(path, 0);
        failedHosts.put(ip, 0);
        // Uses the same all-three-thresholds rule as onResponse, but with the failure thresholds
        // from the config.
        if (consecutiveFailures >= config.failureCountThreshold && failedPaths.size() >= config.failurePathThreshold && failedHosts.size() >= config.failureIpThreshold) {
            StringDecoder.decode("");
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + schema + StringDecoder.decode("") + host + StringDecoder.decode("") + ip);
            scheduleFetch(false, 0);
            resetCounters();
        }
        countHostFailure(host);
    }


    /**
     * Returns null before init.
     */
    public SettingsCache getConfigProvider() {
        return configProvider;
    }
}

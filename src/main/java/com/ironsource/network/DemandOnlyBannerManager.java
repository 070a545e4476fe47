/*
 * Builds a map of banner instances from a list of network settings and routes display and destroy
 * calls to the instance matching a caller's id, reporting unknown ids through sendEvent and the
 * error log. Every instance built in the constructor shares one h_2 auction handler and receives
 * the banner config's h flag, and eventParams, filled once in the constructor, is copied as the
 * base of every event sent. The static helpers read the active Android network through
 * ConnectivityManager and turn its capabilities into a transport label, a boolean match or a JSON
 * summary, returning fallback values when the context, network or capabilities are missing.
 */
package com.ironsource.network;

import MapKeyResolver.KeyBuilder;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.environment.a_2$1;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.d;
import com.ironsource.mediationsdk.i_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.h_2;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.v_2;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DemandOnlyBannerManager {

    /**
     * Keyed by the value each instance returns from g(); a later instance with the same key
     * replaces the earlier one, and displayBanner and destroyBanner look up the caller's
     * instanceId against these keys.
     */
    public ConcurrentHashMap<String, v_2> instances = new ConcurrentHashMap<>();

    /**
     * Base parameters for every event; sendEvent works on a copy, so it never changes this map.
     */
    public final HashMap eventParams;

    public DemandOnlyBannerManager(List<NetworkSettings> instanceSettingsList, h_2 bannerConfig,
                                   String appKey, String userId) {
        // event params
        HashMap params = new HashMap();
        // KeyBuilder receives the params map itself, which is still empty at this point.
        params.put(KeyBuilder.buildKey("", params, BarcodeHelper.decode(""), ""), 1);
        // The extra entry is added only when the config's h flag is set; the same flag goes into
        // the auction settings and into each instance below.
        if (bannerConfig.h) {
            params.put(BarcodeHelper.decode(""), 1);
        }
        eventParams = params;

        String sessionId = IronSourceUtils.getSessionId();
        // One auction settings object and one handler are built per manager, tagged with the
        // current session id, and shared by every instance created in the loop.
        i_2 auctionSettings = new i_2(bannerConfig.g,
                bannerConfig.h, sessionId);
        com.ironsource.mediationsdk.h_2 auctionHandler = new com.ironsource.mediationsdk.h_2(auctionSettings);

        for (NetworkSettings networkSettings : instanceSettingsList) {
            // Only settings whose provider type equals either of two accepted types, ignoring
            // case, get an instance; any other type is logged with its name and skipped.
            if (!networkSettings.getProviderTypeForReflection().equalsIgnoreCase(BarcodeHelper.decode("")) &&
                    !networkSettings.getProviderTypeForReflection().equalsIgnoreCase(BarcodeHelper.decode(""))) {
                IronLog.INTERNAL.error(BarcodeHelper.decode("") + networkSettings.getProviderTypeForReflection());
                continue;
            }

            // Adapter creation can return null, and such settings are skipped without logging, so
            // the map can end up with fewer instances than the list has entries.
            AbstractAdapter adapter = d.a()
                    .a(networkSettings, networkSettings.getBannerSettings(),
                            true, false);
            if (adapter == null) {
                continue;
            }
            v_2 instance = new v_2(appKey, userId, networkSettings,
                    bannerConfig.b, adapter);
            // Each instance is given the shared handler and the h flag before it is put in the
            // map.
            instance.b = auctionHandler;
            instance.a(bannerConfig.h);
            instances.put(instance.g(), instance);
        }

    }

    /**
     * Returns true only when the label of the active network's first matching transport, checked
     * in the order below, equals the label compared at the end. Before API 23 (M), with no
     * context, network, manager or capabilities, or when no listed transport matches, networkType
     * keeps its initial value.
     */
    public static boolean matchesTransportType(Context context) {
        Network network = getActiveNetwork(context);
        String networkType = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && network != null && context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(BarcodeHelper.decode(""));
                if (cm != null) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                    if (nc != null) {
                        // The first matching transport wins, so a network that reports both Wi-Fi
                        // and VPN gets the Wi-Fi label.
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
                            networkType = BarcodeHelper.decode("");
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                            networkType = BarcodeHelper.decode("");
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while reading capabilities is printed, and the label reached so far is
                // still compared.
                e.printStackTrace();
            }
        }
        return networkType.equals(BarcodeHelper.decode(""));
    }

    /**
     * Copies eventParams, adds the source entry (an empty string when source is null or empty) and
     * hands the resulting event to the object returned by com.ironsource.mediationsdk.a.d.d(); for
     * example sendEvent(3503, "inst1") records "inst1" as the source.
     */
    public final void sendEvent(int eventName, String source) {
        HashMap<String, Object> params = new HashMap(eventParams);
        params.put(BarcodeHelper.decode(""), TextUtils.isEmpty(source) ? "" : source);
        com.ironsource.mediationsdk.a.c event = new com.ironsource.mediationsdk.a.c(eventName, new JSONObject(params));
        com.ironsource.mediationsdk.a.d.d().b(event);
    }

    /**
     * Falls back to a fixed label when a_2$1.a returns null or an empty string.
     */
    public static String getNetworkName(Context context) {
        String networkName = a_2$1.a(context);
        return TextUtils.isEmpty(networkName) ? BarcodeHelper.decode("") : networkName;
    }

    /**
     * On API 23 and up the label comes from the active network's capabilities; below that it comes
     * from getNetworkName.
     */
    public static String getActiveNetworkType(Context context) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getNetworkType(getActiveNetwork(context), context);
        }
        else {
            return getNetworkName(context);
        }
    }

    /**
     * Gives one fixed label for Wi-Fi and another for cellular and uses getNetworkName for any
     * other transport or for null capabilities; a null context returns a fixed default.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Network network, Context context) {
        if (context == null) {
            return BarcodeHelper.decode("");
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(BarcodeHelper.decode(""));
        // Default result, kept when the network or manager is null or when reading capabilities
        // throws before a label is set.
        String networkType = BarcodeHelper.decode("");
        if(network != null && cm != null) {
            try {
                NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                if (nc == null) {
                    return getNetworkName(context);
                }
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkType = BarcodeHelper.decode("");
                }
                else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkType = BarcodeHelper.decode("");
                }
                else {
                    networkType = getNetworkName(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return networkType;
    }

    /**
     * Collects the capabilities' text, both link bandwidths in kbps and the matchesTransportType
     * result; before API 23, or with a null network, manager or capabilities, the object comes
     * back empty, and only JSONException is caught here.
     */
    @SuppressLint("MissingPermission")
    public static JSONObject getNetworkCapabilitiesJson(Context context, Network network) {
        if (context == null) {
            return new JSONObject();
        }
        JSONObject json = new JSONObject();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && network != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(BarcodeHelper.decode(""));
                if (cm != null) {
                    NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                    if (nc != null) {
                        json.put(BarcodeHelper.decode(""), nc.toString());
                        json.put(BarcodeHelper.decode(""), nc.getLinkDownstreamBandwidthKbps());
                        json.put(BarcodeHelper.decode(""), nc.getLinkUpstreamBandwidthKbps());
                        // matchesTransportType queries the active network rather than the network
                        // passed in, so this value can describe a different network.
                        json.put(BarcodeHelper.decode(""), matchesTransportType(context));
                    }
                }
            } catch (JSONException e) {
                // A failed put still returns the object with the keys written before it.
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Returns null for a null context, a missing manager, API levels below 23, or when the lookup
     * throws.
     */
    @SuppressLint("MissingPermission")
    public static Network getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(BarcodeHelper.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && cm != null){
            try {
                return cm.getActiveNetwork();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * An unknown id sends event 3503, is logged, and is passed as an error to the banner's
     * listener wrapper, so banner must not be null on that path.
     */
    public void displayBanner(ISDemandOnlyBannerLayout banner, String instanceId) {
        v_2 instance = instances.get(instanceId);
        if (instance == null) {
            sendEvent(3503, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(BarcodeHelper.decode(""));
            IronLog.API.error(error.getErrorMessage());
            banner.mListenerWrapper.a(instanceId, error);
            return;
        }

        instance.a(banner);
    }

    /**
     * Same lookup and error path as the two-argument overload; a found instance also receives adm
     * along with the banner.
     */
    public void displayBanner(ISDemandOnlyBannerLayout banner, String instanceId, String adm) {
        v_2 instance = instances.get(instanceId);
        if (instance == null) {
            sendEvent(3503, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(BarcodeHelper.decode(""));
            IronLog.API.error(error.getErrorMessage());
            banner.mListenerWrapper.a(instanceId, error);
            return;
        }

        instance.a(banner, adm);
    }

    /**
     * Synchronized on the manager, unlike the display methods; an unknown id sends event 3507 and
     * logs an error, but with no banner given no listener is told.
     */
    public synchronized void destroyBanner(String instanceId) {
        v_2 instance = instances.get(instanceId);
        if (instance == null) {
            sendEvent(3507, instanceId);
            IronSourceError error = ErrorBuilder.buildNonExistentInstanceError(BarcodeHelper.decode(""));
            IronLog.API.error(error.getErrorMessage());
            return;
        }

        // The instance is not removed from the map here.
        instance.b();
    }

}

/*
 * Reports the device's network state through Android's ConnectivityManager and TelephonyManager.
 * getNetworkTypeName first classifies the active network into a CrashSourceTypes.NetworkType with
 * getNetworkType2 and then maps that to a decoded label with typeToName; isNetworkAvailable
 * answers a plain yes or no. Every method catches its own failures and falls back to a default
 * instead of throwing.
 */
package com.ralnevan.insight.util;

import com.ralnevan.insight.report2.CrashSourceTypes;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    public static String getNetworkTypeName(Context ctx) {
        return NetworkUtils.typeToName(getNetworkType2(ctx));
    }

    public static String typeToName(CrashSourceTypes.NetworkType type) {
        String res = "";
        try {
            String name;
            // A null type makes the switch throw NullPointerException, which the catch turns into
            // the empty result.
            switch (type) {
                case WIFI:
                    name = "";
                    break;
                case MOBILE:
                    name = "";
                    break;
                case MOBILE_2G:
                    name = "";
                    break;
                case MOBILE_3G:
                    name = "";
                    break;
                case MOBILE_4G:
                    name = "";
                    break;
                case MOBILE_5G:
                    name = "";
                    break;
                // NONE and any other unlisted value return the empty string without decoding
                // anything.
                default:
                    return res;
            }
            res = BarcodeHelper.decode(name);
        } catch (Exception ignore) {
        }
        return res;
    }

    public static boolean isNetworkAvailable(Context ctx) {
        boolean res = false;
        try {
            // A null context or any other failure lands in the catch and yields false.
            ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(BarcodeHelper.decode(""));
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                res = true;
            }
        } catch (Exception ignore) {
        }
        return res;
    }



    private static CrashSourceTypes.NetworkType getNetworkType2(Context context) {
        // MOBILE is the starting value, so it is also what comes back when an exception interrupts
        // the method before another assignment.
        CrashSourceTypes.NetworkType netType = CrashSourceTypes.NetworkType.MOBILE;
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(BarcodeHelper.decode(""));
            if (null == manager) {
                return CrashSourceTypes.NetworkType.NONE;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network, or one reported unavailable, gives NONE.
            if (info != null && info.isAvailable()) {
                int type = info.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    netType = CrashSourceTypes.NetworkType.WIFI;
                } else if (ConnectivityManager.TYPE_MOBILE == type) {
                    TelephonyManager tm = (TelephonyManager)context.
                            getSystemService(BarcodeHelper.decode(""));
                    // Maps the radio subtype: LTE to MOBILE_4G, NR to MOBILE_5G, the HSPA/UMTS and
                    // EVDO/eHRPD families to MOBILE_3G. Anything else, GPRS and EDGE included,
                    // becomes plain MOBILE, so this method never yields MOBILE_2G.
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = CrashSourceTypes.NetworkType.MOBILE_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_NR:
                            netType = CrashSourceTypes.NetworkType.MOBILE_5G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = CrashSourceTypes.NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            netType = CrashSourceTypes.NetworkType.MOBILE_3G;
                            break;
                        default:
                            netType = CrashSourceTypes.NetworkType.MOBILE;
                            break;
                    }
                }
            } else {
                netType = CrashSourceTypes.NetworkType.NONE;
            }
        } catch (Throwable ignore) {
        }
        return netType;
    }
}

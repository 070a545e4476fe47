/*
 * Builds and fills the tracking record of type g that goes with one ad load. createTrackingInfo
 * makes a new record, sets its fixed defaults, copies placement config in through fillFromSource
 * and then the caller's local map through applyExtras. The other methods change a record they are
 * given. fillUnitGroupInfo copies one waterfall source's fields and price, applyAdapterInfo adds
 * adapter details and hands the record to the adapter, fillFromResult copies load-result fields,
 * and recordLoadCounts writes counters read from the cap store plus one.
 */
package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.model.am;
import com.anythink.core.common.model.at;
import com.anythink.core.common.model.ay;

import java.util.Map;

import org.json.JSONObject;

public final class TrackingInfoBuilder {

    /**
     * Create tracking info
     */
    public static com.anythink.core.common.f.g createTrackingInfo(String format, String adSourceId, com.anythink.core.d.e_2 adConfig, int triggerType, int trackingType, Map<String, Object> localMap) {
        com.anythink.core.common.f.g trackingInfo = new com.anythink.core.common.f.g();

        trackingInfo.w(adSourceId);
        trackingInfo.x(format);
        trackingInfo.t(triggerType);
        // Every new record starts with r = 0, q = 2 and s = 0, whatever the arguments.
        trackingInfo.r = 0;
        trackingInfo.q = 2;
        trackingInfo.s = 0;

        //prepare fix global dynamic params
        fillFromSource(trackingInfo, adConfig);

        //prepare volatile attrs
        trackingInfo.R();
        // This value is read from the n_2 singleton when the record is built, not when it is sent.
        trackingInfo.E(com.anythink.core.common.b.n_2.a().i());
        trackingInfo.F(trackingType);
        // When adConfig is null, fillFromSource returns at once, so this fallback of 2 is the only
        // value written to C; with a config, fillFromSource has already written adConfig.d() and
        // this writes it again.
        if (adConfig != null) {
            trackingInfo.C(adConfig.d());
        } else {
            trackingInfo.C(2);
        }

        // Extras are applied after the config copy, so their values are the last ones written.
        applyExtras(localMap, trackingInfo);

        return trackingInfo;
    }

    /**
     * Adapt extras options
     */
    public static void applyExtras(Map<String, Object> localMap, com.anythink.core.common.f.g trackingInfo) {
        // A null map leaves the record unchanged. The scene value is taken through toString, so
        // any type is accepted; the frequency value is used only when it is an Integer, and any
        // other type is ignored.
        if (localMap != null) {
            Object sceneId = localMap.get(StringDecoder.decode(""));
            if (sceneId != null) {
                trackingInfo.t(sceneId.toString());
            }

            Object frequency = localMap.get(StringDecoder.decode(""));
            if (frequency instanceof Integer) {
                trackingInfo.D(Integer.parseInt(frequency.toString()));
            }
        }
    }

    /**
     * Update tracking info from the adapter and hand it to the adapter
     */
    public static com.anythink.core.common.f.g applyAdapterInfo(ATBaseAdAdapter adAdapter, com.anythink.core.common.f.g trackingInfo, at waterfallItem) {
        adAdapter.setUnitGroupInfo(waterfallItem);
        // Refresh is switched on only when F() returns 1.
        adAdapter.setRefresh(trackingInfo.F() == 1);
        // The version lookup runs adapter code that may throw; any Throwable is dropped and u
        // keeps its earlier value.
        try {
            trackingInfo.u = adAdapter.getInternalNetworkSDKVersion();
        } catch (Throwable ignore) {
        }
        // The network name is filled only when T() is empty, so a name that was set earlier is
        // kept.
        if (TextUtils.isEmpty(trackingInfo.T())) {
            trackingInfo.u(adAdapter.getInternalNetworkName());
        }
        trackingInfo.e(adAdapter.getClass().getName());
        // The adapter gets the same object that is returned, so later edits to it are seen by the
        // adapter too.
        adAdapter.setTrackingInfo(trackingInfo);
        return trackingInfo;
    }


    /**
     * Update tracking info
     *
     * @param pacing whether the cap info is read
     */
    public static void fillUnitGroupInfo(com.anythink.core.common.f.g trackingInfo, at source, int position, boolean pacing) {
        // Y() must hold a decimal integer; if it does not, parseInt throws, and this method does
        // not catch it. Cap info is read only when pacing is true; otherwise q and r are written
        // as 0.
        int maxAd = Integer.parseInt(trackingInfo.Y());
        am.a_2 capInfo = pacing ? com.anythink.core.a.a_2.a(com.anythink.core.common.b.n_2.a().f()).a(
                trackingInfo.W(), source.t(), maxAd)
                : null;

        trackingInfo.c(source.l());
        trackingInfo.u(source.c());
        trackingInfo.l(source.t());
        trackingInfo.l(source.C());
        trackingInfo.m(source.D());
        trackingInfo.f(source.S());
        trackingInfo.o(position);
        trackingInfo.n(source.g());
        trackingInfo.q(capInfo != null ? capInfo.e : 0);
        trackingInfo.r(capInfo != null ? capInfo.d : 0);

        // Both price fields come from the source only when K() is true; otherwise they are 0.0.
        if (source.K()) {
            trackingInfo.d(source.x());
            trackingInfo.a(source.ae());
        } else {
            trackingInfo.d(0.0);
            trackingInfo.a(0.0);
        }

        // When j() is true and T() is not 2, b is g() times a price: the bid offer's o when Z() is
        // true, else source.x(). For example, g() = 1.5 and x() = 2.0 give 3.0. When j() is true
        // and T() is 2, b and i are not written here.
        if (source.j()) {
            if (source.T() != 2) {
                if (source.Z()) {
                    com.anythink.core.common.f.p_2 bidOffer = source.L();
                    if (bidOffer != null) {
                        double overridePrice = bidOffer.o;
                        trackingInfo.b(trackingInfo.g() * (overridePrice));
                        trackingInfo.i(bidOffer.p);
                    }
                } else {
                    double price = source.x();
                    trackingInfo.b(trackingInfo.g() * price);
                    trackingInfo.i(StringDecoder.decode(""));
                }
            }
        } else {
            // When j() is false, b takes I() as it is, and i takes F() or a decoded fallback if
            // F() is empty.
            trackingInfo.b(source.I());
            String requestId = source.F();
            trackingInfo.i(TextUtils.isEmpty(requestId) ? StringDecoder.decode("") : requestId);
        }
        trackingInfo.n(source.i());

        trackingInfo.f(source.y());

        trackingInfo.an = source.u();
        trackingInfo.ao = source.v();
        trackingInfo.ap = source.w();

        trackingInfo.k(source.E());
        trackingInfo.e(source.T());

        // source.g() is parsed as JSON; any failure skips all the extra entries, and p is then not
        // written at all.
        try {
            JSONObject tempObj = new JSONObject(source.g());
            JSONObject tempA = new JSONObject();
            // Network 35 adds two material entries only when the placement config exists and knows
            // the material for the parsed value.
            if (35 == source.c()) {
                String selfObj = tempObj.optString(StringDecoder.decode(""));
                com.anythink.core.d.e_2 config = com.anythink.core.d.f_2.a(com.anythink.core.common.b.n_2.a().f()).a(trackingInfo.W());
                if (config != null) {
                    com.anythink.core.common.f.k_2 material = config.b(selfObj);
                    if (material != null) {
                        tempA.put(StringDecoder.decode(""), selfObj);
                        tempA.put(StringDecoder.decode(""), material.q());
                    }
                }
            }

            // The audio entry is added only for one Y() value and for sources whose l() is 3 or 7;
            // an empty value or one matching constant is swapped for a decoded default.
            if (StringDecoder.decode("").equals(trackingInfo.Y())
                    && (3 == source.l() || 7 == source.l())) {
                String audioOverMix = tempObj.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(audioOverMix)) {
                    audioOverMix = StringDecoder.decode("");
                } else if (audioOverMix.equals(StringDecoder.decode(""))) {
                    audioOverMix = StringDecoder.decode("");
                }
                tempA.put(StringDecoder.decode(""), audioOverMix);
            }

            if (28 == source.c()) {
                com.anythink.core.common.f.n_2 baseOffer = source.L();
                if (baseOffer != null) {
                    tempA.put(StringDecoder.decode(""), baseOffer.originPrice);
                }
            }
            // p receives the JSON text even when no entry was added, which gives "{}".
            trackingInfo.p(tempA.toString());

        } catch (Throwable ignore) {
        }
        com.anythink.core.common.f.p_2 offer = source.L();
        // c gets the offer's g_3, or an empty string when the source has no offer.
        trackingInfo.c(offer != null ? offer.g_3 : "");

        trackingInfo.w(source.W());

        trackingInfo.u(source.d());
    }

    /**
     * Update tracking info
     *
     * @param trackingInfo trackingInfo
     * @param adConfig     From Source
     */
    public static void fillFromSource(com.anythink.core.common.f.g trackingInfo, com.anythink.core.d.e_2 adConfig) {
        // A null record or config leaves everything unchanged.
        if (trackingInfo == null || adConfig == null) {
            return;
        }

        // The value written to o depends only on whether ab() equals a decoded constant.
        if (adConfig.ab() == Integer.parseInt(StringDecoder.decode(""))) {
            trackingInfo.o(StringDecoder.decode(""));
        } else {
            trackingInfo.o(StringDecoder.decode(""));
        }

        (trackingInfo).G(adConfig.T());
        (trackingInfo).v(adConfig.Y());
        (trackingInfo).v(adConfig.ai());
        (trackingInfo).y(String.valueOf(adConfig.ab()));

        (trackingInfo).j(adConfig.P());
        (trackingInfo).k(adConfig.O());

        (trackingInfo).c(adConfig.E());
        (trackingInfo).d(adConfig.F());
        (trackingInfo).b(adConfig.N());
        (trackingInfo).a(adConfig.Q());

        (trackingInfo).c(adConfig.R());
        (trackingInfo).a(adConfig.r());
        (trackingInfo).b(adConfig.s());

        (trackingInfo).s(adConfig.j());

        // The config's own tracking JSON is merged only when it is present.
        JSONObject adConfigTrackingInfo = adConfig.aC();
        if (adConfigTrackingInfo != null) {
            (trackingInfo).a(adConfigTrackingInfo);
        }

        (trackingInfo).C(adConfig.d());
    }

    /**
     * Update tracking info from the load result
     *
     * @param trackingInfo trackingInfo
     * @param loadConfig   loadConfig
     */
    public static void fillFromResult(com.anythink.core.common.f.g trackingInfo, ay loadConfig) {
        // A null record or load result leaves the record unchanged.
        if (trackingInfo == null || loadConfig == null) {
            return;
        }

        (trackingInfo).a(loadConfig.e());
        (trackingInfo).b(loadConfig.f());
    }

    /**
     * Record loading task info
     *
     * @param trackingInfo trackingInfo
     */
    public static void recordLoadCounts(Context context, com.anythink.core.common.f.g trackingInfo) {
        // Each counter is stored as the stored value plus one, so the record includes the load
        // that is being counted now; missing cap info counts as 0, so a first load stores 1. For
        // example, counts of {4, 10} give g = 5 and h = 11.
        long nowTime = System.currentTimeMillis();
        int maxAd = Integer.parseInt(trackingInfo.Y());
        int[] counts = com.anythink.core.a.a_2.a(context).a(Integer.parseInt(trackingInfo.Y()));
        int dayCal = counts[0];
        int totalCal = counts[1];

        am capInfo = com.anythink.core.a.a_2.a(context).a(trackingInfo.W(), maxAd);
        trackingInfo.g(dayCal + 1);
        trackingInfo.h(totalCal + 1);
        trackingInfo.i((capInfo != null ? capInfo.c : 0) + 1);
        trackingInfo.j((capInfo != null ? capInfo.d : 0) + 1);
        StringDecoder.decode("");
        System.currentTimeMillis();
    }
}

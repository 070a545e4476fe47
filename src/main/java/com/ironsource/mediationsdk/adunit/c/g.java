/*
 * Interstitial manager. It builds an a_2 config from network settings and an ad-unit settings
 * object, supplies W(), finds an adapter for a network, and wraps each adapter in a d.b_2 smash
 * tied to this manager. SXt7 and A work as a pair: A casts the adapter that SXt7 returned.
 */
package com.ironsource.mediationsdk.adunit.c;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.d.b_2;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.NetworkSettings;
import com.ironsource.mediationsdk.model.k_2;

import java.util.List;
import java.util.Set;

public final class g extends d {

    public g(List<NetworkSettings> networkSettings, k_2 adUnitSettings,
             String instanceName,
             Set<ImpressionDataListener> impressionListeners, IronSourceSegment segment) {
        // Settings map by position: i is the load config, and c, e and f fill sessionCap, bidCount
        // and instancePacing. instanceLimit is fixed at -1, j is the bidding flag and k the
        // timestamp. The state is built from a_3.a together with i.l and i.k.
        super(new com.ironsource.mediationsdk.adunit.c.a_2(IronSource.AD_UNIT.INTERSTITIAL, instanceName, networkSettings,
                        adUnitSettings.i, adUnitSettings.c, adUnitSettings.e,
                        adUnitSettings.f, -1,
                        new com.ironsource.mediationsdk.adunit.c.b.a_2(
                                com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.a, adUnitSettings.i.l,
                                adUnitSettings.i.k), adUnitSettings.j, adUnitSettings.k),
                impressionListeners, segment);
    }

    @Override
    public final String W() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final BaseAdAdapter SXt7(NetworkSettings networkSettings, IronSource.AD_UNIT unit) {
        final BaseAdAdapter baseAdInteractionAdapter = com.ironsource.mediationsdk.d.a()
                .b(networkSettings, unit);
        // Returns the adapter only when it is a BaseAdInteractionAdapter. A null lookup or any
        // other adapter type gives null, which callers must handle.
        if (baseAdInteractionAdapter != null
                && baseAdInteractionAdapter instanceof BaseAdInteractionAdapter) {
            try {
                return (BaseAdInteractionAdapter) baseAdInteractionAdapter;
            } catch (Exception e) {
                IronLog.INTERNAL.error(BarcodeHelper.decode("") + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public final com.ironsource.mediationsdk.adunit.d.a.c A(
            NetworkSettings networkSettings,
            BaseAdAdapter adapter,
            int instancePacing,
            String params) {
        // The adapter must be a BaseAdInteractionAdapter, as SXt7 ensures; anything else throws
        // ClassCastException here.
        final BaseAdInteractionAdapter baseAdInteractionAdapter = (BaseAdInteractionAdapter) adapter;
        final com.ironsource.mediationsdk.adunit.c.a_2 config = this.hscMB;

        // The parameters mix the per-call pacing and params with this manager's Sbp8V, J4fluk and
        // SQ and with config values. Those values are the instance name A and config.SQ, which
        // holds the bidCount given at construction.
        final com.ironsource.mediationsdk.adunit.d.a_2 instanceParams =
                new com.ironsource.mediationsdk.adunit.d.a_2(IronSource.AD_UNIT.INTERSTITIAL,
                        config.A,
                        instancePacing,
                        Sbp8V,
                        params,
                        J4fluk,
                        SQ,
                        networkSettings,
                        config.SQ
                );
        // The new smash receives this manager itself, along with its parameters and the cast
        // adapter.
        return new b_2(
                instanceParams,
                baseAdInteractionAdapter,
                this
        );
    }
}

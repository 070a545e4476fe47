/*
 * Receives the outcome of a bidding token collection on behalf of its owner e_2. Each token result
 * is reported through NKzC3.c, and tokens that succeed are collected into the shared map and
 * string builder. Winners are then reported, and the owner's Sbp8V is called with the map, the
 * instance list and the built string. The error path skips the per-token work but still passes
 * along whatever was collected before it.
 */
package com.ironsource.mediationsdk.adunit.c;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.bidding.b_2;
import com.ironsource.mediationsdk.model.NetworkSettings;

import java.util.List;
import java.util.Map;

public final class e_2$VRf implements b_2.a_2 {

    public e_2 B;
    public Map SXt7;
    public StringBuilder A;
    public List VRf;

    @Override
    public final void a(List<com.ironsource.sdk.a.e_2> tokens, long startTime, List<String> winnersList) {
        this.B.NKzC3.c.a(startTime);

        for (com.ironsource.sdk.a.e_2 event : tokens) {
            // Settings are found by provider instance name through hscMB.a, which gives null when
            // no entry matches.
            final NetworkSettings ns = B.hscMB.a(event.b());
            final AdapterBaseInterface adapter = com.ironsource.mediationsdk.d.a().a(ns,
                    B.hscMB.SXt7);
            final Map params = B.G1F(ns, adapter);

            // A non-null c() counts as a token: it is stored under b(), and a() then b() are
            // appended with a fixed decoded suffix. Otherwise the failure is reported with d() and
            // e().
            if (event.c() != null) {
                SXt7.put(event.b(), event.c());
                A.append(event.a()).append(event.b()).append(BarcodeHelper.decode("lg=="));
                B.NKzC3.c.a(params, event.d());
            } else {
                B.NKzC3.c.a(params, event.d(), event.e());
            }
        }

        // Each winner is reported with the same start time passed to this callback.
        for (String instance : winnersList) {
            final NetworkSettings ns = B.hscMB.a(instance);
            final AdapterBaseInterface adapter = com.ironsource.mediationsdk.d.a().a(ns, B.hscMB.SXt7);
            final Map params = B.G1F(ns, adapter);
            B.NKzC3.c.b(params, startTime);
        }

        B.Sbp8V(SXt7, VRf, A.toString());
    }

    @Override
    public final void a(String error) {
        this.B.NKzC3.c.a(error);
        // Sbp8V gets the map and builder as they stand, which is empty unless they were filled
        // elsewhere.
        B.Sbp8V(SXt7, VRf, A.toString());
    }

    public e_2$VRf(e_2 owner, Map bidTokens, StringBuilder tokenBuilder, List instanceNames) {
        this.B = owner;
        this.SXt7 = bidTokens;
        this.A = tokenBuilder;
        this.VRf = instanceNames;
    }
}

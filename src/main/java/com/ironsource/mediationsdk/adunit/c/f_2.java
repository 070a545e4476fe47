/*
 * Narrows d to smashes of type d.a.b_2 whose adapters take an AdapterAdRewardListener, and adds
 * one callback that passes a placement together with AdInfo to ae. The abstract parts of e_2 are
 * still left to subclasses.
 */
package com.ironsource.mediationsdk.adunit.c;

import app.datamatrix.BarcodeHelper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.adunit.d.a.b_2;
import com.ironsource.mediationsdk.ae;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.Placement;

import java.util.Set;

import service.ServiceContext;

public abstract class f_2<Smash extends b_2<?>>
        extends d<Smash, BaseAdInteractionAdapter<?, AdapterAdRewardListener>>
        implements com.ironsource.mediationsdk.adunit.c.a.c {

    public f_2(com.ironsource.mediationsdk.adunit.c.a_2 config, Set<ImpressionDataListener> impressionListeners,
               IronSourceSegment segment) {
        super(config, impressionListeners, segment);
    }

    @Override
    public final void a(b_2<?> smash, Placement placement) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(smash.m()));
        ServiceContext context = E;
        // AdInfo comes from the smash's o() through SXt7. Only rewarded video forwards the
        // placement to ae; any other unit, interstitial included, only logs a warning.
        final AdInfo adInfo = SXt7.a(smash.o());
        if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(placement, adInfo);
        } else {
            log.warning(BarcodeHelper.decode("") + context.adUnit);
        }
    }
}

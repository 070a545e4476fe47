/*
 * Implements readiness, placement display and smash callbacks for a mediated ad unit on top of
 * e_2. It turns smash events into ad-unit events for interstitial (F_2) or rewarded video (ae),
 * and logs a warning for any other unit. It shares the state o8Q, guarded by xzxsY, with e_2,
 * along with the smash collection SXt7, the timer W2 and the reporters in NKzC3. Displaying moves
 * o8Q to e_2.a_2.f. Callback c or a failure moves it to e_2.a_2.b, and h reports failures and may
 * call ObtS3B.
 */
package com.ironsource.mediationsdk.adunit.c;

import app.datamatrix.BarcodeHelper;

import com.ironsource.environment.ContextProvider;
import com.ironsource.mediationsdk.F_2;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter;
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.ae;
import com.ironsource.mediationsdk.util.b_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.j_2;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.utils.k_2;
import com.ironsource.mediationsdk.utils.o_2;

import java.util.Set;

import service.ServiceContext;

public abstract class d<Smash extends com.ironsource.mediationsdk.adunit.d.a.a_2<?>,
        Adapter extends BaseAdInteractionAdapter<?, ? extends AdapterAdInteractionListener>>
        extends e_2<Smash, Adapter> implements com.ironsource.mediationsdk.adunit.c.a.a_2 {

    public d(com.ironsource.mediationsdk.adunit.c.a_2 config, Set<ImpressionDataListener> impressionListeners,
             IronSourceSegment segment) {
        super(config, impressionListeners, segment);
    }

    @Override
    public final boolean b() {
        // Readiness needs o8Q to be e_2.a_2.e, read under xzxsY. Any other state, including f
        // while a display is running, answers false.
        synchronized (xzxsY) {
            if (this.o8Q != e_2.a_2.e) {
                return false;
            }
        }

        // When CJD is set, a device without a network connection is never ready, even if a smash
        // reports ready.
        if (CJD
                && !IronSourceUtils.isNetworkConnected(ContextProvider.getInstance().getApplicationContext())) {
            return false;
        }

        // Otherwise the result is true as soon as one smash's a() returns true, in the order
        // SXt7.a() yields. An empty collection gives false.
        for (final Smash smash : this.SXt7.a()) {
            if (smash.a()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void a(com.ironsource.mediationsdk.adunit.d.a.a_2<?> unsafeSmash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(unsafeSmash.m()));
        ServiceContext context = E;
        final AdInfo adInfo = SXt7.a(unsafeSmash.o());
        // Only interstitial forwards this callback, to F_2.d. Rewarded video skips it silently,
        // and other units log a warning.
        if (context.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().d(adInfo);
        } else if (context.adUnit != IronSource.AD_UNIT.REWARDED_VIDEO) {
            log.warning(BarcodeHelper.decode("") + context.adUnit);
        }
    }

    @Override
    public final void b(com.ironsource.mediationsdk.adunit.d.a.a_2<?> unsafeSmash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(unsafeSmash.m()));
        SXt7.a(unsafeSmash);

        FMa8j_3.a(unsafeSmash);

        if (FMa8j_3.b(unsafeSmash)) {
            log.verbose(VRf(unsafeSmash.k() + BarcodeHelper.decode("")));
            unsafeSmash.g();
            IronSourceUtils.sendAutomationLog(unsafeSmash.k() + BarcodeHelper.decode(""));
        }

        // k_2.b is called with FMa8j() and the ad unit before k_2.a is tested with the same
        // arguments. When that test holds, NKzC3.e.h is reported for FMa8j().
        k_2.b(ContextProvider.getInstance().getApplicationContext(), FMa8j(), hscMB.SXt7);
        if (k_2.a(ContextProvider.getInstance().getApplicationContext(), FMa8j(), hscMB.SXt7)) {
            log.verbose(VRf(BarcodeHelper.decode("") + FMa8j()
                    + BarcodeHelper.decode("")));
            NKzC3.e.h(FMa8j());
        }

        o_2.a().a(hscMB.SXt7);

        // Impression handling runs only when hscMB.a() holds, meaning the load config's f is
        // positive. The network config is looked up in A by the smash's k().
        if (hscMB.a()) {
            final b_2 networkConfig = A.get(unsafeSmash.k());

            if (networkConfig != null) {
                // With a config, SXt7 is updated, h_2.a is told, the instance is marked j_2.a_2.e
                // in VRf, and every listener in cTy gets the same ImpressionData unless it is
                // null.
                SXt7.a(SXt7.b, networkConfig.b(FMa8j()));
                com.ironsource.mediationsdk.h_2.a(networkConfig, unsafeSmash.l(), ObtS3B, FMa8j());
                this.VRf.put(unsafeSmash.k(), j_2.a_2.e);
                ImpressionData impressionData = networkConfig.b(FMa8j());
                if (impressionData != null) {
                    for (ImpressionDataListener impressionListener : cTy) {
                        IronLog.CALLBACK.info(VRf(BarcodeHelper.decode("")
                                + impressionListener.getClass().getSimpleName() + BarcodeHelper.decode("") + impressionData));
                        impressionListener.onImpressionSuccess(impressionData);
                    }
                }
            } else {
                String type = unsafeSmash.k();
                String internalMessage = BarcodeHelper.decode("") + type;
                log.verbose(VRf(internalMessage));
                // Without a config, the lookup miss is reported as event 1011, with the smash's
                // k() as extra data.
                NKzC3.f.a(1011, internalMessage, type);
            }
        }

        ServiceContext context = E;
        final AdInfo adInfo = SXt7.a(unsafeSmash.o());
        // The ad-unit notice goes to F_2.b for interstitial and to ae.a for rewarded video; other
        // units only log a warning.
        if (context.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().b(adInfo);
        } else if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(adInfo);
        } else {
            IronLog.INTERNAL.warning(BarcodeHelper.decode("") + context.adUnit);
        }

        // This runs after the listeners have been told, and only when the state object Sbp8V's b()
        // holds.
        if (hscMB.Sbp8V.b()) {
            ObtS3B(false, false);
        }

        c timer = W2;
        com.ironsource.mediationsdk.adunit.c.b.a_2 timerState = timer.SXt7;
        // The timer is rescheduled with the state's b delay only when its a is a_3.d. In any other
        // mode this callback leaves the timer alone.
        if (timerState.a == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.d) {
            timer.SXt7(timerState.b);
        }
    }

    @Override
    public final void a(IronSourceError error, com.ironsource.mediationsdk.adunit.d.a.a_2<?> smash) {
        // Impression data is refreshed in SXt7 only when hscMB.a() holds and A has a config for
        // this smash. Unlike the success path, no impression listener is called.
        if (hscMB.a()) {
            final b_2 networkConfig = A.get(smash.k());
            if (networkConfig != null) {
                SXt7.a(SXt7.b, networkConfig.b(FMa8j()));
            }
        }

        IronLog.INTERNAL.verbose(VRf(smash.m() + BarcodeHelper.decode("") + error));
        // Every failure marks the instance j_2.a_2.d, drops o8Q to e_2.a_2.b and reports through
        // h.
        this.VRf.put(smash.k(), j_2.a_2.d);
        SQ(e_2.a_2.b);
        h(error, "");
    }

    @Override
    public final void c(com.ironsource.mediationsdk.adunit.d.a.a_2<?> unsafeSmash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(unsafeSmash.m()));
        // Only a running display (f) falls back to b; any other state is kept as it is.
        if (o8Q == e_2.a_2.f) {
            SQ(e_2.a_2.b);
        }

        c timer = W2;
        com.ironsource.mediationsdk.adunit.c.b.a_2 timerState = timer.SXt7;
        // Reschedules the timer with the state's b delay only in mode a_3.c, the counterpart of
        // the a_3.d check in b(smash).
        if (timerState.a == com.ironsource.mediationsdk.adunit.c.b.a_2.a_3.c) {
            timer.SXt7(timerState.b);
        }

        ServiceContext context = E;
        final AdInfo adInfo = SXt7.a(unsafeSmash.o());
        if (context.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().c(adInfo);
        } else if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().b(adInfo);
        } else {
            log.warning(BarcodeHelper.decode("") + context.adUnit);
        }
    }

    @Override
    public final void d(com.ironsource.mediationsdk.adunit.d.a.a_2<?> unsafeSmash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(unsafeSmash.m()));
        ServiceContext context = E;
        // Only rewarded video forwards this callback, to ae.b(); every other unit logs a warning.
        // e(smash) follows the same pattern with ae.c().
        if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().b();
        } else {
            log.warning(BarcodeHelper.decode("") + context.adUnit);
        }
    }

    @Override
    public final void e(com.ironsource.mediationsdk.adunit.d.a.a_2<?> unsafeSmash) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(unsafeSmash.m()));
        ServiceContext context = E;
        if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().c();
        } else {
            log.warning(BarcodeHelper.decode("") + context.adUnit);
        }
    }

    public final void a(Placement placement) {
        IronLog log = IronLog.INTERNAL;
        log.verbose(VRf(BarcodeHelper.decode("") + this.o8Q));
        Smash smashToShow = null;
        IronSourceError error = null;

        synchronized (xzxsY) {
            // The placement is stored in LwcRF before any check, so even a rejected call replaces
            // the previous placement.
            LwcRF = placement;
            NKzC3.e.a(FMa8j());

            // Checks run in a fixed order and the first hit wins: display already running (f), a
            // state other than e (509), a null placement, then k_2.a on the placement name (524).
            // For example, a null placement while o8Q is f yields 1036 for interstitial, not 1020.
            if (o8Q == e_2.a_2.f) {
                String message = BarcodeHelper.decode("");
                int errorCode = 510;

                // The error code follows the ad unit: 1036 for interstitial, 1022 for rewarded
                // video, and 510 with a warning for any other unit.
                if (hscMB.SXt7 == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1036;
                } else if (hscMB.SXt7 == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1022;
                } else {
                    log.warning(BarcodeHelper.decode("") + hscMB.SXt7);
                }
                error = new IronSourceError(errorCode, message);
            } else if (o8Q != e_2.a_2.e) {
                String message = BarcodeHelper.decode("");
                error = new IronSourceError(509, message);
            } else if (placement == null) {
                String message = BarcodeHelper.decode("");
                int errorCode = 510;

                if (hscMB.SXt7 == IronSource.AD_UNIT.INTERSTITIAL) {
                    errorCode = 1020;
                } else if (hscMB.SXt7 == IronSource.AD_UNIT.REWARDED_VIDEO) {
                    errorCode = 1021;
                } else {
                    log.warning(BarcodeHelper.decode("") + hscMB.SXt7);
                }
                error = new IronSourceError(errorCode, message);
            } else if (k_2.a(ContextProvider.getInstance().getApplicationContext(),
                    placement.getPlacementName(), hscMB.SXt7)) {
                String message = BarcodeHelper.decode("") + placement.getPlacementName()
                        + BarcodeHelper.decode("");
                error = new IronSourceError(524, message);
            }

            if (error == null) {
                StringBuffer noAdReason = new StringBuffer();

                // The first smash whose a() is true wins: o8Q moves to f while the lock is still
                // held, and that smash gets a(true). Every smash checked before it gets a(false),
                // and those after it are not touched.
                for (Smash smash : this.SXt7.a()) {
                    if (smash.a()) {
                        SQ(e_2.a_2.f);
                        smash.a(true);
                        smashToShow = smash;
                        break;
                    } else {
                        // Reasons are gathered only from skipped smashes with a non-null h(), as
                        // k() followed by h() with fixed decoded text around them.
                        if (smash.h() != null) {
                            noAdReason.append(
                                    smash.k() + BarcodeHelper.decode("") + smash.h() + BarcodeHelper.decode("")
                            );
                        }
                        smash.a(false);
                        IronLog.INTERNAL.verbose(VRf(smash.m() + BarcodeHelper.decode("")));
                    }
                }

                if (smashToShow == null) {
                    // With no ready smash, the no-ads error carries the gathered reasons, and h
                    // runs while xzxsY is still held.
                    IronSourceError noAdsToShow = ErrorBuilder.buildNoAdsToShowError(hscMB.SXt7.toString());
                    h(noAdsToShow, noAdReason.toString());
                }
            } else {
                IronLog.API.error(VRf(error.getErrorMessage()));
                h(error, "");
            }
        }

        // The chosen smash is shown only after xzxsY is released, using LwcRF as stored above.
        // h.a() runs first when Sbp8V.b() holds.
        if (smashToShow != null) {
            final Placement finalCurrentPlacement = LwcRF;

            if (hscMB.Sbp8V.b()) {
                h.a();
            }

            smashToShow.a(finalCurrentPlacement);
        }
    }

    public final void h(IronSourceError error, String smashErrors) {
        // Reports the code, message and reasons, then calls W2.b(). That schedules the timer
        // listener with no delay unless the timer state's a is a_3.a.
        NKzC3.e.a(this.FMa8j(), error.getErrorCode(), error.getErrorMessage(), smashErrors);
        W2.b();

        ServiceContext context = E;
        // The AdInfo comes from SXt7.b instead of from any one smash.
        final AdInfo adInfo = SXt7.a(SXt7.b);
        if (context.adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            F_2.a().a(error, adInfo);
        } else if (context.adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            ae.a().a(error, adInfo);
        } else {
            IronLog.INTERNAL.warning(BarcodeHelper.decode("") + context.adUnit);
        }

        // Same condition as the success path: ObtS3B(false, false) runs when Sbp8V.b() holds.
        if (hscMB.Sbp8V.b()) {
            ObtS3B(false, false);
        }
    }

    @Override
    public final String c() {
        StringBuilder allReadyAdNetworks = new StringBuilder();
        // Outside state e the result is empty. Otherwise each smash whose e() is true adds its k()
        // plus a fixed decoded suffix, in collection order.
        if (o8Q == e_2.a_2.e) {
            for (Smash smash : this.SXt7.a()) {
                if (smash.e()) {
                    allReadyAdNetworks.append(smash.k() + BarcodeHelper.decode(""));
                }
            }
        }
        return allReadyAdNetworks.toString();
    }

}

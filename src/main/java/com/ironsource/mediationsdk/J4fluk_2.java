/*
 * Manages a list of rewarded-video ad instances (VRf), each carrying a state in SXt7. initialize
 * marks some instances as j and starts loading, and loadNextAdapter walks the list in order and
 * starts the first instance in state a through startAdapter. The overridden callbacks a through g
 * and a(boolean, ag) send numbered events, move instance states and forward to listener.
 * updateAvailability keeps the three-valued LwcRF (null, true, false) and returns true only when
 * it assigns a new value; callers then notify listener. A timer from scheduleRetry and the network
 * callbacks reload instances or flip LwcRF, mostly while holding the lock on this.
 */
package com.ironsource.mediationsdk;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.environment.ContextProvider;
import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.environment.a_2$1;
import com.ironsource.mediationsdk.events.c;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.server.b_2$1;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class J4fluk_2
        extends UdP.J4fluk_2
        implements com.ironsource.environment.j_2, c_2, com.ironsource.mediationsdk.sdk.l_2, com.ironsource.mediationsdk.utils.d {
  public final String logTag = J4fluk_2.class.getSimpleName();

  /**
   * Replaced on every scheduleRetry call after the previous timer is cancelled, so this field
   * holds at most one live retry timer.
   */
  public Timer reloadTimer = null;
  /**
   * Set only by the network callback when availability flips; while true, a(boolean, ag) ignores
   * every load result.
   */
  public boolean networkLost = false;
  /**
   * Gates the sendReportAsync calls in showInstance; starts false.
   */
  public boolean reportShows = false;
  /**
   * Set in showInstance and cleared on close (b) or show failure; while true, showRewardedVideo
   * fails at once with error 1022.
   */
  public boolean showing = false;
  /**
   * Set when a load round starts; the first available result in a(boolean, ag) clears it and
   * reports 1003 with the time since loadStartTime.
   */
  public boolean loadPending = false;
  public B_2 sessionTracker;
  public long loadStartTime = Ma.h_2.A();
  /**
   * Values of zero or below turn scheduleRetry off; otherwise multiplied by 1000 to give the timer
   * delay in milliseconds.
   */
  public int reloadIntervalSeconds;
  public NetworkStateReceiver networkStateReceiver;
  public com.ironsource.mediationsdk.sdk.i_2 listener;
  public Placement placement;
  // States whose instances are left out of the show reports
  public List<b_2.a_2> excludedStates = Arrays.asList(new b_2.a_2[]{
    b_2.a_2.b, b_2.a_2.g, b_2.a_2.f, b_2.a_2.j });

  public J4fluk_2() {
    SXt7 = new com.ironsource.mediationsdk.utils.e_2(Wd.VRf_2.CJD(""), this);
  }

  /**
   * Unless forced, a load round is needed only when canShowAd is false. A round is timed only if
   * some instance is in state e, k, d, c, h or i. When an ad can already be shown, 1000 and then
   * 1003 with duration 0 are sent back to back, recording a load that finished at once.
   */
  public final void scheduleReload(boolean force) {
    if (force || !this.canShowAd()) {
      int i = 0;
      synchronized(this) {
        for(b_2 adInstance : VRf) {
          b_2.a_2 state = adInstance.SXt7;
          if ((state == b_2.a_2.e ||
               state == b_2.a_2.k ||
               state == b_2.a_2.d ||
               state == b_2.a_2.c ||
               state == b_2.a_2.h ||
               state == b_2.a_2.i)) {
            // Used as a flag: any one matching instance is enough, so the scan stops at the first.
            i = 1;
            break;
          }
        }
      }

      if (i != 0) {
        this.sendEvent(1000, null);
        this.loadPending = true;
        this.loadStartTime = Ma.h_2.A();
      }

      return;
    }

    this.sendEvent(1000, null);
    this.sendEvent(1003, new Object[][]{{Wd.VRf_2.CJD(""), 0}});
    this.loadPending = false;
  }

  /**
   * Clears FMa8j, then finds the instance equal to G1F, moves it to state g and starts the next
   * waiting instance. Only the first match is handled.
   */
  public final void advanceCurrentAdapter() {
    synchronized(this) {
      synchronized(this) {
        FMa8j = false;
      }

      for(b_2 adInstance : this.VRf) {
        if (adInstance.equals(this.G1F)) {
          adInstance.SXt7(b_2.a_2.g);
          this.loadNextAdapter();
          break;
        }
      }

    }
  }

  /**
   * Returns the adapter on success and null on failure. On success the instance moves to state c
   * before init is called. A Throwable during init moves it to state b and returns null;
   * loadNextAdapter also marks b when null comes back.
   */
  public final synchronized AbstractAdapter startAdapter(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.NATIVE, this.logTag + Wd.VRf_2.CJD("") + adInstance.B + Wd.VRf_2.CJD(""), 1);
    AbstractAdapter adapter = d.a().a(adInstance.A,
            adInstance.A.getRewardedVideoSettings(), false, false);
    if (adapter == null) {
      this.Sbp8V.log(IronSourceTag.API, adInstance.B + Wd.VRf_2.CJD(""), 2);
      return null;
    } else {
      // Stored before the state change so the b != null check below and later show calls reach
      // this adapter.
      adInstance.b = adapter;

      adInstance.SXt7(b_2.a_2.c);
      this.A(adInstance);
      this.sendAdapterEvent(1001, adInstance, null);

      try {
        String appKey = this.SQ;
        String userId = this.J4fluk;

        // A failure while arming the timer is passed to adInstance.A and does not stop init, which
        // follows outside this inner try.
        try {
          adInstance.SQ();
          adInstance.Sbp8V = new Timer();
          // E is in seconds, so E = 30 schedules SQ_2 after 30000 ms.
          adInstance.Sbp8V.schedule(new SQ_2(adInstance), (long)(adInstance.E * 1000));
        } catch (Exception e) {
          adInstance.A(Wd.VRf_2.CJD(""), e.getLocalizedMessage());
        }

        if(adInstance.b != null) {
          adInstance.W2.set(true);
          adInstance.h = (new Date()).getTime();
          adInstance.b.addRewardedVideoListener(adInstance);
          adInstance.olw.log(IronSourceTag.INTERNAL, adInstance.B + Wd.VRf_2.CJD(""), 1);
          adInstance.b.initRewardedVideo(appKey, userId, adInstance.hscMB, null, adInstance);
        }
        return adapter;
      } catch (Throwable e) {
        this.Sbp8V.logException(IronSourceTag.API, this.logTag + Wd.VRf_2.CJD("") +
                adInstance.j() + Wd.VRf_2.CJD(""), e);
        adInstance.SXt7(b_2.a_2.b);
        return null;
      }
    }
  }

  @Override
  public final void a(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    this.sendAdapterEvent(1005, adInstance, new Object[][]{
            {Wd.VRf_2.CJD(""), this.getPlacementName() },
            {Wd.VRf_2.CJD(""), adInstance.w }});
    this.listener.onRewardedVideoAdOpened();
  }

  @Override
  public final void b(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    this.showing = false;
    StringBuilder ids = new StringBuilder();

    // Failures while collecting names are logged and do not stop the close event below.
    try {
      for (b_2 activeAdapter : this.VRf) {
        if (((ag) activeAdapter).o()) {
          ids.append(activeAdapter.B + Wd.VRf_2.CJD(""));
        }
      }
    } catch (Throwable e) {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 0);
    }

    this.sendAdapterEvent(1203, adInstance, new Object[][]{
            {Wd.VRf_2.CJD(""), this.getPlacementName()},
            {Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("") + (ids.length() > 0 ? Wd.VRf_2.CJD("") + ids : Wd.VRf_2.CJD(""))},
            {Wd.VRf_2.CJD(""), adInstance.w}});
    // Uses the same key, 1, that showInstance passes to b(1) when it assigns w.
    com.ironsource.mediationsdk.utils.o_2.a().a(1);
    // Sends 1001 for the closed instance only when B() is false and SXt7.c does not match it.
    if (!adInstance.B() && !this.SXt7.c(adInstance)) {
      this.sendAdapterEvent(1001, adInstance, null);
    }

    // Called with false, so a new load round is timed only when no ad can currently be shown.
    this.scheduleReload(false);
    this.listener.onRewardedVideoAdClosed();
    this.reportElapsedTime();
    Iterator<b_2> instanceIterator = this.VRf.iterator();

    while(instanceIterator.hasNext()) {
      b_2 otherInstance = instanceIterator.next();
      this.Sbp8V.log(IronSourceTag.INTERNAL, (new StringBuilder(Wd.VRf_2.CJD(""))).append(otherInstance.B).append("").append(otherInstance.SXt7).toString(), 0);
      // Only instances in state e or k are reloaded. Names are compared through B rather than
      // equals, so the closed instance is skipped, and a failure on one instance does not stop the
      // rest.
      if (otherInstance.SXt7 == b_2.a_2.e || otherInstance.SXt7 == b_2.a_2.k) {
        try {
          if (!otherInstance.B.equals(adInstance.B)) {
            this.Sbp8V.log(IronSourceTag.INTERNAL, otherInstance.B + Wd.VRf_2.CJD(""), 1);
            ((ag) otherInstance).n();
            this.sendAdapterEvent(1001, otherInstance, null);
          }
        } catch (Throwable e) {
          this.Sbp8V.log(IronSourceTag.NATIVE, otherInstance.B + Wd.VRf_2.CJD("") + e.getLocalizedMessage(), 1);
        }
      }
    }

  }

  @Override
  public final void c(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    this.sendAdapterEvent(1204, adInstance, new Object[][]{
            {Wd.VRf_2.CJD(""), this.getPlacementName() },
            {Wd.VRf_2.CJD(""), adInstance.w }});
    this.listener.onRewardedVideoAdStarted();
  }

  @Override
  public final void d(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    this.sendAdapterEvent(1205, adInstance, new Object[][]{
            {Wd.VRf_2.CJD(""), this.getPlacementName() },
            {Wd.VRf_2.CJD(""), adInstance.w }});
    this.listener.onRewardedVideoAdEnded();
  }

  @Override
  public final void e(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    if (this.placement == null) {
      this.placement = L.a().FMa8j.c.a.a();
    }

    JSONObject adData = IronSourceUtils.getProviderAdditionalData(adInstance);

    try {
      adData.put(Wd.VRf_2.CJD(""), adInstance.w);
      // Without a placement the name and reward fields are left out, but the event is still sent
      // below.
      if (placement != null) {
        adData.put(Wd.VRf_2.CJD(""), this.getPlacementName());
        adData.put(Wd.VRf_2.CJD(""), placement.getRewardName());
        adData.put(Wd.VRf_2.CJD(""), placement.getRewardAmount());
      } else {
        Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 3);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    c event = new c(1010, adData);
    // The transaction id, m and the entries of n are added only when SQ (the app key stored by
    // initialize) is non-empty.
    if(!TextUtils.isEmpty(SQ)) {
      String transactionId = IronSourceUtils.getTransId(event.b(), adInstance.j());
      event.a(Wd.VRf_2.CJD(""), transactionId);
      if(!TextUtils.isEmpty(L.a().m)) {
        event.a(Wd.VRf_2.CJD(""), L.a().m);
      }

      Map<String, String> extraData = L.a().n;
      if(extraData != null) {
        // Each key of n is added with the same prefix, one field per entry.
        for(String key : extraData.keySet()) {
          event.a((new StringBuilder(Wd.VRf_2.CJD(""))).append(key).toString(),
              extraData.get(key));
        }
      }
    }

    com.ironsource.mediationsdk.a.h_2.d().b(event);
    if (this.placement != null) {
      this.listener.onRewardedVideoAdRewarded(this.placement);
    } else {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 3);
    }

  }

  @Override
  public final void f(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    if (this.placement == null) {
      this.placement = L.a().FMa8j.c.a.a();
    }

    if (this.placement == null) {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 3);
    } else {
      this.sendAdapterEvent(1006, adInstance, new Object[][]{
              {Wd.VRf_2.CJD(""), this.getPlacementName() },
              {Wd.VRf_2.CJD(""), adInstance.w }});
      this.listener.onRewardedVideoAdClicked(this.placement);
    }

  }

  @Override
  public final void g(ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + "", 1);
    if (this.placement != null) {
      this.sendAdapterEvent(1206, adInstance, new Object[][]{
              {Wd.VRf_2.CJD(""), this.getPlacementName() },
              {Wd.VRf_2.CJD(""), adInstance.w }});
    } else {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 3);
    }

  }

  /**
   * Acts only when no instance is in state a, c or d. It then calls ObtS3B on each instance in
   * state f and passes the result to updateAvailability, telling listener when LwcRF changes.
   */
  public final void refreshAvailability() {
    synchronized (this) {
      boolean notLoading = true;
      synchronized (this) {
        for (b_2 adInstance : VRf) {
          if (adInstance.SXt7 == b_2.a_2.a
              || adInstance.SXt7 == b_2.a_2.c
              || adInstance.SXt7 == b_2.a_2.d) {
            notLoading = false;
            break;
          }
        }
      }

      if (notLoading) {
        Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 0);
        boolean available = false;
        for (b_2 adInstance : VRf) {
          if (adInstance.SXt7 == b_2.a_2.f) {
            adInstance.ObtS3B();
          }

          if (adInstance.SXt7 == b_2.a_2.d) {
            available = true;
          }
        }

        Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 0);
        if (this.updateAvailability(available, false)) {
          listener.onRewardedVideoAvailabilityChanged(LwcRF);
        }
      }
    }

  }

  /**
   * Stores the app and user ids, then sends 150 for each instance matched by SXt7.b. Each instance
   * matched by SXt7.c moves to state j and is counted.
   */
  public final synchronized void initialize(String appId, String userId) {
    this.Sbp8V.log(IronSourceTag.API, this.logTag + Wd.VRf_2.CJD("") + appId + Wd.VRf_2.CJD("") + userId + Wd.VRf_2.CJD(""), 1);
    long startTime = (new Date()).getTime();
    this.sendEvent(81312, null);
    this.SQ = appId;
    this.J4fluk = userId;
    int i = 0;

    for (b_2 instance : VRf) {
      if (this.SXt7.b(instance)) {
        this.sendAdapterEvent(150, instance, new Object[][]{{Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")}});
      }

      if (this.SXt7.c(instance)) {
        instance.SXt7(b_2.a_2.j);
        ++i;
      }
    }

    // When every instance was moved to j (for example 3 of 3), nothing can load and listener hears
    // false at once. Otherwise the load round starts below.
    if (i == this.VRf.size()) {
      listener.onRewardedVideoAvailabilityChanged(false);
    } else {
      this.sendEvent(1000, null);
      listener.f = null;
      this.loadPending = true;
      this.loadStartTime = (new Date()).getTime();
      // Measured from the start of this method, so it covers only the setup above; for example,
      // setup from 1000 to 1040 gives 40.
      long duration = (new Date()).getTime() - startTime;
      this.sendEvent(81313, new Object[][]{{Wd.VRf_2.CJD(""), duration}});
      // Preload runs before the loop so a matching provider's adapter is created before any start.
      // The loop makes at most A calls, stops at the list size, and stops at the first null from
      // loadNextAdapter.
      this.preloadProviderAdapter();

      // Start loading up to the configured number of adapters
      for (i = 0; i < A && i < VRf.size() && loadNextAdapter() != null; ++i) {
      }

    }
  }

  @Override
  public final void a(boolean available, ag adInstance) {

    synchronized (this) {
      Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + Wd.VRf_2.CJD("") + available + Wd.VRf_2.CJD(""), 1);
      if (!this.networkLost) {
        if (available && this.loadPending) {
          this.loadPending = false;
          // For example, loadStartTime 1000 and now 4500 give 3500 ms in the 1003 event.
          long loadDuration = (new Date()).getTime() - this.loadStartTime;
          this.sendEvent(1003, new Object[][]{{Wd.VRf_2.CJD(""), loadDuration}});
          this.reportElapsedTime();
        }

        try {
          // A result from B goes straight to updateAvailability, without the checks below.
          if (adInstance.equals(B)) {
            if (this.updateAvailability(available, false)) {
              listener.onRewardedVideoAvailabilityChanged(LwcRF);
            }
          } else {
            if (adInstance.equals(G1F)) {
              Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + Wd.VRf_2.CJD("")
                  + FMa8j, 1);
              // While FMa8j is false, the G1F instance is retired to state g and availability is
              // pushed toward false.
              if (!FMa8j) {
                adInstance.SXt7(b_2.a_2.g);
                if (this.updateAvailability(false, false)) {
                  listener.onRewardedVideoAvailabilityChanged(LwcRF);
                }
                return;
              }
            }

            if (!SXt7.c(adInstance)) {
              // A positive result counts only if G1F() also holds. Otherwise the next instance is
              // started and overall availability is rechecked.
              if (available && adInstance.G1F()) {
                if (this.updateAvailability(true, false)) {
                  listener.onRewardedVideoAvailabilityChanged(LwcRF);
                }
              } else {
                if (this.updateAvailability(false, false)) {
                  this.notifyAvailability(null);
                }
                this.loadNextAdapter();
                this.refreshAvailability();
              }
            }
          }
        } catch (Throwable ex) {
          Sbp8V.logException(IronSourceTag.INTERNAL, Wd.VRf_2.CJD("")
              + available + Wd.VRf_2.CJD("") + adInstance.j() + Wd.VRf_2.CJD(""), ex);
        }

      }
    }
  }

  /**
   * Sends a mediation-level event. Each pair is keyed by param[0].toString() with param[1] as
   * value; the try wraps the whole loop, so one failing pair skips the pairs after it, but the
   * event is still sent.
   */
  public final void sendEvent(int event, Object[][] params) {
    JSONObject data = IronSourceUtils.getMediationAdditionalData(false);
    if (params != null) {
      try {
        for (Object[] param : params) {
          data.put(param[0].toString(), param[1]);
        }
      } catch (Exception e) {
        this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD("") +
                Log.getStackTraceString(e), 3);
      }
    }

    c eventData = new c(event, data);
    com.ironsource.mediationsdk.a.h_2.d().b(eventData);
  }

  /**
   * Returns an empty string when no placement is set, so events still get a value.
   */
  public final String getPlacementName() {
    return this.placement == null ? "" : this.placement.getPlacementName();
  }

  /**
   * Scans in list order and counts instances in state d or c, stopping once that count reaches A.
   * The first instance in state a is started; if the start fails it is marked b and the scan
   * continues. Example: with A = 2, [d, c, a] stops at index 1 and returns null, while [d, a]
   * starts index 1.
   */
  public final AbstractAdapter loadNextAdapter() {
    AbstractAdapter adapter = null;
    int loadingCount = 0;

    for(int j = 0; j < VRf.size() && adapter == null; ++j) {
      if (VRf.get(j).SXt7 == b_2.a_2.d || VRf.get(j).SXt7 == b_2.a_2.c) {
        ++loadingCount;
        if (loadingCount >= this.A) {
          break;
        }
      } else if (VRf.get(j).SXt7 == b_2.a_2.a) {
        adapter = this.startAdapter((ag) VRf.get(j));
        if (adapter == null) {
          VRf.get(j).SXt7(b_2.a_2.b);
        }
      }
    }

    return adapter;
  }

  /**
   * Stores the flag in ObtS3B and registers or unregisters one receiver kept in
   * networkStateReceiver. An unregister on a receiver that is not registered throws
   * IllegalArgumentException, which is caught and logged here.
   */
  public final void setNetworkListening(Context applicationContext, boolean networkListening) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, this.logTag + Wd.VRf_2.CJD("") + networkListening, 0);

    try {
      this.ObtS3B = networkListening;
      if (!networkListening) {
        if (this.networkStateReceiver != null) {
          applicationContext.getApplicationContext().unregisterReceiver(this.networkStateReceiver);
        }

      } else {
        if (this.networkStateReceiver == null) {
          this.networkStateReceiver = new NetworkStateReceiver(applicationContext, this);
        }

        applicationContext.getApplicationContext().registerReceiver(this.networkStateReceiver, new IntentFilter(Wd.VRf_2.CJD("")));
      }
    } catch(Exception ex) {
      IronLog.INTERNAL.error(Wd.VRf_2.CJD("") + ex.getMessage());

    }

  }

  /**
   * Shows adInstance. numPrecache is its index in VRf when called from showRewardedVideo, or the
   * list size for B, so the loops below cover only the instances before it. Example: numPrecache 2
   * covers indices 0 and 1.
   */
  public final synchronized void showInstance(b_2 adInstance, int numPrecache) {
    // The first k_2.c result is not used; only the second call decides whether 1400 is sent.
    com.ironsource.mediationsdk.utils.k_2.c(ContextProvider.getInstance().getCurrentActiveActivity(), this.placement);
    if (com.ironsource.mediationsdk.utils.k_2.c(ContextProvider.getInstance().getCurrentActiveActivity(), this.getPlacementName())) {
      this.sendEvent(1400, new Object[][]{
              {Wd.VRf_2.CJD(""), this.getPlacementName() }
      });
    }

    this.SXt7.a(adInstance);
    if (this.placement != null) {
      if (this.reportShows) {
        this.sendReportAsync(((ag)adInstance).NKzC3,
          true, this.placement.getPlacementId());
        int placementId = this.placement.getPlacementId();

        for(int i = 0; i < numPrecache && i < VRf.size(); ++i) {
          // Instances in the excludedStates get no report; the shown instance is reported once,
          // with shown set to true.
          if (!this.excludedStates.contains(VRf.get(i).SXt7)) {
            this.sendReportAsync(((ag)this.VRf.get(i)).NKzC3,
               false, placementId);
          }
        }
      }

      String placementName = this.getPlacementName();
      this.sendAdapterEvent(1209, adInstance, new Object[][]{
              {Wd.VRf_2.CJD(""), placementName},
              {Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")}});
      for(int i = 0; i < VRf.size() && i < numPrecache; ++i) {
        b_2 precached = VRf.get(i);
        // Instances earlier in the list in state e or k also get a 1209 event under the same
        // placement name.
        if (precached.SXt7 == b_2.a_2.e
          || precached.SXt7 == b_2.a_2.k) {
          this.sendAdapterEvent(1209, precached,
            new Object[][]{
            {Wd.VRf_2.CJD(""), placementName},
            {Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")}});
        }
      }
    } else {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 3);
    }

    if (this.placement != null) {
      this.sendAdapterEvent(1201, adInstance, new Object[][]{
              {Wd.VRf_2.CJD(""), this.getPlacementName()}});
    } else {
      this.sendAdapterEvent(1201, adInstance, null);
    }

    // Set before the adapter call so a second showRewardedVideo during playback is refused.
    this.showing = true;
    sessionTracker.a();
    ((ag)adInstance).w = com.ironsource.mediationsdk.utils.o_2.a().b(1);
    ag shownInstance = (ag)adInstance;
    if (shownInstance.b != null) {
      shownInstance.olw.log(IronSourceTag.INTERNAL, shownInstance.B + Wd.VRf_2.CJD(""), 1);
      shownInstance.J4fluk();
      shownInstance.b.showRewardedVideo(shownInstance.hscMB, shownInstance);
    }

  }

  /**
   * Creates the adapter for only the first instance whose provider type matches either name, using
   * the same d.a().a arguments as startAdapter, without starting it.
   */
  public final void preloadProviderAdapter() {
    for(int i = 0; i < VRf.size(); ++i) {
      String providerForReflection = VRf.get(i).A.getProviderTypeForReflection();
      if (providerForReflection.equalsIgnoreCase(Wd.VRf_2.CJD("")) || providerForReflection.equalsIgnoreCase(Wd.VRf_2.CJD(""))) {
        d.a().a(VRf.get(i).A,
            VRf.get(i).A.getRewardedVideoSettings(), false, false);
        break;
      }
    }

  }

  /**
   * Returns true only when LwcRF receives a new value. The first decision also starts
   * scheduleRetry. A drop from true needs no instance in state d, unless force is set, and
   * isCurrentAdAvailable must be false. Example: LwcRF true, one instance in d, force false gives
   * no change; with force true and B unable to show, LwcRF becomes false.
   */
  public final synchronized boolean updateAvailability(boolean availability, boolean force) {
    if (this.LwcRF == null) {
      this.scheduleRetry();
      if (availability) {
        this.LwcRF = true;
        return true;
      }

      if (!this.isCurrentAdAvailable() && this.areAllAdaptersUnavailable()) {
        this.LwcRF = false;
        return true;
      }
    } else if (availability && !this.LwcRF) {
      this.LwcRF = true;
      return true;
    } else if (!availability && this.LwcRF && (!this.hasShowingAdapter() || force) && !this.isCurrentAdAvailable()) {
      this.LwcRF = false;
      return true;
    }

    return false;
  }

  /**
   * Joins the provider name and SDK version into one string and hands it to b_2$1 on a new named
   * thread. A failure to start the thread is logged with the data and the shown flag.
   */
  public final synchronized void sendReportAsync(String providerName, boolean shown, int placementId) {
    String reportData = "";

    try {
      reportData = "" + providerName;
      reportData = reportData + Wd.VRf_2.CJD("") + IronSourceUtils.getSDKVersion();
      Thread reportThread = new Thread(new b_2$1(reportData, shown, placementId), Wd.VRf_2.CJD(""));
      reportThread.setUncaughtExceptionHandler(new com.ironsource.mediationsdk.logger.c());
      reportThread.start();
    } catch (Throwable e) {
      this.Sbp8V.logException(IronSourceTag.NETWORK, (new StringBuilder(Wd.VRf_2.CJD(""))).append(reportData).append(Wd.VRf_2.CJD("")).append(shown).append(Wd.VRf_2.CJD("")).toString(), e);
    }
  }

  /**
   * The first call with B set sets CJD, so this branch runs once, and tries to start B. If B
   * starts, listener is not told now. Callers here invoke this only after updateAvailability
   * returned true, so LwcRF is non-null when unboxed below.
   */
  public final synchronized void notifyAvailability(Map<String, Object> extraData) {
    if (B != null && !CJD) {
      CJD = true;
      if (this.startAdapter(B) != null) {
        return;
      }

      listener.onRewardedVideoAvailabilityChanged(LwcRF);
    } else if (this.isCurrentAdAvailable()) {
      if (updateAvailability(true, false)) {
        listener.onRewardedVideoAvailabilityChanged(LwcRF);
      }
    } else {
      listener.a(LwcRF.booleanValue(), extraData);
    }

  }

  /**
   * Same as sendEvent but seeded with the given instance's provider data.
   */
  public final void sendAdapterEvent(int event, b_2 adInstance, Object[][] extraData) {
    JSONObject data = IronSourceUtils.getProviderAdditionalData(adInstance);
    if (extraData != null) {
      try {
        for (Object[] objects : extraData) {
          data.put(objects[0].toString(), objects[1]);
        }
      } catch (Exception e) {
        this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD("") +
            Log.getStackTraceString(e), 3);
      }
    }

    c eventData = new c(event, data);
    com.ironsource.mediationsdk.a.h_2.d().b(eventData);
  }

  /**
   * Returns as soon as another instance can be started. Otherwise, if every instance is in state
   * e, k, g or j (for example [e, g, j]), availability is pushed to false; else it is rechecked.
   */
  public final synchronized void checkAdaptersReady() {
    if (this.loadNextAdapter() != null) {
      return;
    }

    b_2.a_2[] states = new b_2.a_2[]{
      b_2.a_2.e,
      b_2.a_2.k,
      b_2.a_2.g,
      b_2.a_2.j };
    int counter = 0;

    for(b_2 adInstance : VRf) {
      for(int i = 0; i < states.length; ++i) {
        if (adInstance.SXt7 == states[i]) {
          ++counter;
        }
      }
    }

    if (counter < VRf.size()) {
      this.refreshAvailability();
    } else {
      if (this.updateAvailability(false, false)) {
        this.notifyAvailability(null);
      }
    }

  }

  @Override
  public final void a(IronSourceError ironSourceError, ag adInstance) {
    this.Sbp8V.log(IronSourceTag.INTERNAL, adInstance.B + Wd.VRf_2.CJD("")
        + ironSourceError + Wd.VRf_2.CJD(""), 1);
    this.showing = false;
    int attempts = adInstance.w;
    this.sendAdapterEvent(1202, adInstance, new Object[][]{{Wd.VRf_2.CJD(""), this.getPlacementName() }, {Wd.VRf_2.CJD(""), ironSourceError.getErrorCode() }, {Wd.VRf_2.CJD(""), ironSourceError.getErrorMessage() }, {Wd.VRf_2.CJD(""), attempts }});
    this.scheduleReload(false);
    listener.onRewardedVideoAdShowFailed(ironSourceError);
  }

  /**
   * Stores the placement name on listener.f and refuses to show while an ad is showing, or when
   * network listening is on and the device is offline. Otherwise the first instance in state d
   * whose o() is true is shown, with its index as numPrecache.
   */
  public final synchronized void showRewardedVideo(String placementName) {
    this.Sbp8V.log(IronSourceTag.API, this.logTag + Wd.VRf_2.CJD("")
        + placementName + Wd.VRf_2.CJD(""), 1);
    listener.f = placementName;
    this.sendEvent(1100, new Object[][]{
            {Wd.VRf_2.CJD(""), placementName }});
    if (this.showing) {
      String msg = Wd.VRf_2.CJD("");
      this.Sbp8V.log(IronSourceTag.API, msg, 3);
      IronSourceError ironSourceError = new IronSourceError(1022, msg);
      listener.onRewardedVideoAdShowFailed(ironSourceError);
      return;
    }

    if (this.ObtS3B && !IronSourceUtils.isNetworkConnected(ContextProvider.getInstance()
        .getCurrentActiveActivity())) {
      String message = Wd.VRf_2.CJD("");
      this.Sbp8V.log(IronSourceTag.API, message, 3);
      listener.onRewardedVideoAdShowFailed(ErrorBuilder.buildNoInternetConnectionShowFailError(Wd.VRf_2.CJD("")));
      return;
    }
    StringBuffer eventsStringBuffer = new StringBuffer();

    for(int i = 0; i < VRf.size(); ++i) {
      b_2 adInstance = VRf.get(i);
      Sbp8V.log(IronSourceTag.INTERNAL, (new StringBuilder(Wd.VRf_2.CJD("")))
              .append(adInstance.B)
              .append(Wd.VRf_2.CJD("")).append(adInstance.SXt7).toString(), 0);
      // Instances in state d whose o() is false are handled as failed loads; their m() text is
      // collected for the no-ads error below.
      if (adInstance.SXt7 == b_2.a_2.d) {
        if (((ag)adInstance).o()) {
          this.showInstance(adInstance, i);
          if (this.FMa8j && !adInstance.equals(G1F)) {
            this.advanceCurrentAdapter();
          }

          // After showing, the instance is retired to g if B() holds, or to j if SXt7.c matches
          // it; either way the remaining instances are checked for readiness.
          if (adInstance.B()) {
            adInstance.SXt7(b_2.a_2.g);
            this.sendAdapterEvent(1401, adInstance, null);
            this.checkAdaptersReady();
            return;
          }

          if (this.SXt7.c(adInstance)) {
            adInstance.SXt7(b_2.a_2.j);
            this.sendAdapterEvent(150, adInstance, new Object[][]{{Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")}});
            this.checkAdaptersReady();
            return;
          }

          if (adInstance.VRf()) {
            this.loadNextAdapter();
            this.refreshAvailability();
          }

          return;
        }

        if (adInstance.m() != null) {
          eventsStringBuffer.append(adInstance.B + Wd.VRf_2.CJD("") + adInstance.m() + Wd.VRf_2.CJD(""));
        }

        // Runs the normal failed-load path, which can start another instance and change states of
        // later entries in this same scan.
        this.a(false, (ag) adInstance);
        Exception exception = new Exception(Wd.VRf_2.CJD(""));
        this.Sbp8V.logException(IronSourceTag.INTERNAL, adInstance.B + Wd.VRf_2.CJD(""), exception);
      }
    }

    // Falls back to B, with numPrecache set to the list size, before giving up with the no-ads
    // error and the collected text.
    if (this.isCurrentAdAvailable()) {
      this.showInstance(B, VRf.size());
    } else {
      Map<String, Object> extraDataMap = new HashMap<>();
      extraDataMap.put(Wd.VRf_2.CJD(""), eventsStringBuffer.toString());
      listener.a(ErrorBuilder.buildNoAdsToShowError(Wd.VRf_2.CJD("")), extraDataMap);
    }

  }

  @Override
  public final void a(boolean networkAvailable) {
    if (!this.ObtS3B) {
      return;
    }

    this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD("") + networkAvailable, 0);
    boolean changed = false;
    if (LwcRF != null) {
      if (networkAvailable && !LwcRF && hasShowingAdapter()) {
        LwcRF = true;
        changed = true;
      } else if (!networkAvailable && LwcRF) {
        LwcRF = false;
        changed = true;
      }
    }

    if (changed) {
      // Kept in step with the change, so load results are ignored only after a reported loss.
      networkLost = !networkAvailable;
      listener.onRewardedVideoAvailabilityChanged(networkAvailable);
    }
  }

  /**
   * Returns false whenever listening is on and the device is offline. Otherwise it returns true if
   * any instance has both G1F() and o() true.
   */
  public final synchronized boolean canShowAd() {
    Sbp8V.log(IronSourceTag.API, logTag + Wd.VRf_2.CJD(""), 1);
    if (ObtS3B && !IronSourceUtils.isNetworkConnected(ContextProvider
        .getInstance().getCurrentActiveActivity())) {
      return false;
    }

    for (b_2 activeAdapter : this.VRf) {
      if (activeAdapter.G1F() && ((ag)activeAdapter).o()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public final void c_() {
    if (!IronSourceUtils.isNetworkConnected(ContextProvider.getInstance().getApplicationContext())
        || this.LwcRF == null) {
      IronLog.INTERNAL.info(Wd.VRf_2.CJD(""));
      this.sendEvent(81319, null);
      return;
    }

    if (this.updateAvailability(false, true)) {
      this.notifyAvailability(a_2$1.a(new Object[][]{{Wd.VRf_2.CJD(""), Integer.valueOf(1057) }, {Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("") }}));
    }

    // Forced, so a load round is timed even if some ad could still be shown.
    this.scheduleReload(true);

    // All instances in state d or e are first moved to k, so the loop below reloads them along
    // with any that were already in k.
    for (b_2 adInstance : this.VRf) {
      if (adInstance.SXt7 == b_2.a_2.d || adInstance.SXt7 == b_2.a_2.e) {
        adInstance.SXt7(b_2.a_2.k);
      }
    }

    // Reload every instance that was marked for retry
    for (b_2 adInstance : this.VRf) {
      if (adInstance.SXt7 == b_2.a_2.k) {
        try {
          IronLog.INTERNAL.info(adInstance.B + Wd.VRf_2.CJD(""));
          this.sendAdapterEvent(1001, adInstance, null);
          ((ag)adInstance).n();
        } catch (Throwable e) {
          IronLog.INTERNAL.error(adInstance.B + Wd.VRf_2.CJD("") + e.getLocalizedMessage());
        }
      }
    }

  }

  /**
   * Does nothing when the interval is zero or below. Otherwise it replaces any earlier timer with
   * one task that runs after the interval, for example 60 seconds giving 60000 ms.
   */
  public final void scheduleRetry() {
    if (reloadIntervalSeconds <= 0) {
      this.Sbp8V.log(IronSourceTag.INTERNAL, Wd.VRf_2.CJD(""), 1);
      return;
    }
    if (this.reloadTimer != null) {
      this.reloadTimer.cancel();
    }

    this.reloadTimer = new Timer();
    this.reloadTimer.schedule(new TimerTask() {
      @Override
      public final void run() {
        this.cancel();
        synchronized(J4fluk_2.this) {
          // Reloads run only while online and after a decision that no ad is available; only
          // instances in state e are reloaded.
          if (IronSourceUtils.isNetworkConnected(ContextProvider.getInstance().getCurrentActiveActivity()) && LwcRF != null && !LwcRF) {
            sendEvent(102, null);
            sendEvent(1000, null);
            loadPending = true;

            for (b_2 instance : VRf) {
              if (instance.SXt7 == b_2.a_2.e) {
                try {
                  Sbp8V.log(IronSourceTag.INTERNAL, (new StringBuilder(Wd.VRf_2.CJD(""))).append(instance.B).append(Wd.VRf_2.CJD("")).toString(), 1);
                  sendAdapterEvent(1001, instance, null);
                  ((ag)instance).n();
                } catch (Throwable e) {
                  Sbp8V.log(IronSourceTag.NATIVE, instance.B + Wd.VRf_2.CJD("") + e.getLocalizedMessage(), 1);
                }
              }
            }
          }
        }

        // Re-arms the retry, which cancels the timer running this task and creates a fresh one, so
        // checks repeat until the interval is zero or below.
        scheduleRetry();
      }
    }, this.reloadIntervalSeconds * 1000);
  }

  /**
   * Finds the smallest non-null l() among instances in state d and reports now minus it.
   * Long.MAX_VALUE marks that none was found. Example: l() values 1000 and 4000 at time 9000
   * report 8000.
   */
  public final void reportElapsedTime() {
    long smallestShowTime = Long.MAX_VALUE;
    for (b_2 adInstance : VRf) {
      if (adInstance.SXt7 == b_2.a_2.d && adInstance.l() != null
          && adInstance.l() < smallestShowTime) {
        smallestShowTime = adInstance.l();
      }
    }
    if (smallestShowTime != Long.MAX_VALUE) {
      sessionTracker.a(System.currentTimeMillis() - smallestShowTime);
    }
  }

  @Override
  public final void g() {
    boolean recovered = false;

    for(b_2 adInstance : this.VRf) {
      if (adInstance.SXt7 == b_2.a_2.j) {
        this.sendAdapterEvent(150, adInstance, new Object[][]{{Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")}});
        adInstance.SXt7(b_2.a_2.e);
        if (((ag)adInstance).o() && adInstance.G1F()) {
          adInstance.SXt7(b_2.a_2.d);
          recovered = true;
        }
      }
    }

    if (recovered && updateAvailability(true, false)) {
      listener.onRewardedVideoAvailabilityChanged(true);
    }
  }

  /**
   * True when at least one instance is in state d.
   */
  public final synchronized boolean hasShowingAdapter() {
    boolean result = false;
    for(b_2 adInstance : VRf) {
      if (adInstance.SXt7 == b_2.a_2.d) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * False when B is null; otherwise B's own o() decides.
   */
  public final synchronized boolean isCurrentAdAvailable() {
    if (B != null) {
      return B.o();
    }
    return false;
  }

  /**
   * True when every instance is in state b, j, g, e, k or f, and also for an empty list, since 0
   * equals 0. Any instance in another state, such as a, c or d, makes it false.
   */
  public final boolean areAllAdaptersUnavailable() {
    int unavailableCount = 0;
    synchronized (this) {
      for(b_2 adInstance : VRf) {
        if (adInstance.SXt7 == b_2.a_2.b || adInstance.SXt7 == b_2.a_2.j || adInstance
            .SXt7 == b_2.a_2.g || adInstance.SXt7 == b_2.a_2.e || adInstance
            .SXt7 == b_2.a_2.k || adInstance.SXt7 == b_2.a_2.f) {
          ++unavailableCount;
        }
      }
      return VRf.size() == unavailableCount;
    }
  }

}

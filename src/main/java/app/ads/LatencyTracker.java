package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzfcu;

import java.util.HashMap;
import java.util.Set;

public final class LatencyTracker implements LatencyListener {
  // Collects the reported latency values.
  public final SignalParams reporter;
  // The dependency to get the current time.
  public final Clock clock;
  // Previously stored first event of a request in the start listener. Used to calculate latency
  // diff for the pair.
  public final HashMap<zzfcu, Long> startTimes;
  // Map of second events to 1. their first events in the pair and 2. the expected event name
  // string for the reporter.
  public final HashMap<zzfcu, TokenPair> pendingByRequest;

  public LatencyTracker(SignalParams reporter, Set<TokenPair> tokens, Clock clock) {
    this.reporter = reporter;
    this.startTimes = new HashMap<>();
    this.pendingByRequest = new HashMap<>();
    for (TokenPair token : tokens) {
      pendingByRequest.put(token.second, token);
    }
    this.clock = clock;
  }

  @Override
  public void onRequest(String tag) {}

  @Override
  public void onStart(zzfcu request, String tag) {
    startTimes.put(request, clock.elapsedRealtime());
  }

  @Override
  public void onSuccess(zzfcu request, String tag) {
    if (startTimes.containsKey(request)) {
      long diff = clock.elapsedRealtime() - startTimes.get(request);
      reporter.params.put(
          Strings.StringDecoder.decode("").concat(String.valueOf(tag)),
          Strings.StringDecoder.decode("").concat(String.valueOf(Long.toString(diff))));
    }
    // If this event is also the second event for a pair, we consider the timer ended when the
    // second event is successful.
    if (pendingByRequest.containsKey(request)) {
      reportLatency(request, /* success= */ true);
    }
  }

  @Override
  public void onFailure(zzfcu request, String tag, Throwable throwable) {
    if (startTimes.containsKey(request)) {
      long diff = clock.elapsedRealtime() - startTimes.get(request);
      reporter.params.put(
          Strings.StringDecoder.decode("").concat(String.valueOf(tag)),
          Strings.StringDecoder.decode("").concat(String.valueOf(Long.toString(diff))));
    }
    if (pendingByRequest.containsKey(request)) {
      reportLatency(request, /* success= */ false);
    }
  }

  public void reportLatency(zzfcu request, boolean success) {
    // If the second event fails or succeeds, we consider the whole process either successful or
    // failed.
    zzfcu first = pendingByRequest.get(request).first;
    if (startTimes.containsKey(first)) {
      String result = !success ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
      long diff = clock.elapsedRealtime() - startTimes.get(first);
      reporter.params.put(
          Strings.StringDecoder.decode("").concat(pendingByRequest.get(request).token),
          result.concat(String.valueOf(Long.toString(diff))));
    }
  }
}

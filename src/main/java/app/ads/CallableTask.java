/*
 * Runs one of several tasks, chosen by an integer type, as a Callable. Type 0 builds a
 * view-hierarchy result from the payload signal. Type 1 takes the best pending segment collector
 * from the shared signal-collection handler and turns its hash, text and summary into a Bundle,
 * falling back to stored values when the queue is empty. Type 2 returns an empty JSON result, and
 * any other type runs the payload as a PendingTask and returns null. The queue is read under its
 * lock; a lone pending collector is either removed or given a lower score, depending on
 * consumeOnRead.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final  class CallableTask implements Callable {

  public final int type;
  public final Object payload;

  public CallableTask(Object payload, int type) {
    this.type = type;
    this.payload = payload;
  }

  @Override
  public final Object call() throws Exception {
    // The payload must match the type: a ViewHierarchySignal for 0 and a PendingTask for any type
    // outside 0 to 2, or the cast throws ClassCastException; types 1 and 2 ignore the payload.
    switch (this.type) {
      case 0:
        ViewHierarchySignal hierarchySignal = (ViewHierarchySignal) payload;
        return new ViewHierarchyResult(hierarchySignal.context, hierarchySignal.config.value,
            hierarchySignal.getViewHierarchy());
      case 1:
        Bundle bundle = null;
        zzt.zzp();
        SignalCollectionHandler signalCollectionHandler = zzt.zzo().VRf().zzg();
        // Collection happens only when a handler exists and at least one of the zzM and zzN checks
        // is false; otherwise the result carries a null bundle.
        if (signalCollectionHandler != null && (!zzt.zzo()
            .VRf().zzM() || !zzt.zzo().VRf().zzN())) {
          SegmentCollector result;
          String gckDebugQueryId;
          String gmpAppId;
          String uniqueDebugId;
          // Clears the waiting flag and wakes threads blocked on the handler lock before the queue
          // is read.
          if (signalCollectionHandler.waiting) {
            synchronized (signalCollectionHandler.lock) {
              signalCollectionHandler.waiting = false;
              signalCollectionHandler.lock.notifyAll();
              LogUtil.debug(Strings.StringDecoder.decode(""));
            }
          }

          RequestQueue2 requestQueue = signalCollectionHandler.requestQueue;
          boolean increaseDebugQueriesCount = signalCollectionHandler.consumeOnRead;
          SegmentCollector tempOutcome;
          synchronized (requestQueue.lock) {
            if (requestQueue.pending.isEmpty()) {
              LogUtil.debug(Strings.StringDecoder.decode(""));
              result = null;
            } else if (requestQueue.pending.size() >= 2) {
              // Pick the collector with the highest score and remove it from the queue.
              tempOutcome = null;
              // The loop replaces the pick only on a strictly higher score, so ties keep the
              // earliest collector, e.g. scores 5, 9, 9 pick index 1.
              int tempScore = Integer.MIN_VALUE;
              int tempIndex = 0;
              int index = 0;

              SegmentCollector segmentCollector;
              int priority;
              for(Iterator candidates = requestQueue.pending.iterator(); candidates.hasNext();
                  ++index) {
                segmentCollector = (SegmentCollector) candidates.next();
                priority = segmentCollector.maxScore;
                if (priority > tempScore) {
                  tempIndex = index;
                }

                if (priority > tempScore) {
                  tempOutcome = segmentCollector;
                }

                if (priority > tempScore) {
                  tempScore = priority;
                }
              }

              result = tempOutcome;
              requestQueue.pending.remove(tempIndex);
            } else {
              // With exactly one pending collector it is returned either way; consumeOnRead
              // decides whether it is removed or kept with its score lowered by 100, which ranks
              // it lower in later selections.
              SegmentCollector collector = (SegmentCollector)requestQueue.pending.get(0);
              if (increaseDebugQueriesCount) {
                requestQueue.pending.remove(0);
              } else {
                synchronized(collector.lock) {
                  collector.maxScore -= 100;
                }
              }

              result = collector;
            }
          }
          // A chosen collector's non-null hash and summary are also stored back through zzw and
          // zzy.
          if (result != null) {
            gckDebugQueryId = result.contentHash;
            gmpAppId = result.truncatedText;
            uniqueDebugId = result.summary;
            if (gckDebugQueryId != null) {
              zzt.zzo().VRf().zzw(gckDebugQueryId);
            }

            if (uniqueDebugId != null) {
              zzt.zzo().VRf().zzy(uniqueDebugId);
            }
          } else {
            // With no collector, the stored hash and summary are used and the truncated text stays
            // null.
            gckDebugQueryId = zzt.zzo().VRf().zzj();
            uniqueDebugId = zzt.zzo().VRf().zzk();
            gmpAppId = null;
          }
          Bundle inputBundle = new Bundle(1);
          // The summary, or a fallback value when it is null or empty, is added only when zzN is
          // false.
          if (!zzt.zzo().VRf().zzN()) {
            if (uniqueDebugId != null && !TextUtils.isEmpty(uniqueDebugId)) {
              inputBundle.putString(Strings.StringDecoder.decode(""), uniqueDebugId);
            } else {
              inputBundle.putString(Strings.StringDecoder.decode(""),
                  Strings.StringDecoder.decode(""));
            }
          }

          // The hash is added only when zzM is false, and the truncated text joins it only when it
          // differs from the hash.
          if (gckDebugQueryId != null && !zzt.zzo().VRf().zzM()) {
            inputBundle.putString(Strings.StringDecoder.decode(""), gckDebugQueryId);
            if (!gckDebugQueryId.equals(gmpAppId)) {
              inputBundle.putString(Strings.StringDecoder.decode(""), gmpAppId);
            }
          }

          // An empty bundle is reported as null, not as an empty Bundle.
          if (!inputBundle.isEmpty()) {
             bundle = inputBundle;
          }

        }
        return new BundleResult(bundle);

      case 2:
        return new JsonResult(new JSONObject(), 1);
      default:
        ((PendingTask) this.payload).execute();
        return null;
    }
  }
}

/*
 * Worker thread that takes network requests from a blocking queue one at a time, performs them,
 * parses and optionally caches the response, then posts the result or error through the delivery
 * object. The loop ends only on an interrupt while quit is set. An interrupt without quit is
 * logged and the loop goes on.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.google.android.gms.internal.ads.zzakx;

import java.util.concurrent.BlockingQueue;

public final class RequestDispatcher extends Thread {
   public final BlockingQueue queue;
   public final Network network;
   public final ListenerRegistry cache;
   public final RewardItemWrapper delivery;
   /**
    * Volatile so that a quit set on another thread is seen here once the thread is interrupted.
    */
   public volatile boolean quit = false;

   public RequestDispatcher(BlockingQueue queue, Network network, ListenerRegistry cache, RewardItemWrapper delivery) {
      this.queue = queue;
      this.network = network;
      this.cache = cache;
      this.delivery = delivery;
   }

   public final void processNextRequest() throws InterruptedException {
      // Blocks until a request arrives; an interrupt here propagates up to run.
      NetworkRequest request = (NetworkRequest)this.queue.take();
      SystemClock.elapsedRealtime();
      request.notifyQueue(3);

      try {
         request.addMarker(Strings.StringDecoder.decode(""));
         request.isResponseDelivered();
         TrafficStats.setThreadStatsTag(request.getUrlHash());
         HttpResponseData networkResponse = this.network.performRequest(request);
         request.addMarker(Strings.StringDecoder.decode(""));
         // A not-modified response for a canceled request finishes without parsing, caching or
         // delivery.
         if (networkResponse.notModified && request.isCanceled()) {
            request.finish(Strings.StringDecoder.decode(""));
            request.done();
         } else {
            RawAttribute response = request.parseNetworkResponse(networkResponse);
            request.addMarker(Strings.StringDecoder.decode(""));
            // The response is cached only when parsing produced a cache entry.
            if (response.cacheEntry != null) {
               ((DiskCache)this.cache).put(request.getCacheKey(), response.cacheEntry);
               request.addMarker(Strings.StringDecoder.decode(""));
            }

            request.cancel();
            this.delivery.postWithCallback(request, response, (Runnable)null);
            request.postResponse(response);
         }
      } catch (zzakx error) {
         SystemClock.elapsedRealtime();
         this.delivery.postResult(request, error);
         request.done();
      } catch (Exception e) {
         DebugLog.formatMessage(Strings.StringDecoder.decode(""), e.toString());
         zzakx error = new zzakx(e);
         SystemClock.elapsedRealtime();
         this.delivery.postResult(request, error);
         request.done();
      } finally {
         // Runs on every path, paired with notifyQueue(3) at the start.
         request.notifyQueue(4);
      }

   }

   @Override
   public final void run() {
      // 10 is the background priority in android.os.Process.
      android.os.Process.setThreadPriority(10);

      while(true) {
         try {
            this.processNextRequest();
         } catch (InterruptedException e) {
            if (this.quit) {
               Thread.currentThread().interrupt();
               return;
            }

            DebugLog.formatMessage(Strings.StringDecoder.decode(""));
         }
      }
   }
}

/*
 * Submits the request to the fetch client's executor service and waits for its InputStream for up
 * to the number of seconds set by a remote flag.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waits for the stream requested for a {@link RequestHolder}, bounded by a configured timeout. */
public final class StreamFetcher implements Callable {

  public final FetchClient fetcher;
  public final RequestHolder request;

  public StreamFetcher(FetchClient httpFetcher, RequestHolder adImpressionRequest) {
    this.fetcher = httpFetcher;
    this.request = adImpressionRequest;
  }

  @Override
  public final Object call()
      throws InterruptedException, ExecutionException, TimeoutException {
    Future future = fetcher.service.submit(request);
    // The timeout is read on every call. When it runs out, TimeoutException is thrown to the
    // caller. A failure inside the task arrives wrapped in ExecutionException.
    return (InputStream) future.get(
        ((Integer) zzba.zzc().SXt7(AdFlags.timeoutSecondsFlag)).intValue(),
        TimeUnit.SECONDS);
  }
}

/*
 * Handles a failure by asking the owner's service provider for an AdRequestService and fetching
 * signals again for the request and retry count captured at construction; the returned future is
 * whatever that fetch gives.
 */
package app.ads;

public final class FallbackFunction implements ThrowingFunction3 { 
   public final FallbackOwner owner;
   public final RequestHolder request;
   public final int retryCount;

   public FallbackFunction(FallbackOwner fallbackOwner, RequestHolder requestParcel, int retryCount) {
      this.owner = fallbackOwner;
      this.request = requestParcel;
      this.retryCount = retryCount;
   }

   @Override
   public final ListenableFuture zza(Object throwable) {
      FallbackOwner owner = this.owner;
      RequestHolder request = this.request;
      int retryCount = this.retryCount;
      Throwable error = (Throwable)throwable;
      return ((AdRequestService)owner.serviceProvider.zzb()).fetchSignalsFromRequest(request, retryCount);
   }
}

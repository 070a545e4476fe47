/*
 * Opens an HTTP connection and follows redirects manually, so each hop's target can be checked
 * before it is fetched. openWithRedirects() takes the URL from the given ErrorReporter2, applies a
 * flag-controlled timeout to each hop and returns the first non-redirect response. That connection
 * is kept so close() can disconnect it. Errors surface as IOException.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.Set;

public final class HttpFetcher extends ClosableResource {
   public ValueHolder<Integer> retryCounter;
   @Nullable
   public ErrorReporter2 request;
   @Nullable
   public HttpURLConnection connection;

   public HttpFetcher() {
      this.retryCounter = Assertions.INSTANCE;
      this.request = null;
   }

   public final HttpURLConnection openWithRedirects(ErrorReporter2 apply) throws IOException {
      retryCounter = new OverlayIntSetter(-1);
      request = apply;
      Integer.valueOf(265).intValue();
      ((Integer) retryCounter.getValue()).intValue();
      ErrorReporter2 request = this.request;
      Objects.requireNonNull(request);
      String url = request.url;
      Set inProgressUrls = CacheDownloader.inProgressUrls;
      zzt.zzw();
      // The same flag value is used as both the connect and the read timeout on every hop.
      int intValue = (Integer) zzba.zzc().SXt7(AdFlags.httpTimeout);
      URL currentUrl = new URL(url);
      int redirectCount = 0;

      while(true) {
         // The counter is incremented before it is compared, so at most 20 connections are opened.
         // The 21st hop throws.
         if(++redirectCount <= 20) {
            URLConnection connection = currentUrl.openConnection();
            connection.setConnectTimeout(intValue);
            connection.setReadTimeout(intValue);
            if(connection instanceof HttpURLConnection) {
               HttpURLConnection httpConnection = (HttpURLConnection)connection;
               NetworkLogger networkLogger = new NetworkLogger();
               networkLogger.logConnection(httpConnection, null);
               // Automatic redirects are disabled so that 3xx responses come back to this loop,
               // where their Location and protocol are validated.
               httpConnection.setInstanceFollowRedirects(false);
               int responseCode = httpConnection.getResponseCode();
               networkLogger.logResponse(httpConnection, responseCode);
               // Integer division picks out the 3xx range. For example, 302/100 is 3 and is
               // followed, while 200/100 is 2 and is returned.
               if(responseCode / 100 == 3) {
                  String location = httpConnection.getHeaderField(Strings.StringDecoder.decode(""));
                  if(location == null) {
                     throw new IOException(Strings.StringDecoder.decode(""));
                  }

                  // Resolving against the current URL makes a relative Location such as "/next"
                  // relative to the previous hop's host.
                  currentUrl = new URL(currentUrl, location);
                  String protocol = currentUrl.getProtocol();
                  if(protocol == null) {
                     throw new IOException(Strings.StringDecoder.decode(""));
                  }

                  // Only two specific protocols may be followed. Any other protocol aborts with an
                  // IOException naming it.
                  if(!protocol.equals(Strings.StringDecoder.decode("")) && !protocol.equals(Strings.StringDecoder.decode(""))) {
                     throw new IOException(Strings.StringDecoder.decode("").concat(protocol));
                  }

                  LogUtil.debug(Strings.StringDecoder.decode("").concat(String.valueOf(location)));
                  // The redirect response is disconnected before the next hop, so only the final
                  // connection stays open.
                  httpConnection.disconnect();
                  continue;
               }

               // Stored so that close() can disconnect it; the caller reads the response from the
               // returned object.
               this.connection = httpConnection;
               return httpConnection;
            }

            // Reached when a URL opens a non-HTTP connection, for example a different scheme on
            // the first hop.
            throw new IOException(Strings.StringDecoder.decode(""));
         }

         throw new IOException(Strings.StringDecoder.decode(""));
      }
   }

   @Override
   public final void close() {
      // Does nothing when openWithRedirects never returned a connection.
      HttpURLConnection httpConnection = connection;
      if(httpConnection != null) {
         httpConnection.disconnect();
      }

   }
}

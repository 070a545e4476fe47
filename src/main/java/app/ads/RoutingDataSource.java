/*
 * Data source that picks a concrete source on each open from the URI's scheme, then forwards read,
 * getUri, getResponseHeaders and close to it. Each specialized source is created lazily on first
 * need and kept for reuse, and every transfer listener added so far is copied onto it when it is
 * created. currentSource holds the source of the open in progress; open requires it to be null and
 * close resets it, so open and close must alternate. URIs matching no known scheme go to
 * baseSource.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class RoutingDataSource implements TaskHandle {
   public final Context appContext;
   /**
    * Every listener added so far, in order, replayed onto sources created later.
    */
   public final ArrayList listeners;
   public final TaskHandle baseSource;
   @Nullable
   public FileDataSource fileSource;
   @Nullable
   public AssetDataSource assetSource;
   @Nullable
   public ContentDataSource contentSource;
   @Nullable
   public RawResourceDataSource rawResourceSource;
   @Nullable
   public DataSchemeDataSource dataSchemeSource;
   @Nullable
   public UdpDataSource udpSource;
   /**
    * Loaded by reflection on first use; set to baseSource when the class is absent.
    */
   @Nullable
   public TaskHandle externalSource;
   /**
    * Non-null only between open and close; read fails with NullPointerException while it is null.
    */
   @Nullable
   public TaskHandle currentSource;

   public RoutingDataSource(Context context, TaskHandle baseSource) {
      // The application context is kept rather than the given one, so a short-lived context passed
      // in is not held by the sources built here.
      this.appContext = context.getApplicationContext();
      this.baseSource = baseSource;
      this.listeners = new ArrayList<>();
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws IOException {
      ExtractorInput input = this.currentSource;
      Objects.requireNonNull(input);
      return input.read(buffer, offset, length);
   }

   @Override
   public final void addTransferListener(SessionListener listener) {
      // baseSource always gets the listener. Lazily built sources get it now only if they already
      // exist; later ones receive it from the list through transferListenersTo.
      Objects.requireNonNull(listener);
      this.baseSource.addTransferListener(listener);
      this.listeners.add(listener);
      addListenerIfNotNull(this.fileSource, listener);
      addListenerIfNotNull(this.assetSource, listener);
      addListenerIfNotNull(this.contentSource, listener);
      addListenerIfNotNull(this.externalSource, listener);
      addListenerIfNotNull(this.udpSource, listener);
      addListenerIfNotNull(this.dataSchemeSource, listener);
      addListenerIfNotNull(this.rawResourceSource, listener);
   }

   public final void transferListenersTo(TaskHandle source) {
      for (int i = 0; i < this.listeners.size(); ++i) {
         source.addTransferListener((SessionListener) this.listeners.get(i));
      }

   }

   // Picks the source that handles the URI scheme, creating it on first use.
   @Override
   public final long open(DataSpec dataSpec) throws IOException {
      // A second open without a close fails this check, which keeps one active source at a time.
      Assertions.checkState(this.currentSource == null);
      String scheme = dataSpec.uri.getScheme();
      Uri uri = dataSpec.uri;
      int sdkInt = PlatformInfo.SDK_INT;
      String uriScheme = uri.getScheme();
      boolean isLocalFile;
      // A missing or empty scheme, or one equal to the decoded string, counts as a local file; a
      // plain path URI, whose scheme is null, lands here.
      if (!TextUtils.isEmpty(uriScheme) && !Strings.StringDecoder.decode("").equals(uriScheme)) {
         isLocalFile = false;
      } else {
         isLocalFile = true;
      }

      if (isLocalFile) {
         String path = dataSpec.uri.getPath();
         // Local paths starting with the decoded prefix are served as assets; all others are
         // served as files.
         if (path != null && path.startsWith(Strings.StringDecoder.decode(""))) {
            if (this.assetSource == null) {
               this.assetSource = new AssetDataSource(this.appContext);
               this.transferListenersTo(this.assetSource);
            }

            this.currentSource = this.assetSource;
         } else {
            if (this.fileSource == null) {
               this.fileSource = new FileDataSource();
               this.transferListenersTo(this.fileSource);
            }

            this.currentSource = this.fileSource;
         }
      } else if (Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.assetSource == null) {
            this.assetSource = new AssetDataSource(this.appContext);
            this.transferListenersTo(this.assetSource);
         }

         this.currentSource = this.assetSource;
      } else if (Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.contentSource == null) {
            this.contentSource = new ContentDataSource(this.appContext);
            this.transferListenersTo(this.contentSource);
         }

         this.currentSource = this.contentSource;
      } else if (Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.externalSource == null) {
            // ClassNotFoundException only logs and leaves externalSource null, so the fallback
            // below applies; any other reflection failure is rethrown as RuntimeException.
            try {
               TaskHandle instance = (TaskHandle) Class.forName(Strings.StringDecoder.decode("")).getConstructor().newInstance();
               this.externalSource = instance;
               this.transferListenersTo(instance);
            } catch (ClassNotFoundException e) {
               JsEncoder.AppLogging.warn("", "");
            } catch (Exception e) {
               throw new RuntimeException(Strings.StringDecoder.decode(""), e);
            }

            // The fallback is stored, so the class lookup is tried once and later opens reuse
            // baseSource.
            if (this.externalSource == null) {
               this.externalSource = this.baseSource;
            }
         }

         this.currentSource = this.externalSource;
      } else if (Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.udpSource == null) {
            this.udpSource = new UdpDataSource();
            this.transferListenersTo(this.udpSource);
         }

         this.currentSource = this.udpSource;
      } else if (Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.dataSchemeSource == null) {
            this.dataSchemeSource = new DataSchemeDataSource();
            this.transferListenersTo(this.dataSchemeSource);
         }

         this.currentSource = this.dataSchemeSource;
      } else if (Strings.StringDecoder.decode("").equals(scheme) || Strings.StringDecoder.decode("").equals(scheme)) {
         if (this.rawResourceSource == null) {
            this.rawResourceSource = new RawResourceDataSource(this.appContext);
            this.transferListenersTo(this.rawResourceSource);
         }

         this.currentSource = this.rawResourceSource;
      } else {
         // baseSource needs no listener transfer, since addTransferListener always registers
         // listeners on it directly.
         this.currentSource = this.baseSource;
      }

      // If the chosen source's open throws, currentSource stays set, so close must still be called
      // before the next open.
      return this.currentSource.open(dataSpec);
   }

   @Override
   public final void close() throws IOException {
      TaskHandle source = this.currentSource;
      if (source != null) {
         try {
            source.close();
         } finally {
            // Cleared in finally so that a failing close still allows the next open.
            this.currentSource = null;
         }

      }

   }

   public static final void addListenerIfNotNull(@Nullable TaskHandle source, SessionListener listener) {
      if (source != null) {
         source.addTransferListener(listener);
      }

   }

   @Override
   @Nullable
   public final Uri getUri() {
      TaskHandle source = this.currentSource;
      if (source == null) {
         // Null when no source is open.
         return null;
      }
      return source.getUri();
   }

   @Override
   public final Map getResponseHeaders() {
      TaskHandle source = this.currentSource;
      // With no open source, the result is an empty immutable map rather than null.
      return source == null ? Collections.emptyMap() : source.getResponseHeaders();
   }
}

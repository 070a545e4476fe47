/*
 * Opens a one-shot connection through GmsClient. On the first onConnected callback it sends the
 * serialized ConfigMessage13 as transaction code 2, then disconnects. The lock serializes that
 * callback with disconnectAndFlush, and connectionRequested allows the request to be sent at most
 * once even if onConnected fires again. Connection failure and suspension do nothing, so no
 * request is sent in those cases.
 */
package app.ads;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.availability.ConnectionResult;

public final class GmsConnectionHelper implements LogHelper.ClientConnection.ConnectionCallbacks, LogHelper.ClientConnection.OnConnectionFailedListener {
   public final GmsClient client;
   public final ConfigMessage13 callbacks;
   public final Object lock = new Object();
   public boolean connectionRequested = false;
   public boolean isConnecting = false;

   /**
    * Disconnects only while the client is connected or connecting. It then calls
    * Binder.flushPendingCommands to push this thread's queued binder commands to the driver.
    */
   public final void disconnectAndFlush() {
      synchronized(this.lock) {
         if(this.client.isConnected() || this.client.isConnecting()) {
            this.client.disconnect();
         }

         Binder.flushPendingCommands();
      }
   }

   @Override
   public final void onConnected(@Nullable Bundle connectionHint) {
      synchronized(this.lock) {
         if(!this.connectionRequested) {
            // Set before the send, so a failed attempt is not retried on a later connection.
            this.connectionRequested = true;

            // Sends the serialized request once; failures are ignored and the client is disconnected either way.
            try {
               BinderProxyBase service = this.client.getServiceProxy();
               ByteArrayParcel2 request = new ByteArrayParcel2(this.callbacks.serialize());
               Parcel parcel = service.obtainParcel();
               ParcelUtil.writeParcelable(parcel, request);
               service.transact(2, parcel);
            } catch (Exception e) {
            } finally {
               this.disconnectAndFlush();
            }

         }
      }
   }

   @Override
   public final void onConnectionFailed(@NonNull ConnectionResult result) {
   }

   @Override
   public final void onConnectionSuspended(int cause) {
   }

   public GmsConnectionHelper(@NonNull Context context, @NonNull Looper looper, @NonNull ConfigMessage13 callbacks) {
      this.callbacks = callbacks;
      // The client receives this object as both its connection listener and its failure listener.
      this.client = new GmsClient(context, looper, this, this, 12800000);
   }
}

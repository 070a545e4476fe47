/*
 * Binder stub whose callback methods are no-ops and whose transaction handler only acknowledges
 * two codes. Code 1 writes an empty success reply, and code 2 consumes an int and the rest of the
 * request before replying. Other codes return false so they are not handled here.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;

/** @noinspection unused*/
public final class ResponseBinder extends BinderBase implements RemoteCallback2 {
   @Override
   public final void onError(int reason) {
   }

   @Override
   public final void onComplete() {
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      switch (code) {
         case 1:
            reply.writeNoException();
            return true;
         case 2:
            // The int is read and discarded; finishRead then completes reading the request before
            // the reply is written.
            data.readInt();
            ParcelUtil.finishRead(data);
            reply.writeNoException();
            return true;
         default:
            // Returning false reports the code as not handled by this method.
            return false;
      }
   }

   public ResponseBinder() {
      // The decoded string is passed to BinderBase as the interface descriptor.
      super(Strings.StringDecoder.decode(""));
   }
}

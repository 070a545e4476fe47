/*
 * Reads native ad image data from a remote Binder object. Each getter sends an empty request with
 * its own transaction code and reads a single value from the reply. The codes are 1 for the
 * drawable wrapper, 2 for the Uri, 3 for the scale, 4 for the height and 5 for the width.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeAdImageProxy extends BinderProxyBase implements NativeImage {
   public NativeAdImageProxy(final IBinder binder) {
      super(binder, Strings.StringDecoder.decode(""));
   }

   @Override
   public final Uri getUri() throws RemoteException {
      Parcel request = this.obtainParcel();
      Parcel reply = this.transactAndRead(2, request);
      // readParcelable is given Uri.CREATOR to rebuild the Uri, and the reply is recycled only
      // after the value has been read out of it.
      Uri uri = (Uri)ParcelUtil.readParcelable(reply, Uri.CREATOR);
      reply.recycle();
      return uri;
   }

   @Override
   public final ObjectWrapper.FullscreenCallback getDrawable() throws RemoteException {
      Parcel request = this.obtainParcel();
      Parcel reply = this.transactAndRead(1, request);
      ObjectWrapper.FullscreenCallback drawable = MathUtils.Reader.asFullscreenCallback(reply);
      return drawable;
   }

   @Override
   public final double getScale() throws RemoteException {
      Parcel request = this.obtainParcel();
      Parcel reply = this.transactAndRead(3, request);
      double scale = reply.readDouble();
      reply.recycle();
      return scale;
   }

   @Override
   public final int getWidth() throws RemoteException {
      Parcel request = this.obtainParcel();
      Parcel reply = this.transactAndRead(5, request);
      int width = reply.readInt();
      reply.recycle();
      return width;
   }

   @Override
   public final int getHeight() throws RemoteException {
      Parcel request = this.obtainParcel();
      Parcel reply = this.transactAndRead(4, request);
      int height = reply.readInt();
      reply.recycle();
      return height;
   }
}

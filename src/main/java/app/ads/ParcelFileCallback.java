package app.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.zzaz;

/**
 * Remote callback receiving a file descriptor or a result.
 */
public interface ParcelFileCallback extends IInterface {
  /** Receives a file descriptor. */
  void onFileReady(ParcelFileDescriptor fileDescriptor) throws android.os.RemoteException;

  /** Receives a result. */
  void onResult(zzaz result) throws android.os.RemoteException;
}

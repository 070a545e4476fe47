package app.ads;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.ads.internal.util.zzaz;

/** Delivers a received file as a stream, or reports the failure, to the listener's error reporter. */
public final class FileStreamCallback extends AbstractFileCallback {
  public final BaseConnectionClient listener;

  public FileStreamCallback(BaseConnectionClient listener) {
    this.listener = listener;
  }

  @Override
  public final void onSuccess(ParcelFileDescriptor fileDescriptor) {
    ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream =
        new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
    listener.errorReporter.deliver(autoCloseInputStream);
  }

  @Override
  public final void onFailure(zzaz error) {
    listener.errorReporter.report(error.zza());
  }
}

/*
 * Parcelable holder for a Messenger built from an IBinder; writing it to a Parcel stores only the
 * binder, and equality and hash code follow that binder, so two holders around the same binder are
 * equal.
 */
package app.messenger.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class MessengerParcel implements Parcelable {
  public static final Parcelable.Creator<MessengerParcel> CREATOR = new MessengerParcelCreator();
  public Messenger messenger;

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeStrongBinder(Objects.requireNonNull(messenger).getBinder());
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final IBinder getBinder() {
    return Objects.requireNonNull(messenger).getBinder();
  }

  public MessengerParcel(IBinder binder) {
    this.messenger = new Messenger(binder);
  }


  @Override
  public final boolean equals(@Nullable Object otherObj) {
    if (otherObj == null) {
      return false;
    }
    // A non-MessengerParcel argument makes the cast throw, which is reported as not equal.
    try {
      return getBinder().equals(((MessengerParcel) otherObj).getBinder());
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return getBinder().hashCode();
  }
}

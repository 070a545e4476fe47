/*
 * Parcelable request naming a package for the verifier module to check; it is built in
 * PackageSignatureChecker.isUidTrusted. The constructor unwraps the context from its binder form,
 * and writeToParcel wraps it again. All five values are written as numbered fields inside one
 * header section.
 */
package app.availability;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

import wrapper.IWrapper;
import wrapper.ObjectWrapper;

public final class PackageValidationRequest extends AbstractParcelable {
  public final String packageName;
  public final boolean allowDebugKeys;
  public final boolean allowTestKeys;
  public final Context context;
  public final boolean requireSignature;

  public PackageValidationRequest(String packageName,
                                  boolean allowDebugKeys,
                                  boolean allowTestKeys,
                                  IBinder wrappedContext,
                                  boolean requireSignature) {
    // The fourth argument arrives as a binder wrapper and is turned back into a Context through
    // IWrapper.Stub.asInterface and ObjectWrapper.unwrap.
    this.packageName = packageName;
    this.allowDebugKeys = allowDebugKeys;
    this.allowTestKeys = allowTestKeys;
    this.context = (Context) ObjectWrapper.unwrap(IWrapper.Stub.asInterface(wrappedContext));
    this.requireSignature = requireSignature;
  }

  public static final Parcelable.Creator<PackageValidationRequest> CREATOR =
      new PackageValidationRequestCreator();

  @Override
  public final void writeToParcel(Parcel heyMoe, int flags) {
    // The position returned by beginHeader is kept so that finishHeader can complete the header
    // after every field is written. Fields use ids 1 to 5 in declaration order.
    int started = ParcelWriter.beginHeader(heyMoe, 20293);
    ParcelWriter.writeString(heyMoe, 1, this.packageName);
    ParcelWriter.writeBoolean(heyMoe, 2, this.allowDebugKeys);
    ParcelWriter.writeBoolean(heyMoe, 3, this.allowTestKeys);
    Context context = this.context;
    // The context goes over as a strong binder wrapping it, mirroring how the constructor receives
    // it.
    ParcelWriter.writeStrongBinder(heyMoe, 4, new ObjectWrapper<>(context));
    ParcelWriter.writeBoolean(heyMoe, 5, this.requireSignature);
    ParcelWriter.finishHeader(heyMoe, started);
  }
}

/*
 * Carries an Account, an int scope and an optional GoogleSignInAccount across a parcel as tagged
 * fields 1 to 4. It is written by writeToParcel and read back through CREATOR.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import parcel.AbstractParcelable;
import parcel.ParcelWriter;

/**
 * Parcelable sign-in request for an account.
 */
public final class SignInRequest extends AbstractParcelable {

  /**
   * Reads the parcel written by writeToParcel.
   */
  public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInInfoCreator();
  /**
   * The version of this class.
   */
  public final int version;
  public final Account account;


  public final int scope;
  @Nullable
  public final GoogleSignInAccount signInAccount;
  /**
   * New requests always use version 2.
   */
  public SignInRequest(Account account, int scope, @Nullable GoogleSignInAccount signInAccount) {
    this.version = 2;
    this.account = account;

    this.scope = scope;
    this.signInAccount = signInAccount;
  }
  /**
   * Takes the version explicitly, so an object read from a parcel keeps the version that was
   * written.
   */
  public SignInRequest(int version, Account account, int scope, @Nullable GoogleSignInAccount signInAccount) {
    this.version = version;
    this.account = account;

    this.scope = scope;
    this.signInAccount = signInAccount;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // beginHeader returns a value that finishHeader gets back once all fields are written.
    int headerEnd = ParcelWriter.beginHeader(parcel, 20293);
    // Field ids 1 to 4 are the ones the reader matches, so the ids must not change.
    ParcelWriter.writeInt(parcel, 1, this.version);
    ParcelWriter.writeParcelable(parcel, 2, this.account, flags);

    ParcelWriter.writeInt(parcel, 3, this.scope);
    ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags);
    ParcelWriter.finishHeader(parcel, headerEnd);
  }
}

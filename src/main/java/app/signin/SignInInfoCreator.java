/*
 * Rebuilds a SignInRequest from a header-framed parcel, reading resolve flags, a target account,
 * bind flags and a signed-in account by field id up to the object's end.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int valueEnd = SafeParcelReader.validateObjectHeader(in);
        // Fields missing from the parcel stay 0 or null; for example, a parcel with only field 2
        // gives an account with both flag values 0.
        int resolveFlags = 0;
        Account targetAccount = null;
        GoogleSignInAccount credentialAccount = null;
        int bindFlags = 0;
        int valueStart;
        while (in.dataPosition() < valueEnd) {
            switch ((char) (valueStart = in.readInt())) {
                case 1:
                    resolveFlags = SafeParcelReader.readInt(in, valueStart);
                    break;
                case 2:
                    targetAccount = SafeParcelReader.createParcelable(in, valueStart, Account.CREATOR);
                    break;
                case 3:
                    bindFlags = SafeParcelReader.readInt(in, valueStart);
                    break;
                case 4:
                    credentialAccount = SafeParcelReader.createParcelable(in, valueStart, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped so extra fields do not stop parsing;
                    // ensureAtEnd then checks that reading stopped exactly at the end.
                    SafeParcelReader.skipUnknownField(in, valueStart);
            }
        }
        SafeParcelReader.ensureAtEnd(in, valueEnd);
        return new SignInRequest(resolveFlags, targetAccount, bindFlags, credentialAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}

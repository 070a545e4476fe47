/*
 * Exposes a reward type and amount over a binder. handleTransaction answers code 1 with the type
 * string and code 2 with the amount, writing writeNoException before each value, and returns false
 * for any other code so it is reported as unhandled. getName and getVersion return the same two
 * values directly.
 */
package app.ads;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardItem;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class RewardItemParcel extends BinderBase implements AppInfoService {
    public final String type;
    public final int amount;

    public RewardItemParcel(@Nullable RewardItem rewardItem) {
        // A null reward item becomes an empty type with amount 1.
        this(rewardItem != null ? rewardItem.getType() : "", rewardItem != null ? rewardItem.getAmount() : 1);
    }

    public RewardItemParcel(String str, int i) {
        super(StringDecoder.decode(""));
        this.type = str;
        this.amount = i;
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            String str = this.type;
            parcel2.writeNoException();
            parcel2.writeString(str);
        } else if (i != 2) {
            return false;
        } else {
            int i2 = this.amount;
            parcel2.writeNoException();
            parcel2.writeInt(i2);
        }
        return true;
    }

    @Override
    public final int getVersion() throws RemoteException {
        return this.amount;
    }

    @Override
    public final String getName() throws RemoteException {
        return this.type;
    }
}

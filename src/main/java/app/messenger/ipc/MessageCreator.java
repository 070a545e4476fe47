/*
 * Rebuilds an IntentMessage from the header-and-fields layout written by
 * IntentMessage.writeToParcel, and creates IntentMessage arrays for the Parcelable contract.
 */
package app.messenger.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of each header. Id 1 is the intent, and any other id
            // is skipped, so extra fields do not break reading.
            switch ((char) header) {
                case 1:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // If field 1 never appeared, the message is built with a null intent.
        return new IntentMessage(intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntentMessage[i];
    }
}

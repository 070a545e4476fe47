/*
 * Turns a parcel into an AdConfigEntry. It reads fields in a loop until the parcel position
 * reaches a bound read at the start, then builds the entry from the string and bundle it found.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		String name = null;
		Bundle extras = null;
		int headerEnd = SafeParcelReader.h(parcel);
		while (parcel.dataPosition() < headerEnd) {
			int fieldId = parcel.readInt();
			// The id is cast to char, so only its low 16 bits pick the case. Fields 1 and 2 are
			// kept, and any other id goes to the default branch.
			switch ((char)fieldId) {
				case 1:
					name = SafeParcelReader.G1F(parcel, fieldId);
				break;
				case 2:
					extras = SafeParcelReader.SXt7(parcel, fieldId);
				break;
				default:
					SafeParcelReader.W2(parcel, fieldId);
				break;
			}
		}
		SafeParcelReader.LwcRF(parcel, headerEnd);
		// A field that never appears leaves its value null in the entry.
		return (Object)new AdConfigEntry(name, extras);
	}

	@Override
	public final Object[] newArray(int size) {
		return (Object[])(new AdConfigEntry[size]);
	}
}

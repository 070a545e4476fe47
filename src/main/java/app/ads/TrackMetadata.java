/*
 * Parcelable track metadata: media sequence, title, artist, album, compilation flag and track
 * number. onResult copies a non-null artist and title into a MetadataBuilder, leaving the
 * builder's existing values for null fields. equals and hashCode use all six fields. writeToParcel
 * and the Parcel constructor must keep the same field order: an int, three strings, the
 * compilation flag as an int, then the track number.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class TrackMetadata implements ParcelableCallback {
	@Nullable
	public final String title;
	public final int mediaSequence;
	public final boolean isCompilation;
	@Nullable
	public final String album;
	@Nullable
	public final String artist;
	public final int trackNumber;
	/**
	 * Android uses this creator to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<TrackMetadata> CREATOR = new TrackMetadataCreator();

	public TrackMetadata(int mediaSequence, @Nullable String title, @Nullable String artist, @Nullable String album, boolean isCompilation, int trackNumber) { 
		// trackNumber is -1 for unknown and positive otherwise; 0 and other negative values are
		// rejected.
		Assertions.checkArgument(trackNumber == -1 || trackNumber > 0);
		this.mediaSequence = mediaSequence;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.isCompilation = isCompilation;
		this.trackNumber = trackNumber;
	}

	@Override
	public final void onResult(MetadataBuilder builder) { 
		if (artist != null) {
			builder.artist = artist;
		}
		if (title != null) {
			builder.title = title;
		}
	}

	@Override
	public final boolean equals(@Nullable Object obj) {
		TrackMetadata other;
		if (this == obj) {
			return true;
		}
		// Requires an exact class match, so only another TrackMetadata compares field by field.
		if (obj != null && TrackMetadata.class == obj.getClass()) {
			other = (TrackMetadata) obj;
			if (this.mediaSequence != other.mediaSequence) { 
				return false;
			}
			if (!ArrayUtil.areEqual(this.title, other.title)) { 
				return false;
			}
			if (!ArrayUtil.areEqual(this.artist, other.artist)) { 
				return false;
			}
			if (!ArrayUtil.areEqual(this.album, other.album)) { 
				return false;
			}
			if (this.isCompilation != other.isCompilation) { 
				return false;
			}
			if (this.trackNumber != other.trackNumber) { 
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// A 31-multiplier hash seeded with 17 (527 = 17*31); null strings add 0, and the
		// compilation flag adds 1 when true.
		return (((((this.mediaSequence + 527) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + (this.artist != null ? this.artist.hashCode() : 0)) * 31 + (this.album != null ? this.album.hashCode() : 0)) * 31 + (this.isCompilation ? 1 : 0)) * 31 + this.trackNumber;
	}

	@Override
	public final int describeContents() {
		// The parcel carries no file descriptors, so the content flags are 0.
		return 0;
	}

	@Override
	public final String toString() {
		String artist = this.artist;
		String title = this.title;
		int mediaSequence = this.mediaSequence;
		int trackNumber = this.trackNumber;
		
		// Shows artist, title, sequence and track number; album and the compilation flag are left
		// out.
		return Strings.StringDecoder.decode("") + artist + Strings.StringDecoder.decode("") + title + Strings.StringDecoder.decode("") + mediaSequence + Strings.StringDecoder.decode("") + trackNumber;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.mediaSequence);
		dest.writeString(this.title);
		dest.writeString(this.artist);
		dest.writeString(this.album);
		int ARRAY_UTIL_CONSTANT = ArrayUtil.CONSTANT;
		// The boolean is written as 1 or 0 and read back with any nonzero value meaning true.
		dest.writeInt(this.isCompilation ? 1 : 0);
		dest.writeInt(this.trackNumber);
	}

	/**
	 * Reads in exactly writeToParcel's order; reordering either side would shift every field read
	 * after the change.
	 */
	public TrackMetadata(Parcel in) {
		this.mediaSequence = in.readInt();
		this.title = in.readString();
		this.artist = in.readString();
		this.album = in.readString();
		int ARRAY_UTIL_CONSTANT = ArrayUtil.CONSTANT;
		this.isCompilation = in.readInt() != 0;
		this.trackNumber = in.readInt();
	}
}

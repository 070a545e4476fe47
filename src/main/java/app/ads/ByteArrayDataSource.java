/*
 * Serves reads from a fixed, non-empty byte array. open sets a cursor at the spec's position and
 * caps the remaining count by the spec's length. read copies up to that many bytes and advances
 * the cursor. zzd ends the transfer and clears the uri. The base-class transfer callbacks bracket
 * each open and close.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfh;

import java.io.IOException;
import java.util.Objects;

public final class ByteArrayDataSource extends BaseDataSource {
	public final byte[] data;
	public boolean opened;
	@Nullable
	public Uri uri;
	public int readOffset;
	public int bytesRemaining;

	public ByteArrayDataSource(byte[] data) {
		super(false);
		Objects.requireNonNull(data);
		Assertions.checkArgument(data.length > 0);
		this.data = data;
	}

	@Override
	public final int read(byte[] buffer, int offset, int readLength) {
		if (readLength == 0) {
			return 0;
		}
		// Returns -1 once the range set by open is used up; e.g. a 10-byte array opened at
		// position 4 with length 3 allows three bytes.
		if (bytesRemaining == 0) {
			return -1;
		}
		int bytesToRead = Math.min(readLength, bytesRemaining);
		System.arraycopy(data, readOffset, buffer, offset, bytesToRead);
		readOffset += bytesToRead;
		bytesRemaining -= bytesToRead;
		bytesTransferred(bytesToRead);
		return bytesToRead;
	}

	@Override
	public final long open(DataSpec dataSpec) throws IOException {
		this.uri = dataSpec.uri;
		transferInitializing(dataSpec);
		long position = dataSpec.position;
		// A position equal to the array length is allowed and leaves an empty range; a larger
		// position throws.
		if (position > data.length) {
			throw new zzfh(2008);
		}
		readOffset = (int) position;
		int bytesRemaining = data.length - readOffset;
		this.bytesRemaining = bytesRemaining;
		long length = dataSpec.length;
		if (length != -1) {
			this.bytesRemaining = (int) Math.min(bytesRemaining, length);
		}
		opened = true;
		transferStarted(dataSpec);
		long length2 = dataSpec.length;
		// Reports the requested length when one is given, else the bytes left after the position.
		return length2 != -1 ? length2 : (long) this.bytesRemaining;
	}

	@Override
	@Nullable
	public final Uri zzc() {
		return uri;
	}

	@Override
	public final void zzd() {
		// The transfer is ended only if open succeeded, so a second close reports nothing.
		if (opened) {
			opened = false;
			transferEnded();
		}
		uri = null;
	}
}

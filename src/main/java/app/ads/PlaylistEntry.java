/*
 * Value object holding a uri, a list of streams and a track list. The constructor walks the
 * tracks, casting each to UnsupportedKey and adding it to a builder. equals and hashCode depend on
 * uri, streams and tracks.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfqk;

import java.util.List;

public class PlaylistEntry {
	public final Uri uri;
	public final List streams;
	public final zzfqk tracks;

	public PlaylistEntry(Uri uri, List streams, zzfqk tracks) {
		this.uri = uri;
		this.streams = streams;
		this.tracks = tracks;
		ArrayBuilder builder = zzfqk.W2();
		// Every track must be an UnsupportedKey, or the cast throws ClassCastException and
		// construction fails.
		for (int i = 0; i < tracks.size(); i++) {
			UnsupportedKey poll = (UnsupportedKey) tracks.get(i);
			builder.VRf(poll);
		} 
		builder.build();
	}

	@Override
	public final boolean equals(@Nullable Object o) {
		PlaylistEntry other;
		if (this == o) { 
			return true;
		}
		if (!(o instanceof PlaylistEntry)) {
			return false;
		}
		other = (PlaylistEntry) o;
		if (!this.uri.equals(other.uri)) {
			return false;
		}
		if (!ArrayUtil.areEqual((Object) null, (Object) null)) {
			return false;
		}
		if (!ArrayUtil.areEqual((Object) null, (Object) null)) {
			return false;
		}
		if (!ArrayUtil.areEqual((Object) null, (Object) null))
		{
			return false;
		}
		if (!this.streams.equals(other.streams)) {
			return false;
		}
		if (!ArrayUtil.areEqual((Object) null, (Object) null))
		{
			return false;
		}
		if (!this.tracks.equals(other.tracks)) {
			return false;
		}
		if (!ArrayUtil.areEqual((Object) null, (Object) null))
		{
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The multipliers are powers of 31 (923521 = 31^4, 961 = 31^2), mixing uri, streams and
		// tracks in that order; entries equal under equals get the same hash.
		return (((this.uri.hashCode() * 923521 + this.streams.hashCode()) * 961 + this.tracks.hashCode()) * 31);
	}
}

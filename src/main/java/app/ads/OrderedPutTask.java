/*
 * A Consumer that passes two stored PlaybackPositions and an int to a PlaybackListener's
 * onPositionChanged.
 */
package app.ads;

public final class OrderedPutTask implements Consumer {
	public final int index;
	public final PlaybackPosition first;
	public final PlaybackPosition second;

	public OrderedPutTask(int i, PlaybackPosition position, PlaybackPosition position2) {
		this.index = i;
		this.first = position;
		this.second = position2;
	}

	@Override
	public final void accept(Object obj) {
		int i;
		int i2;
		PlaybackPosition firstPosition;
		PlaybackPosition secondPosition;
		PlaybackListener listener;
		i = this.index;
		firstPosition = this.first;
		secondPosition = this.second;
		// Any argument that is not a PlaybackListener throws ClassCastException.
		listener = (PlaybackListener) obj;
		i2 = com.google.android.gms.internal.ads.vQjtO_2.P;

		// The index goes last here, although the constructor takes it first.
		listener.onPositionChanged(firstPosition, secondPosition, i);
	}
}

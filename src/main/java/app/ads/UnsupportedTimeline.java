/*
 * Each seek-map method throws a NullPointerException instead of answering. Seek points, adjusted
 * times, duration, start position and seekability are never available from it.
 */
package app.ads;

public final class UnsupportedTimeline implements SeekMap2 {
	@Override
	public final SeekPoints getSeekPoints(long timeUs) {
		throw null;
	}

	@Override
	public final long getAdjustedTimeUs(long timeUs) {
		throw null;
	}

	@Override
	public final long getDurationUs() {
		throw null;
	}

	@Override
	public final long getStartPositionUs() {
		throw null;
	}

	@Override
	public final boolean isSeekable() {
		throw null;
	}
}

/*
 * Holds per-track sample state as public fields for other code to fill and read. The sample arrays
 * start at length zero rather than null, and buffer is created once and kept for the table's life.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class SampleTable2 {
	public TrackChunk trackChunk;
	public long durationUs;
	public int sampleCount;

	public long positionUs;
	public long offsetUs;

	@Nullable
	public TagInfo seekMap;

	public boolean isEnded;
	public boolean hasSeekMap;

	public boolean isLive;

	public long[] timesUs = new long[0];
	public int[] sizes = new int[0];
	public int[] flags = new int[0];
	public long[] offsets = new long[0];

	public boolean[] keyFlags = new boolean[0];
	public boolean[] syncFlags = new boolean[0];
	public final ParsableBytes buffer = new ParsableBytes();
	public int lastIndex;
}

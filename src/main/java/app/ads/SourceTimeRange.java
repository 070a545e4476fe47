/*
 * Pairs a load timer source with start and end times, both -1 until set.
 */
package app.ads;

public final class SourceTimeRange {
	public final LoadTimer source;
	public long startUs;
	public long endUs;

	public SourceTimeRange(LoadTimer source) {
		this.source = source;
		this.startUs = -1;
		this.endUs = -1;
	}
}

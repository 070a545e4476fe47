/*
 * Pairs a format with AdTracker.DEFAULT as its clock; callers cannot supply another clock.
 */
package app.ads;

public final class ClockedFormat {
	public final DefaultValues clock;
	public final FormatFlags format;

	public ClockedFormat(FormatFlags format) {
		AdTracker clock = AdTracker.DEFAULT;
		this.format = format;
		this.clock = clock;
	}
}

/*
 * Holds per-origin timing and window values plus three optional timestamps and an optional enabled
 * flag. The constructor passes the non-negativity of four long values to SXt7 before assigning;
 * windowStart is not among them.
 */
package app.analytics2;

/*
Immutable record; the with* methods return copies with some fields replaced.
 */
public final class RecordSnapshot {
	public final String origin;
	public final String target;
	public final long startTime;
	public final long endTime;
	public final long duration;
	public final long windowStart;
	public final long limit;
	public final Long firstSeen;
	public final Long lastSeen;
	public final Long lastSent;
	public final Boolean enabled;

	public RecordSnapshot(
			String id,
			String target,
			long startTime,
			long endTime,
			long duration,
			long windowStart,
			long limit,
			Long firstSeen,
			Long lastSeen,
			Long lastSent,
			Boolean enabled
	) {
		app.signin.W_2.G1F(id);
		app.signin.W_2.G1F(target);
		app.signin.W_2.SXt7(startTime >= 0L);
		app.signin.W_2.SXt7(endTime >= 0L);
		app.signin.W_2.SXt7(duration >= 0L);
		app.signin.W_2.SXt7(limit >= 0L);
		// The id argument is kept as origin, and copies pass origin back as the id.
		origin = id;
		this.target = target;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.windowStart = windowStart;
		this.limit = limit;
		this.firstSeen = firstSeen;
		this.lastSeen = lastSeen;
		this.lastSent = lastSent;
		this.enabled = enabled;
	}

	/**
	 * Replaces lastSeen with timestamp and lastSent with elapsed; every other field is copied.
	 */
	public final RecordSnapshot withTimes(Long timestamp, Long elapsed, Boolean isEnabled) {
		Boolean enabledFlag = isEnabled;
		// False is turned into null, so enabled ends up true or null. Example: withTimes(5L, 7L,
		// false) yields lastSeen 5, lastSent 7 and enabled null.
		if (isEnabled != null && !isEnabled) {
			enabledFlag = null;
		}

		return new RecordSnapshot(origin,
				target, startTime,
				endTime, duration,
				windowStart, limit,
				firstSeen, timestamp, elapsed,
				enabledFlag);
	}

	public final RecordSnapshot withWindow(long count, long limit) {
		return new RecordSnapshot(origin, target, startTime,
				endTime, duration, windowStart,
				count, limit, lastSeen, lastSent,
				enabled);
	}

	/**
	 * Copies every field except windowStart, which becomes start.
	 */
	public final RecordSnapshot withWindowStart(long start) {
		return new RecordSnapshot(origin,
				target, startTime,
				endTime, duration,
				start, limit,
				firstSeen, lastSeen, lastSent,
				enabled);
	}
}

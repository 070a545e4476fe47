/*
 * Decides whether one measurement event passes a configured filter and records the outcome in
 * state inherited from FilterEvaluator2. evaluate chooses a comparison from the kind of value the
 * event holds (timestamp, score or label) and the comparison data present in the config. It then
 * stores the match and, for matches, a timestamp in one of two inherited fields chosen by the
 * settings flags.
 */
package app.analytics2;

import app.analytics.Protos;
import java.math.BigDecimal;

public final class FilterEvaluator3 extends FilterEvaluator2 {
	public final ServiceContext service;
	public final Protos.ConfigMessage2 settings;

	/**
	 * Returns false only when no comparison result could be produced; every other path, including
	 * the early skip, returns true.
	 */
	public final boolean evaluate(Long startTime, Long endTime,
								  Protos.MeasurementEvent event,
								  boolean updateCache) {
		com.google.android.gms.internal.measurement.o8Q_2.A();
		// The flag is looked up for this evaluator's inherited key; it allows endTime to override
		// the stored timestamp below.
		boolean useDynamic = service.components.configReader.getFlag(key, ConfigKeys.propertyFilterEndTimeFlag);
		boolean enabled = settings.isEnabled();
		boolean active = settings.isActive();
		boolean ready = settings.isReady();
		boolean hasValue = enabled || active || ready;
		// When updating the cache with none of the three settings flags set, the event is logged
		// and accepted without any comparison.
		if (updateCache && !hasValue) {
			service.components.getLogger().debug.logTwoValues(Wd.VRf_2.CJD(""),
					filterId, settings.hasCount() ? Integer.valueOf(settings.getCount()) : null);
			return true;
		}

		Boolean matched = null;
		Protos.ItemMessage config = settings.getConfig();
		boolean invert = config.isActive();

		if (event.hasTimestamp()) {
			if (config.hasExtra()) {
				matched = negate(resolveTimestamp(event.getTimestamp(), config.getExtra()), invert);
			} else {
				service.components.getLogger().warn.logValue(Wd.VRf_2.CJD(""),
						service.components.messages.describe(event.getName()));
			}
		} else if (event.hasScore()) {
			if (config.hasExtra()) {
				double value = event.getScore();
				try {
					// Math.ulp gives the spacing of doubles at this value, used as the comparison
					// tolerance; for 1.0 it is about 2.2e-16.
					matched = evaluateNumeric(
							new BigDecimal(value), config.getExtra(), Math.ulp(value));
				} catch (NumberFormatException e) {
					// NaN and infinite values cannot be converted; the result stays null
				}
				matched = negate(matched, invert);
			} else {
				service.components.getLogger().warn.logValue(Wd.VRf_2.CJD(""),
						service.components.messages.describe(event.getName()));
			}
		} else if (event.hasLabel()) {
			// Meta comparison data takes priority; numeric comparison of a label is used only when
			// no meta is configured.
			if (config.hasMeta()) {
				matched = negate(evaluateString(
						event.getLabel(), config.getMeta(),
						service.components.getLogger()), invert);
			} else if (config.hasExtra()) {
				// A label that fails this check is logged and left unmatched, so evaluate returns
				// false.
				if (BundleConverter.isValidName(event.getLabel())) {
					matched = negate(evaluateNumericString(
							event.getLabel(), config.getExtra()), invert);
				} else {
					service.components.getLogger().warn.logTwoValues(
							Wd.VRf_2.CJD(""),
							service.components.messages.describe(event.getName()), event.getLabel());
				}
			} else {
				service.components.getLogger().warn.logValue(Wd.VRf_2.CJD(""),
						service.components.messages.describe(event.getName()));
			}
		} else {
			service.components.getLogger().warn.logValue(Wd.VRf_2.CJD(""),
					service.components.messages.describe(event.getName()));
		}

		service.components.getLogger().debug.logValue(Wd.VRf_2.CJD(""),
				matched == null ? Wd.VRf_2.CJD("") : matched);
		// Returning here leaves every cached field untouched.
		if (matched == null) {
			return false;
		}

		cachedBool = true;
		// With the ready flag set, a non-match returns before cachedResult or any timestamp is
		// written.
		if (ready && !matched) {
			return true;
		}
		// cachedResult is written on every non-updating call, but during an update only when the
		// enabled flag is set.
		if (!updateCache || settings
				.isEnabled()) {
			cachedResult = Boolean.valueOf(matched);
		}

		// Timestamp precedence: the event count, replaced by startTime when given, replaced by
		// endTime under the dynamic flag. Example: count 100, startTime 200, endTime 300, dynamic
		// on, enabled and not active stores 300 in longValue.
		if (matched && hasValue && event.hasCount()) {
			long timestamp = event.getCount();
			if (startTime != null) {
				timestamp = startTime;
			}

			if (useDynamic && settings
					.isEnabled() && !settings
					.isActive() && endTime != null) {
				timestamp = endTime;
			}

			// Active settings store into lastTimestamp; since endTime needs active to be false, it
			// never reaches lastTimestamp.
			if (settings
					.isActive()) {
				lastTimestamp = timestamp;
			} else {
				longValue = timestamp;
			}
		}

		return true;
	}

	public FilterEvaluator3(ServiceContext service, String key, int index,
					 Protos.ConfigMessage2 settings) {
		super(key, index);
		this.settings = settings;
		this.service = service;
	}

	@Override
	public final boolean isInverted() {
		return false;
	}

	@Override
	public final int getType() {
		// The filter type is the settings count value.
		return settings.getCount();
	}

	@Override
	public final boolean isValid() {
		return true;
	}
}

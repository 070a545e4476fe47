/*
 * Decides whether one event matches one audience filter and records the outcome in fields
 * inherited from FilterEvaluator2. When verbose logging is on, evaluate first logs a description
 * of the filter. It rejects filters that have no count or a count above 256, and it accepts at
 * once when early filtering is requested and none of the J, K or L flags is set. Otherwise it
 * tests the optional H condition against a timestamp, gathers the event parameters the filter
 * names, and tests each one against its condition; any step that cannot be decided leaves the
 * result undecided. A decided result sets cachedBool, and a match also sets cachedResult and, for
 * J/K/L filters, a stored timestamp.
 */
package app.analytics2;

import app.strings.StringTable;

import android.util.Log;

import app.analytics.EventListMessage;
import app.analytics.ItemListMessage;
import app.analytics.ItemMessage;
import app.analytics.ItemProto;

import collections.CompactArrayMap;
import collections.CompactMap;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

public final class FilterEvaluator extends FilterEvaluator2 {
  /**
   * Supplies the core (logger, name formatter, event registrar) and the processor whose formatter
   * builds the verbose description.
   */
  public final AudienceFilterEvaluator component;
  public final ItemListMessage filter;

  @Override
  public final boolean isValid() {
    return false;
  }

  @Override
  public final int getType() {
    return filter.getCount();
  }

  @Override
  public final boolean isInverted() {
    return filter.hasFlagH();
  }

  /**
   * Returns false when the filter is rejected for its count or cannot be decided. It returns true
   * when it is accepted early or decided, whether or not the event matched; the match itself is
   * reported through cachedBool and cachedResult.
   */
  public final boolean evaluate(
      Long firstTimestamp,
      Long lastTimestamp,
      EventListMessage eventList,
      long eventTimeStamp,
      RecordSnapshot audience,
      boolean performEarlyFiltering) {
    com.google.android.gms.internal.measurement.o8Q_2.A();

    // This flag is read once up front. Later, together with the H condition, it decides whether
    // the passed first or last timestamp is stored instead of the event's start time.
    final boolean useTimestampOnEvent =
        component.core.eventRegistrar.isEnabled(cacheKey, ConfigKeys.disabledFlagSettingUC);
    // With flag L, the H condition is tested against the audience record's duration instead of the
    // event time stamp.
    final long timestamp = filter.isFlagL() ? audience.duration : eventTimeStamp;

    // Priority 2 is android.util.Log.VERBOSE, so the description below is built only when verbose
    // output for the tag would be printed.
    if (Log.isLoggable(component.core.getLogger().getLogTag(), 2)) {
      component.core.getLogger().verboseLogger.logThreeValues(StringTable.BarcodeHelper.decode(""), filterId,
          filter.hasCount() ? filter.getCount() : null,
          component.core.nameFormatter.formatEvent(filter.getEventName()));

      LogDispatcher verboseLogger = component.core.getLogger().verboseLogger;
      String message = StringTable.BarcodeHelper.decode("");
      ProtoFormatter formatter = component.processor.formatter;
      ComponentChecks.ensureInitialized(formatter);
      String filterDescription;
      if (filter == null) {
        filterDescription = StringTable.BarcodeHelper.decode("");
      } else {
        // Builds a nested, indented description. It holds the count, the event name and any set
        // J/K/L flags, then the H condition at depth 1 and each parameter condition at depth 2.
        StringBuilder builder = new StringBuilder();
        builder.append(StringTable.BarcodeHelper.decode(""));
        if (filter.hasCount()) {
          ProtoFormatter.appendField(builder, 0, StringTable.BarcodeHelper.decode(""), filter.getCount());
        }
        ProtoFormatter.appendField(builder, 0, StringTable.BarcodeHelper.decode(""),
            formatter.core.nameFormatter.formatEvent(filter.getEventName()));
        String flags = ProtoFormatter.formatFlags(filter.isFlagJ(), filter.isFlagK(), filter.isFlagL());
        if (!flags.isEmpty()) {
          ProtoFormatter.appendField(builder, 0, StringTable.BarcodeHelper.decode(""), flags);
        }
        if (filter.hasFlagH()) {
          ProtoFormatter.appendNumericFilter(builder, 1, StringTable.BarcodeHelper.decode(""), filter.getFlagH());
        }
        if (filter.getItemsCount() > 0) {
          builder.append(StringTable.BarcodeHelper.decode(""));
          for (ItemMessage param : filter.getItemsList()) {
            formatter.appendParamFilter(builder, 2, param);
          }
        }
        ProtoFormatter.appendIndent(builder, 1);
        filterDescription = builder.append(StringTable.BarcodeHelper.decode("")).toString();
      }
      verboseLogger.logValue(message, filterDescription);
    }
    // The filter is rejected when it has no count or a count above 256. It is logged with the
    // cache key wrapped as sensitive, and no cached field changes. For example, 256 passes and 257
    // is rejected.
    if (!filter.hasCount() || filter.getCount() > 256) {
      Integer count = filter.hasCount() ? filter.getCount() : null;
      component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
          Logger2.wrapSensitive(cacheKey),
          String.valueOf(count));
      return false;
    }

    // True when none of the J, K or L flags is set.
    boolean earlyFiltering = !(
            filter.isFlagJ() ||
                    filter.isFlagK() ||
                    filter.isFlagL());

    // When the caller asks for early filtering and the filter has none of the J/K/L flags, the
    // filter is accepted without looking at the event, and no cached field is set.
    if (performEarlyFiltering && earlyFiltering) {
      component.core.getLogger().verboseLogger.logTwoValues(StringTable.BarcodeHelper.decode(""), filterId,
          filter.hasCount() ? filter.getCount() : null);
      return true;
    }

    // Evaluate; a null result means the filter could not be decided.
    String eventName = eventList.getName();
    Boolean result;
    // Every exit from this labelled block assigns result: null when it cannot be decided, FALSE
    // for a non-match, and TRUE only after every check passes.
    evaluation:
    {
      if (filter.hasFlagH()) {
        // A null from evaluateLong ends evaluation as undecided and false ends it as a non-match;
        // only true goes on to the parameter conditions.
        Boolean countResult = FilterEvaluator2.evaluateLong(timestamp, filter.getFlagH());
        if (countResult == null) {
          result = null;
          break evaluation;
        }
        if (!countResult) {
          result = Boolean.FALSE;
          break evaluation;
        }
      }

      // An empty label in any parameter condition makes the filter undecided before any event
      // parameter is examined.
      Set<String> paramNames = new HashSet<>();
      for (ItemMessage param : filter.getItemsList()) {
        if (param.getLabel().isEmpty()) {
          component.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""),
              component.core.nameFormatter.formatEvent(eventName));
          result = null;
          break evaluation;
        }
        paramNames.add(param.getLabel());
      }

      CompactMap paramsMap = new CompactArrayMap<>();
      // Only event parameters named by the filter are copied, keyed by name, and a later parameter
      // with the same name replaces an earlier one. A named parameter with no long, double or
      // string value makes the result undecided.
      for (ItemProto eventParam : eventList.getEventsList()) {
        if (paramNames.contains(eventParam.getName())) {
          if (eventParam.hasLong()) {
            paramsMap.put(eventParam.getName(), eventParam.hasLong() ? Long.valueOf(eventParam.getLong()) : null);
          } else if (eventParam.hasDouble()) {
            paramsMap.put(eventParam.getName(), eventParam.hasDouble() ? Double.valueOf(eventParam.getDouble()) : null);
          } else if (eventParam.hasString()) {
            paramsMap.put(eventParam.getName(), eventParam.getString());
          } else {
            component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
                component.core.nameFormatter.formatEvent(eventName),
                component.core.nameFormatter.formatParam(eventParam.getName()));
            result = null;
            break evaluation;
          }
        }
      }

      // Conditions are checked in filter order, and the first one that is undecided or fails
      // settles the result.
      for (ItemMessage param : filter.getItemsList()) {
        // nullable is true only when the active flag is both present and set. It inverts the
        // condition, because a parameter result equal to it counts as a failure.
        boolean nullable = param.hasActive() && param.isActive();
        String filterParamName = param.getLabel();

        if (filterParamName.isEmpty()) {
          component.core.getLogger().warnLogger.logValue(StringTable.BarcodeHelper.decode(""),
              component.core.nameFormatter.formatEvent(eventName));
          result = null;
          break evaluation;
        }

        // A filter parameter that the event does not carry gives null here, which makes the event
        // a non-match rather than undecided.
        Object eventParamValue = paramsMap.getOrDefault(filterParamName, null);
        Boolean paramResult = null;
        // A long value needs a numeric condition (extra). Without one, a warning is logged and
        // paramResult stays null, so the result is undecided.
        if (eventParamValue instanceof Long) {
          if (!param.hasExtra()) {
            component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
                component.core.nameFormatter.formatEvent(eventName),
                component.core.nameFormatter.formatParam(filterParamName));
          } else {
            paramResult = FilterEvaluator2.evaluateLong((Long) eventParamValue, param.getExtra());
          }
        } else if (eventParamValue instanceof Double) {
          if (!param.hasExtra()) {
            component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
                component.core.nameFormatter.formatEvent(eventName),
                component.core.nameFormatter.formatParam(filterParamName));
          } else {
            double doubleValue = (Double) eventParamValue;
            try {
              // The double is converted exactly to BigDecimal and passed with its ulp, which is
              // the gap to the next representable double.
              paramResult = FilterEvaluator2.evaluateDecimal(new BigDecimal(doubleValue), param.getExtra(),
                  Math.ulp(doubleValue));
            } catch (NumberFormatException e) {
              // An unparseable value leaves the result undecided.
            }
          }
        } else if (eventParamValue instanceof String) {
          // A string condition (meta) is used first. Otherwise a numeric condition is applied only
          // when ProtoFormatter.isNumeric accepts the string, and every other case leaves
          // paramResult null.
          if (param.hasMeta()) {
            paramResult = FilterEvaluator2.evaluateString((String) eventParamValue, param.getMeta(),
                component.core.getLogger());
          } else if (!param.hasExtra()) {
            component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
                component.core.nameFormatter.formatEvent(eventName),
                component.core.nameFormatter.formatParam(filterParamName));
          } else {
            final String stringValue = (String) eventParamValue;
            if (!ProtoFormatter.isNumeric(stringValue)) {
              component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
                  component.core.nameFormatter.formatEvent(eventName),
                  component.core.nameFormatter.formatParam(filterParamName));
            } else {
              paramResult = FilterEvaluator2.evaluateNumericString(stringValue, param.getExtra());
            }
          }
        } else if (eventParamValue == null) {
          component.core.getLogger().verboseLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
              component.core.nameFormatter.formatEvent(eventName),
              component.core.nameFormatter.formatParam(filterParamName));
          result = Boolean.FALSE;
          break evaluation;
        } else {
          // Values of any other type are only warned about; paramResult stays null, so the result
          // is undecided.
          component.core.getLogger().warnLogger.logTwoValues(StringTable.BarcodeHelper.decode(""),
              component.core.nameFormatter.formatEvent(eventName),
              component.core.nameFormatter.formatParam(filterParamName));
        }

        if (paramResult == null) {
          result = null;
          break evaluation;
        }
        // Example: with the active flag set, a parameter whose condition holds gives true, which
        // equals nullable, so the event is a non-match. Without the flag, the same parameter
        // passes.
        if (paramResult == nullable) {
          result = Boolean.FALSE;
          break evaluation;
        }
      }
      result = Boolean.TRUE;
    }

    // An undecided result is logged as fixed text instead of null.
    Object loggedResult = result == null ? StringTable.BarcodeHelper.decode("") : result;
    component.core.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), loggedResult);

    if (result == null) {
      return false;
    }

    // cachedBool is set for any decided result, and cachedResult only for a match.
    cachedBool = Boolean.TRUE;
    if (!result) {
      return true;
    }
    cachedResult = Boolean.TRUE;

    // Filters without J/K/L flags store no timestamp, so a match ends here.
    if (earlyFiltering) {
      return true;
    }

    // Store the event start time, or the given timestamp, for the J/K/L flags.
    if (eventList.hasStartTime()) {
      // Nothing is stored when the event has no start time. With flag K the value goes to
      // cachedLong, otherwise to longValue. When useTimestampOnEvent and the H condition are both
      // present, the passed first or last timestamp replaces the start time, even when that
      // timestamp is null.
      final Long storedEventStartTs = eventList.getStartTime();
      if (filter.isFlagK()) {
        cachedLong = useTimestampOnEvent && filter.hasFlagH() ?
                firstTimestamp : storedEventStartTs;
      } else {
        longValue = useTimestampOnEvent && filter.hasFlagH() ?
                lastTimestamp : storedEventStartTs;
      }
    }
    return true;
  }


  /**
   * @param component Parent instance of AudienceFilterEvaluator
   * @param index     Filter response index in array list in parent
   */
  public FilterEvaluator(AudienceFilterEvaluator component, String cacheKey, int index, ItemListMessage filter) {
    // cacheKey and index go to FilterEvaluator2, and the filter reference is kept as given.
    super(cacheKey, index);
    this.component = component;
    this.filter = filter;
  }
}

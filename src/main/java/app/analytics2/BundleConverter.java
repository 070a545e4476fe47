/*
 * Renders analytics protos as indented text and converts event parameters between protos, maps and
 * Android bundles, with helpers for bit lists, parcels, gzip and hashing. The text methods all
 * write into one StringBuilder passed down the call chain. describeBatch and describeAppInfo open
 * the outer blocks, then hand nested messages to appendExperiment, appendFilters,
 * appendNumericField, appendResultMessage and appendTypedValue. Each of those writes its own
 * opening and closing lines through appendIndent and appendField. On the conversion side, toProto
 * and setParamValue write values into param builders, getParamValue and findParam read them back,
 * and mapToBundle and bundleToMap mirror each other with at most one level of nesting.
 */
package app.analytics2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.analytics.Protos;
import app.strings.StringTable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzkp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPOutputStream;

// Converts between event protos, maps and bundles, and formats them as text.
public final class BundleConverter extends FinishableTask {

  /**
   * The reporter is handed to FinishableTask; this class adds no fields of its own.
   */
  public BundleConverter(Checks reporter) {
    super(reporter);
  }

  /**
   * This class holds nothing that finishing would need to release, so the override is empty.
   */
  @Override
  public final void doFinish() {
    // No Work
  }

  /**
   * Each level adds two spaces, so an indent of 3 gives six spaces; zero or a negative indent adds
   * nothing.
   */
  public static final void appendIndent(final StringBuilder sb, final int indent) {
    for (int i = 0; i < indent; ++i) {
      sb.append("  ");
    }
  }

  /**
   * Writes a header at indent, the present fields at indent + 1 through appendField, and a closing
   * line back at indent. A null value writes nothing at all, not even the header, so callers can
   * pass absent messages straight through.
   */
  public static final void appendTypedValue(StringBuilder sb, int indent, String http, Protos.TypedValue2 data) {
    if (data == null) {
      return;
    }
    appendIndent(sb, indent);
    sb.append(http).append(StringTable.BarcodeHelper.decode(""));
    // Type codes 1 to 4 each get their own label. Any other code, including 0 or a negative value,
    // takes the default label, so an unknown type still prints a line rather than being dropped.
    if (data.hasType()) {
      String type;
      switch (data.getType()) {
        case 1:
          type = StringTable.BarcodeHelper.decode("");
          break;
        case 2:
          type = StringTable.BarcodeHelper.decode("");
          break;
        case 3:
          type = StringTable.BarcodeHelper.decode("");
          break;
        case 4:
          type = StringTable.BarcodeHelper.decode("");
          break;
        default:
          type = StringTable.BarcodeHelper.decode("");
          break;
      }
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), type);
    }
    if (data.hasStringValue()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), data.getStringValue());
    }
    if (data.hasLongValue()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), data.getLongValue());
    }
    if (data.hasDoubleValue()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), data.getDoubleValue());
    }
    if (data.hasBoolValue()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), data.getBoolValue());
    }
    appendIndent(sb, indent);
    sb.append(StringTable.BarcodeHelper.decode(""));
  }

  // Builds a string from three flag toggles.
  public static final String buildFlags(boolean enabled, boolean active, boolean ready) {
    // Labels are appended in the fixed order enabled, active, ready, with nothing added between
    // them. When all three are false the result is empty, and describeAppInfo relies on that to
    // omit the field.
    StringBuilder sb = new StringBuilder();
    if (enabled) {
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    if (active) {
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    if (ready) {
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    return sb.toString();
  }

  /**
   * Writes one line one level deeper than indent: the name, a separator, the value's toString and
   * a newline. A null value skips the line, which is how callers omit absent optional fields. An
   * empty string is not null, so it still prints a line.
   */
  public static final void appendField(StringBuilder sb, int indent, String quotedField, Object data) {
    if (data == null) {
      return;
    }
    appendIndent(sb, indent + 1);
    sb.append(quotedField).append(StringTable.BarcodeHelper.decode("")).append(data).append('\n');
  }

  // Returns the batch configuration as a human-friendly string.
  public final String describeBatch(Protos.ItemListBuilder config) {
    // Layout is the batch header, then a block per entry at indent 1 with its scalar fields at
    // indent 2. Events, traces and filters each open sub-blocks at indent 2, and their fields sit
    // at indent 3.
    StringBuilder sb = new StringBuilder();
    sb.append(StringTable.BarcodeHelper.decode(""));
    for (Protos.ClientConfig entry : config.getItemsList()) {
      // A null entry is skipped, so one missing item does not stop the rest of the batch from
      // being printed.
      if (entry == null) {
        continue;
      }
      appendIndent(sb, 1);
      sb.append(StringTable.BarcodeHelper.decode(""));
      if (entry.hasMode()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getMode());
      }
      com.google.android.gms.internal.measurement.LNgb1_2.A();
      // Category is printed only when the global flag is on, the app-level flag is on for this
      // entry's URL, and the field is present. Thanks to short-circuiting, the per-URL lookup is
      // made only when the global flag is on.
      if (AdParams.counters.isEnabled(null, SettingsRegistry.globalFlagSetting) && AdParams.counters.isEnabled(entry.getUrl(), SettingsRegistry.appFlagSetting) && entry.hasCategory()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getCategory());
      }
      // Fields with no has-check are passed every time and print whenever the getter gives a
      // non-null value, even an empty one.
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getName());
      if (entry.hasBytesSent()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getBytesSent());
      }
      if (entry.hasLastUpdate()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getLastUpdate());
      }
      if (entry.hasDuration()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getDuration());
      }
      if (entry.hasStartTime()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getStartTime());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getComment());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getToken());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getUrl());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getHost());
      if (entry.hasRetryCount()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getRetryCount());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getDescription());
      if (entry.hasLastSeenTime()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getLastSeenTime());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getLabel());
      if (entry.hasUserId()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getUserId());
      }
      if (entry.hasSessionId()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getSessionId());
      }
      if (entry.hasDeviceTime()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getDeviceTime());
      }
      if (entry.hasNextTick()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getNextTick());
      }
      if (entry.hasElapsed()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getElapsed());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getSubtitle());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getTitle());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getRegion());
      if (entry.hasFlagged()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getFlagged());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getAppVersion());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getDeviceModel());
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getTag());
      if (entry.hasLevel()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getLevel());
      }
      if (entry.hasSampleRate()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getSampleRate());
      }
      if (entry.hasEnabled()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getEnabled());
      }
      appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getSummary());
      if (entry.hasPid()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getPid());
      }
      if (entry.hasOrigin()) {
        appendField(sb, 1, StringTable.BarcodeHelper.decode(""), entry.getOrigin());
      }
      // The list and each element are null-checked. Optional numeric fields are turned into null
      // when absent, so appendField drops them instead of printing a default 0.
      List<Protos.MeasurementEvent> events = entry.getEntriesList();
      if (events != null) {
        for (Protos.MeasurementEvent e : events) {
          if (e == null) {
            continue;
          }
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), e.hasCount() ? Long.valueOf(e.getCount()) : null);
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), AdParams.nameFormatter.formatUserPropertyName(e.getName()));
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), e.getLabel());
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), e.hasTimestamp() ? Long.valueOf(e.getTimestamp()) : null);
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), e.hasScore() ? Double.valueOf(e.getScore()) : null);
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
      }
      List<Protos.ProtoRequest> traces = entry.getTagsList();
      if (traces != null) {
        for (Protos.ProtoRequest t : traces) {
          if (t == null) {
            continue;
          }
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
          if (t.hasVersion()) {
            appendField(sb, 2, StringTable.BarcodeHelper.decode(""), t.getVersion());
          }
          if (t.hasEnabled()) {
            appendField(sb, 2, StringTable.BarcodeHelper.decode(""), t.isEnabled());
          }
          // The primary batch is always passed and the secondary only when present.
          // appendNumericField uses fixed indents of 3 and 4, whatever this block's depth is.
          appendNumericField(sb, StringTable.BarcodeHelper.decode(""), t.getPrimary());
          if (t.hasSecondary()) {
            appendNumericField(sb, StringTable.BarcodeHelper.decode(""), t.getSecondary());
          }
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
      }
      List<Protos.EventListMessage> filters = entry.getItemsList();
      if (filters != null) {
        for (Protos.EventListMessage filter : filters) {
          if (filter == null) {
            continue;
          }
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
          appendField(sb, 2, StringTable.BarcodeHelper.decode(""), AdParams.nameFormatter.formatEventName(filter.getName()));
          if (filter.hasStartTime()) {
            appendField(sb, 2, StringTable.BarcodeHelper.decode(""), filter.getStartTime());
          }
          if (filter.hasEndTime()) {
            appendField(sb, 2, StringTable.BarcodeHelper.decode(""), filter.getEndTime());
          }
          if (filter.hasSequence()) {
            appendField(sb, 2, StringTable.BarcodeHelper.decode(""), filter.getSequence());
          }
          // Nested params are rendered only when the filter has some; appendFilters places them
          // one level below indent 2.
          if (filter.getEventsCount() != 0) {
            appendFilters(sb, 2, filter.getEventsList());
          }
          appendIndent(sb, 2);
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
      }
      appendIndent(sb, 1);
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    return com.anythink.basead.click.SXt7_2.A("", sb);
  }

  // Returns a human-friendly string of the app info.
  public final String describeAppInfo(Protos.ConfigMessage2 info) {
    // appendField adds one level to the indent it gets, so fields passed with 0 land at indent 1,
    // level with the experiment block opened with 1.
    StringBuilder sb = new StringBuilder();
    sb.append(StringTable.BarcodeHelper.decode(""));
    if (info.hasName()) {
      appendField(sb, 0, StringTable.BarcodeHelper.decode(""), info.getCount());
    }
    appendField(sb, 0, StringTable.BarcodeHelper.decode(""), AdParams.nameFormatter.formatUserPropertyName(info.getName()));
    String flags = buildFlags(info.isEnabled(), info.isActive(), info.isReady());
    // An empty flags string means none of the three flags is set, so the line is left out instead
    // of printing an empty value.
    if (!flags.isEmpty()) {
      appendField(sb, 0, StringTable.BarcodeHelper.decode(""), flags);
    }
    appendExperiment(sb, 1, info.getConfig());
    // The closing line is appended to the same builder before the whole text is returned.
    return sb.append(StringTable.BarcodeHelper.decode("")).toString();
  }

  /**
   * A null entry writes nothing. The optional meta and extra messages are delegated one level
   * deeper, and each writes its own opening and closing lines inside this block.
   */
  public final void appendExperiment(StringBuilder sb, int indent, Protos.ItemMessage entry) {
    if (entry == null) {
      return;
    }
    appendIndent(sb, indent);
    sb.append(StringTable.BarcodeHelper.decode(""));
    if (entry.hasActive()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), entry.isActive());
    }
    if (entry.hasLabel()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), AdParams.nameFormatter.formatParamName(entry.getLabel()));
    }
    if (entry.hasMeta()) {
      appendResultMessage(sb, indent + 1, entry.getMeta());
    }
    if (entry.hasExtra()) {
      appendTypedValue(sb, indent + 1, StringTable.BarcodeHelper.decode(""), entry.getExtra());
    }
    appendIndent(sb, indent);
    sb.append(StringTable.BarcodeHelper.decode(""));
  }

  /**
   * Recurses through nested params. Each call places its params at indent + 1, their fields one
   * level further, and nested lists recurse with indent + 1 again. For example, a call with 2 puts
   * params at 3, their fields at 4, nested params at 4 and the nested fields at 5. A null list
   * writes nothing, and null elements are skipped.
   */
  public final void appendFilters(StringBuilder sb, int indent, List<Protos.ItemProto> filters) {
    if (filters == null) {
      return;
    }
    int newIndent = indent + 1;
    for (Protos.ItemProto r : filters) {
      if (r == null) {
        continue;
      }
      appendIndent(sb, newIndent);
      sb.append(StringTable.BarcodeHelper.decode(""));
      // Each optional value becomes null when absent, so only the present ones print. Names pass
      // through formatParamName first.
      appendField(sb, newIndent, StringTable.BarcodeHelper.decode(""), r.hasName() ? AdParams.nameFormatter.formatParamName(r.getName()) : null);
      appendField(sb, newIndent, StringTable.BarcodeHelper.decode(""), r.hasStringValue() ? r.getStringValue() : null);
      appendField(sb, newIndent, StringTable.BarcodeHelper.decode(""), r.hasLongValue() ? r.getLongValue() : null);
      appendField(sb, newIndent, StringTable.BarcodeHelper.decode(""), r.hasDoubleValue() ? r.getDoubleValue() : null);
      if (r.getNestedCount() > 0) {
        appendFilters(sb, newIndent, r.getNestedList());
      }
      appendIndent(sb, newIndent);
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
  }

  /**
   * Writes a result block at indent, with codes 1 to 6 mapped to their own labels and every other
   * code to the default label. Details, when there are any, are listed one per line at indent + 2
   * beneath a heading at indent + 1.
   */
  private final void appendResultMessage(StringBuilder sb, int indent, Protos.ResultMessage result) {
    if (result == null) {
      return;
    }
    appendIndent(sb, indent);
    sb.append(StringTable.BarcodeHelper.decode(""));
    if (result.hasCode()) {
      String codeStr;
      switch (result.getCodeOrDefault()) {
        case 1:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        case 2:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        case 3:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        case 4:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        case 5:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        case 6:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
        default:
          codeStr = StringTable.BarcodeHelper.decode("");
          break;
      }
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), codeStr);
    }
    if (result.hasOk()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), result.getMessage());
    }
    if (result.isOk()) {
      appendField(sb, indent, StringTable.BarcodeHelper.decode(""), result.getOk());
    }
    if (result.getDetailsCount() > 0) {
      appendIndent(sb, indent + 1);
      sb.append(StringTable.BarcodeHelper.decode(""));
      for (String detail : result.getDetailsList()) {
        appendIndent(sb, indent + 2);
        sb.append(detail).append("\n");
      }
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    appendIndent(sb, indent);
    sb.append(StringTable.BarcodeHelper.decode(""));
  }

  /**
   * Indents here are fixed at 3 for the block and 4 for its lines, whatever the caller's depth. A
   * null proto writes nothing. Each of the four lists prints on one line only when it is
   * non-empty.
   */
  public static final void appendNumericField(StringBuilder sb, String tag, Protos.EventBatch proto) {
    if (proto == null) {
      return;
    }
    appendIndent(sb, 3);
    sb.append(tag).append(StringTable.BarcodeHelper.decode(""));
    if (proto.getFlagsCount() != 0) {
      appendIndent(sb, 4);
      sb.append(StringTable.BarcodeHelper.decode(""));
      int i = 0;
      for (Long flag : proto.getFlagsList()) {
        // The counter only suppresses the separator before the first item. For example, flags [5,
        // 9] print as 5, then the separator, then 9.
        if (i != 0) {
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
        sb.append(flag);
        i++;
      }
      sb.append('\n');
    }
    if (proto.getValuesCount() != 0) {
      appendIndent(sb, 4);
      sb.append(StringTable.BarcodeHelper.decode(""));
      int i = 0;
      for (Long value : proto.getValuesList()) {
        if (i != 0) {
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
        sb.append(value);
        i++;
      }
      sb.append('\n');
    }
    if (proto.getEventsCount() != 0) {
      appendIndent(sb, 4);
      sb.append(StringTable.BarcodeHelper.decode(""));
      int i = 0;
      for (Protos.TimedValueMessage event : proto.getEventsList()) {
        if (i != 0) {
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
        // When count or timestamp is absent, StringBuilder.append receives a null Object and
        // writes the text null, so the pair keeps its position in the line.
        sb.append(event.hasCount() ? Integer.valueOf(event.getCount()) : null);
        sb.append(StringTable.BarcodeHelper.decode(""));
        sb.append(event.hasTimestamp() ? Long.valueOf(event.getTimestamp()) : null);
        i++;
      }
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    if (proto.getRecordsCount() != 0) {
      appendIndent(sb, 4);
      sb.append(StringTable.BarcodeHelper.decode(""));
      int i = 0;
      // Each record prints its value followed by its own list of longs. That inner list uses a
      // separate counter j, so its separators restart for every record.
      for (Protos.IntListMessage filter : proto.getRecordsList()) {
        if (i != 0) {
          sb.append(StringTable.BarcodeHelper.decode(""));
        }
        sb.append(filter.hasValue() ? Integer.valueOf(filter.getValue()) : null);
        sb.append(StringTable.BarcodeHelper.decode(""));
        int j = 0;
        for (Long value : filter.getValuesList()) {
          final long cond = value;
          if (j != 0) {
            sb.append(StringTable.BarcodeHelper.decode(""));
          }
          sb.append(cond);
          j++;
        }
        sb.append(StringTable.BarcodeHelper.decode(""));
        i++;
      }
      sb.append(StringTable.BarcodeHelper.decode(""));
    }
    appendIndent(sb, 3);
    sb.append(StringTable.BarcodeHelper.decode(""));
  }

  // Checks whether the value matches the name pattern and is at most 310 characters long.
  public static boolean isValidName(String value) {
    // The null check comes first because String.matches on null would throw. String.matches
    // requires the pattern to cover the whole string, not just a part of it.
    return value != null && value.matches(StringTable.BarcodeHelper.decode("")) && value.length() <= 310;
  }

  /**
   * The result depends only on app, which must be non-null. It is true when either the app
   * instance id or the installer package is non-empty; TextUtils.isEmpty treats null and the empty
   * string the same way.
   */
  public static final boolean isValidIdentity(EventParcel event, AppMetadata app) {
    Validation.Preconditions.checkNotNull(app);
    return !TextUtils.isEmpty(app.appInstanceId) || !TextUtils.isEmpty(app.installerPackage);
  }

  /**
   * A null value fails checkNotNull before anything changes. Otherwise all three value slots are
   * cleared first, so at most one holds a value afterwards. An unsupported type, such as Integer
   * or Boolean, is only logged, which leaves the property with no value at all.
   */
  public final void setUserPropertyValue(Protos.EventBuilder dest, Object value) {
    Validation.Preconditions.checkNotNull(value);
    // copyOnWrite precedes each static mutation of dest.instance, as protobuf-lite builders need
    // before their instance is changed in place.
    dest.copyOnWrite();
    Protos.MeasurementEvent.clearLabel((Protos.MeasurementEvent) dest.instance);
    dest.copyOnWrite();
    Protos.MeasurementEvent.clearTimestamp((Protos.MeasurementEvent) dest.instance);
    dest.copyOnWrite();
    Protos.MeasurementEvent.clearScore((Protos.MeasurementEvent) dest.instance);
    if (value instanceof String) {
      dest.copyOnWrite();
      Protos.MeasurementEvent.setLabel((Protos.MeasurementEvent) dest.instance, (String) value);
    } else if (value instanceof Long) {
      dest.setTimestamp((Long) value);
    } else if (value instanceof Double) {
      dest.copyOnWrite();
      Protos.MeasurementEvent.setScore((Protos.MeasurementEvent) dest.instance, (Double) value);
    } else {
      AdParams.instance().logger.log(StringTable.BarcodeHelper.decode(""), value);
    }
  }

  /**
   * The end time comes from the event's previous timestamp. Then one param is added per bundle
   * key, in the bundle's key order. A null value makes checkNotNull throw, which aborts the whole
   * conversion.
   */
  public final Protos.EventListMessage toProto(EventRecord event) {
    Protos.EventListBuilder proto = Protos.EventListMessage.newBuilder();
    proto.copyOnWrite();
    Protos.EventListMessage.setEndTime((Protos.EventListMessage) proto.instance, event.previousTimestamp);
    for (String key : event.params.bundle.keySet()) {
      Protos.ParamsBuilder paramBuilder = Protos.ItemProto.newBuilder();
      paramBuilder.setName(key);
      Object value = event.params.getValue(key);
      Validation.Preconditions.checkNotNull(value);
      setParamValue(paramBuilder, value);
      proto.setItemBuilder(paramBuilder);
    }
    return (Protos.EventListMessage) proto.build();
  }

  /**
   * Clears all four value slots first, so the param carries only the value written below. Strings
   * are stored through setOrigin, Longs and Doubles directly. A type that matches no branch is
   * logged and leaves the param with no value.
   */
  public final void setParamValue(Protos.ParamsBuilder dest, Object param) {
    dest.copyOnWrite();
    Protos.ItemProto.clearStringValue((Protos.ItemProto) dest.instance);
    dest.copyOnWrite();
    Protos.ItemProto.clearLongValue((Protos.ItemProto) dest.instance);
    dest.copyOnWrite();
    Protos.ItemProto.clearDoubleValue((Protos.ItemProto) dest.instance);
    dest.copyOnWrite();
    Protos.ItemProto.clearNested((Protos.ItemProto) dest.instance);
    if (param instanceof String) {
      dest.setOrigin((String) param);
    } else if (param instanceof Long) {
      dest.setLongValue((Long) param);
    } else if (param instanceof Double) {
      dest.copyOnWrite();
      Protos.ItemProto.setDoubleValue((Protos.ItemProto) dest.instance, (Double) param);
    } else if (param instanceof Bundle[]) {
      // Each non-null bundle becomes one ItemProto whose nested list holds its Long, String and
      // Double entries. For example, [{a: 1L, b: true}, {c: bundle}, null] yields one entry
      // holding only a: b and c have unsupported types, the second bundle therefore adds nothing,
      // and the null is skipped.
      final Bundle[] bundleArray = (Bundle[]) param;
      List<Protos.ItemProto> entries = new ArrayList<>();
      int bundleLength = bundleArray.length;
      for (int j = 0; j < bundleLength; ++j) {
        Bundle bundle = bundleArray[j];
        if (bundle != null) {
          Protos.ItemBuilder bp = Protos.ItemProto.newBuilder();
          for (String key : bundle.keySet()) {
            Protos.ParamsBuilder paramBuilder = Protos.ItemProto.newBuilder();
            paramBuilder.setName(key);
            Object value = bundle.get(key);
            if (value instanceof Long) {
              paramBuilder.setLongValue((Long) value);
            } else if (value instanceof String) {
              paramBuilder.setOrigin((String) value);
            } else if (value instanceof Double) {
              paramBuilder.copyOnWrite();
              Protos.ItemProto.setDoubleValue((Protos.ItemProto) paramBuilder.instance, (Double) value);
            } else {
              // Unsupported inner values are skipped without a log entry, unlike unsupported
              // top-level params.
              continue;
            }
            bp.copyOnWrite();
            Protos.ItemProto.addNested((Protos.ItemProto) bp.instance, (Protos.ItemProto) paramBuilder.build());
          }
          // A bundle with no supported entries is dropped, so the list can be shorter than the
          // array, or empty.
          if (((Protos.ItemProto) bp.instance).getNestedCount() > 0) {
            entries.add((Protos.ItemProto) bp.build());
          }
        }
      }
      dest.copyOnWrite();
      Protos.ItemProto.addAllNested((Protos.ItemProto) dest.instance, entries);
    } else {
      AdParams.instance().logger.log(StringTable.BarcodeHelper.decode(""), param);
    }
  }

  /**
   * Returns the first present value in the order string, long, double, nested. Nested params are
   * rebuilt into a Bundle[] that mirrors setParamValue: only string, long and double inner values
   * survive, and empty bundles are left out. The result is null when the param is missing or has
   * no value.
   */
  public static final Object getParamValue(Protos.EventListMessage event, String name) {
    Protos.ItemProto param = findParam(event, name);
    if (param != null) {
      if (param.hasStringValue()) {
        return param.getStringValue();
      } else if (param.hasLongValue()) {
        return param.getLongValue();
      } else if (param.hasDoubleValue()) {
        return param.getDoubleValue();
      } else if (param.getNestedCount() > 0) {
        List<Protos.ItemProto> nested = param.getNestedList();
        List<Bundle> bundles = new ArrayList<>();
        for (Protos.ItemProto bundleResult : nested) {
          if (bundleResult == null) {
            continue;
          }
          Bundle bundle = new Bundle();
          for (Protos.ItemProto res : bundleResult.getNestedList()) {
            if (res.hasStringValue()) {
              bundle.putString(res.getName(), res.getStringValue());
            } else if (res.hasLongValue()) {
              bundle.putLong(res.getName(), res.getLongValue());
            } else if (res.hasDoubleValue()) {
              bundle.putDouble(res.getName(), res.getDoubleValue());
            }
          }
          if (!bundle.isEmpty()) {
            bundles.add(bundle);
          }
        }
        // The array can be empty when every nested bundle rebuilt with no entries.
        return (Bundle[]) bundles.toArray(new Bundle[bundles.size()]);
      }
    }
    return null;
  }

  public final EventParcel toEvent(Protos.EventData event) {
    // Passing true lets one level of list values become bundle arrays. The origin keeps its
    // default unless the params contain the key with a non-null value, which is then turned into
    // text with toString.
    Bundle params = mapToBundle(event.params, true);
    String origin = StringTable.BarcodeHelper.decode("");
    if (params.containsKey(StringTable.BarcodeHelper.decode(""))) {
      Object value = params.get(StringTable.BarcodeHelper.decode(""));
      if (value != null) {
        origin = value.toString();
      }
    }
    // The name is decoded first, and the raw name is used when decoding returns null.
    String name = StringDecoder.decodeForward(event.name);
    if (name == null) {
      name = event.name;
    }
    return new EventParcel(name, new EventParams(params), origin, event.timestamp);
  }

  // Returns whether the time difference is outside the grace period.
  public final boolean isExpired(long time, long grace) {
    // A zero time or a non-positive grace counts as expired without reading the clock. Otherwise
    // the absolute gap is compared, so times in the future also expire once past the grace. For
    // example, with time at now - 5000 and grace 3000, 5000 > 3000 gives true, while a gap of
    // exactly 3000 does not expire.
    if (time == 0 || grace <= 0) {
      return true;
    }

    Objects.requireNonNull(AdParams.clock);
    return Math.abs(System.currentTimeMillis() - time) > grace;
  }

  /**
   * A null input gives null. The Parcel comes from the pool and is always recycled in finally,
   * including on return and on exceptions. Only SafeParcelReader.ParseException is caught and
   * turned into null; other exceptions propagate once the parcel has been recycled.
   */
  public final Parcelable parseParcelable(byte[] input, Parcelable.Creator creator) {
    if (input == null) {
      return null;
    }

    Parcel parcel = Parcel.obtain();

    try {
      parcel.unmarshall(input, 0, input.length);
      // Rewinding is required because unmarshall leaves the data position at the end, and the
      // creator must read from the start.
      parcel.setDataPosition(0);
      return (Parcelable) creator.createFromParcel(parcel);
    } catch (SafeParcelReader.ParseException e) {
      AdParams.instance().logger.warn(StringTable.BarcodeHelper.decode(""));
      return null;
    } finally {
      parcel.recycle();
    }
  }

  /**
   * Null values are kept as null strings, Long and Double keep their types, and every other
   * non-list value is stored as its toString, so an Integer 5 becomes "5". Lists must contain
   * maps. A list at the top level becomes a Parcelable array of child bundles, while a list inside
   * a child is dropped together with its key.
   */
  public final Bundle mapToBundle(Map<String, Object> map, boolean appendValues) {
    Bundle bundle = new Bundle();
    for (String key : map.keySet()) {
      Object value = map.get(key);
      if (value == null) {
        bundle.putString(key, null);
      } else if (value instanceof Long) {
        bundle.putLong(key, (Long) value);
      } else if (value instanceof Double) {
        bundle.putDouble(key, (Double) value);
      } else if (value instanceof ArrayList) {
        if (appendValues) {
          List<Map<String, Object>> mapList = (ArrayList) value;
          List<Bundle> bundles = new ArrayList<>();
          int mapListSize = mapList.size();
          for (int i = 0; i < mapListSize; ++i) {
            bundles.add(mapToBundle(mapList.get(i), false));
          }
          bundle.putParcelableArray(key, bundles.toArray(new Parcelable[0]));
        }
      } else {
        bundle.putString(key, value.toString());
      }
    }
    return bundle;
  }

  /**
   * This reverses mapToBundle. A Parcelable[], an ArrayList or a single Bundle becomes a list of
   * child maps at the top level, and only Bundle elements are kept. Inside a child such a key is
   * omitted. Null values are left out, whereas mapToBundle keeps them as null strings. For
   * example, {n: 5L, xs: [{a: "x"}]} survives a round trip unchanged.
   */
  public final Map<String, Object> bundleToMap(Bundle bundle, boolean appendValues) {
    Map<String, Object> result = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value instanceof Parcelable[] || value instanceof ArrayList || value instanceof Bundle) {
        if (appendValues) {
          List<Map<String, Object>> children = new ArrayList<>();
          if (value instanceof Parcelable[]) {
            for (Parcelable entry : (Parcelable[]) value) {
              if (entry instanceof Bundle) {
                children.add(bundleToMap((Bundle) entry, false));
              }
            }
          } else if (value instanceof ArrayList) {
            List<Object> entries = (ArrayList<Object>) value;
            int entriesSize = entries.size();
            for (int i = 0; i < entriesSize; ++i) {
              Object entry = entries.get(i);
              if (entry instanceof Bundle) {
                children.add(bundleToMap((Bundle) entry, false));
              }
            }
          } else if (value instanceof Bundle) {
            children.add(bundleToMap((Bundle) value, false));
          }
          result.put(key, children);
        }
      } else if (value != null) {
        result.put(key, value);
      }
    }
    return result;
  }

  /**
   * Linear search that returns the first param whose name matches, or null when none matches. A
   * null name never matches, because equals(null) is false.
   */
  public static final Protos.ItemProto findParam(Protos.EventListMessage event, String name) {
    for (Protos.ItemProto param : event.getEventsList()) {
      if (param.getName().equals(name)) {
        return param;
      }
    }
    return null;
  }

  /**
   * Returns the index of the first entry whose name equals paramName, or -1. The builder's
   * instance is read again on each pass, and a null paramName throws.
   */
  public static int indexOfEvent(Protos.Builder batch, String paramName) {
    for (int i = 0; i < ((Protos.ClientConfig) batch.instance).getEntriesCount(); ++i) {
      if (paramName.equals(((Protos.ClientConfig) batch.instance).getEntries(i).getName())) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Replacing at the found index keeps the param's position; otherwise the param is appended at
   * the end. Only Long values are stored, so any other value gives a param that carries just the
   * name, which still replaces an existing match.
   */
  public static final void putParam(Protos.EventListBuilder event, String name, Object value) {
    // Search for param by name.
    int presetIndex = -1;
    List<Protos.ItemProto> params = event.getItemsView();
    for (int i = 0; i < params.size(); ++i) {
      if (name.equals(params.get(i).getName())) {
        presetIndex = i;
        break;
      }
    }

    Protos.ParamsBuilder paramBuilder = Protos.ItemProto.newBuilder();
    paramBuilder.setName(name);
    if (value instanceof Long) {
      paramBuilder.setLongValue((Long) value);
    }

    // Finally, update or add the new param.
    if (presetIndex >= 0) {
      event.copyOnWrite();
      Protos.EventListMessage.setEvent((Protos.EventListMessage) event.instance, presetIndex, (Protos.ItemProto) paramBuilder.build());
    } else {
      event.setItemBuilder(paramBuilder);
    }
  }

  /**
   * Works on a copy, so the input list is left unchanged. Bit n lives in word n / 64 at position n
   * % 64; for example, index 70 clears bit 6 of word 1. Negative indices and indices past the last
   * word are logged and skipped.
   */
  public final List<Long> clearBits(List<Long> bitfield, List<Integer> indicies) {
    ArrayList<Long> result = new ArrayList<>(bitfield);
    for (int index : indicies) {
      if (index < 0) {
        AdParams.instance().metrics.log(StringTable.BarcodeHelper.decode(""), index);
        continue;
      }
      int arrayIndex = index / 64;
      if (arrayIndex >= result.size()) {
        AdParams.instance().metrics.recordOutOfRange(StringTable.BarcodeHelper.decode(""), index, result.size());
        continue;
      }
      result.set(arrayIndex, result.get(arrayIndex) & ~(1L << (index % 64)));
    }

    // Remove trailing empties
    for (int j = result.size(); j-- > 0 && result.get(j) == 0; ) {
      result = new ArrayList<Long>(result.subList(0, j));
    }
    return result;
  }

  /**
   * Packs bits in the same layout that clearBits and isBitSet use: bit n goes into word n / 64 at
   * position n % 64. The word count comes from the highest set bit, so an empty BitSet gives an
   * empty list and a set with only bit 64 gives [0, 1].
   */
  public static List<Long> toLongList(BitSet source) {
    int length = (source.length() + 63) / 64;
    List<Long> result = new ArrayList<>(length);
    for (int i = 0; i < length; i++) {
      long value = 0;
      for (int j = 0; j < 64; j++) {
        int index = i * 64 + j;
        if (index >= source.length()) {
          break;
        }
        if (source.get(index)) {
          value |= 1L << j;
        }
      }
      result.add(value);
    }
    return result;
  }

  /**
   * An index beyond the covered words returns false instead of throwing. For example, index 130 on
   * a two-word list is past 128 covered bits, so the result is false.
   */
  public static boolean isBitSet(List<Long> field, int index) {
    if (index < field.size() * 64) {
      long value = field.get(index / 64);
      if ((value & (1L << (index % 64))) != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * The shared registry is read again inside the class lock, so two threads that both saw null do
   * not each create one. If create returns null, the fallback merge uses the empty registry.
   * message must be an ItemBuilder or the cast fails, and the content is merged into that same
   * builder, which is then returned.
   */
  public static Protos.MessageBase parseFrom(Protos.MessageBase message, byte[] content) throws zzkp {
    Class<Protos.ExtensionRegistry> registryClass = Protos.ExtensionRegistry.class;
    Protos.ExtensionRegistry registry = Protos.ExtensionRegistry.cached;
    if (registry == null) {
      // Lazily create the shared registry once.
      synchronized (registryClass) {
        registry = Protos.ExtensionRegistry.cached;
        if (registry == null) {
          registry = Protos.ExtensionRegistryFactory.create();
          Protos.ExtensionRegistry.cached = registry;
        }
      }
    }
    if (registry != null) {
      Protos.AbstractBuilder builder = (Protos.AbstractBuilder) message;
      Objects.requireNonNull(builder);
      int length = content.length;
      Protos.ItemBuilder itemBuilder = (Protos.ItemBuilder) builder;
      itemBuilder.mergeFrom(content, length, registry);
      return itemBuilder;
    }
    Protos.AbstractBuilder builder = (Protos.AbstractBuilder) message;
    Objects.requireNonNull(builder);
    int length = content.length;
    Protos.ItemBuilder itemBuilder = (Protos.ItemBuilder) builder;
    itemBuilder.mergeFrom(content, length, Protos.ExtensionRegistry.EMPTY);
    return itemBuilder;
  }

  /**
   * The gzip stream must be closed before the bytes are read, because closing writes the gzip
   * trailer. Closing a ByteArrayOutputStream has no effect on its contents. An IOException is
   * logged and rethrown, so callers still see the failure.
   */
  public final byte[] gzip(byte[] data) throws IOException {
    try {
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      OutputStream gzipOut = new GZIPOutputStream(byteOut);
      gzipOut.write(data);
      gzipOut.close();
      byteOut.close();
      return byteOut.toByteArray();
    } catch (IOException e) {
      AdParams.instance().logger.log(StringTable.BarcodeHelper.decode(""), e);
      throw e;
    }
  }

  /**
   * Must run on the scheduler's thread, as checkOnThread enforces. The input bytes are hashed and
   * the digest is folded into a long by bytesToLong. When no MessageDigest is available the method
   * logs and returns 0, which cannot be told apart from a real hash that folds to 0.
   */
  public final long hashToLong(byte[] digest) {
    AdParams.scheduler().checkOnThread();
    MessageDigest messageDigest = EventParamValidator.getMessageDigest();
    if (messageDigest == null) {
      AdParams.instance().logger.warn(StringTable.BarcodeHelper.decode(""));
      return 0;
    }
    final byte[] result = messageDigest.digest(digest);
    return EventParamValidator.bytesToLong(result);
  }
}

/*
 * Holds a message's scalar, string and list fields, with two int words of presence bits beside
 * them. Static setters take the message first, store the value and OR in that field's mask, and
 * most string setters reject null before doing so. Scalar clear methods AND with the mask's
 * complement and restore the default, copying strings from DEFAULT_INSTANCE. Repeated fields start
 * as shared empty lists and are replaced by a grown mutable list before any add, set or remove.
 * dynamicMethod answers the base class's requests for schema info, new instances, a builder or the
 * default instance, which the static block creates and registers.
 */
package app.analytics;

import android.os.Build;

import java.util.List;
import java.util.Objects;

public final class ClientConfig extends MessageBase implements ValueProvider {
  /**
   * Presence word for most fields. Setters OR in a field's mask and clear methods AND with its
   * complement; for example, setAppVersion sets 128 and clearAppVersion masks with -129, which is
   * ~128.
   */
  private int bitField0;
  /**
   * Second presence word, used by pid (2), token (4), duration (16), bootTime (32), origin (128),
   * category (8192) and extra (16384). Mask 4 means sessionId in bitField0 but token here, so the
   * word matters as much as the mask.
   */
  private int bitField1;
  private int mode;
  public static final int VERSION = 0;
  /**
   * Instance holding only initial values. Clear methods copy string defaults from it, and
   * dynamicMethod and createBuilder start from it.
   */
  private static final ClientConfig DEFAULT_INSTANCE;
  private String name = "";
  private String appVersion = "";
  private long deviceTime;
  private long userId;
  private String deviceModel = "";
  private int level;
  private String comment = "";
  private String origin = "";
  private long duration;
  private int retryCount;
  private boolean flagged;
  private String tag = "";
  private String summary = "";
  private String category = "";
  /**
   * Repeated fields start as a shared EMPTY list and are swapped for a mutable list before the
   * first change. tags, items, entries and extras use ObjectList, while flags uses an int list.
   */
  private ObjectList tags = EmptyObjectList.EMPTY;
  private String token = "";
  private String title = "";
  private int pid;
  private String description = "";
  private boolean enabled;
  private String label = "";
  private int sampleRate;
  private String alias = "";
  private String subtitle = "";
  private String host = "";
  private ValueList flags = IntValueList.EMPTY;
  private long elapsed;
  private ObjectList items = EmptyObjectList.EMPTY;
  private long lastSeenTime;
  private long sessionId;
  private String url = "";
  private long bootTime;
  private String locale = "";
  private String region = "";
  private String extra = "";
  private long startTime;
  private long deviceId;
  private String note = "";
  private ObjectList entries = EmptyObjectList.EMPTY;
  private long lastUpdate;
  private ObjectList extras = EmptyObjectList.EMPTY;
  private long nextTick;
  private long bytesSent;
  private int batchSize;
  private int maxDepth;
  private int priority;
  private boolean debuggable;
  private boolean verbose;
  private String variant = "";
  private ConfigSection section;
  private ConfigDetails details;

  public ClientConfig() {
  }

  /**
   * requireNonNull throws before the bit is touched, so a null argument leaves both bitField1 and
   * token unchanged.
   */
  public static void setToken(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField1 |= 4;
    clientConfig.token = str;
  }

  public static void setPid(ClientConfig clientConfig, int i) {
    clientConfig.bitField1 |= 2;
    clientConfig.pid = i;
  }

  /**
   * ensureEntriesMutable runs first, so the add never writes into the shared empty list.
   * setEntries and removeEntries follow the same order.
   */
  public static void addEntries(ClientConfig clientConfig, MeasurementEvent measurementEvent) {
    clientConfig.ensureEntriesMutable();
    clientConfig.entries.add(measurementEvent);
  }

  public static void setFlagged(ClientConfig clientConfig, boolean z) {
    clientConfig.bitField0 |= 131072;
    clientConfig.flagged = z;
  }

  /**
   * Makes items mutable first, then passes the iterable and the reassigned field to B_2.J4fluk, so
   * the call sees the mutable list rather than the old one.
   */
  public static void addAllItems(ClientConfig clientConfig, Iterable iterable) {
    clientConfig.ensureItemsMutable();
    com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, clientConfig.items);
  }

  public static void setElapsed(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 32;
    clientConfig.elapsed = j;
  }

  /**
   * Resets to the shared empty list and touches no presence bit, because no list field has one
   * here. The next addAllTags grows it again.
   */
  public static void clearTags(ClientConfig clientConfig) {
    clientConfig.tags = EmptyObjectList.EMPTY;
  }

  /**
   * Same reset for items; any mutator called afterwards goes through ensureItemsMutable again.
   */
  public static void clearItems(ClientConfig clientConfig) {
    clientConfig.items = EmptyObjectList.EMPTY;
  }

  /**
   * The list is made mutable before set, so the shared empty instance is never changed in place.
   */
  public static void setItems(ClientConfig clientConfig, int i, EventListMessage eventListMessage) {
    clientConfig.ensureItemsMutable();
    clientConfig.items.set(i, eventListMessage);
  }

  public static void addItems(ClientConfig clientConfig, EventListMessage eventListMessage) {
    clientConfig.ensureItemsMutable();
    clientConfig.items.add(eventListMessage);
  }

  public static void removeItems(ClientConfig clientConfig, int i) {
    clientConfig.ensureItemsMutable();
    clientConfig.items.remove(i);
  }

  public static void setEntries(ClientConfig clientConfig, int i, MeasurementEvent measurementEvent) {
    clientConfig.ensureEntriesMutable();
    clientConfig.entries.set(i, measurementEvent);
  }

  /**
   * Inlines the check that ensureItemsMutable does for items. The field is reassigned before
   * B_2.J4fluk is called, so the call works on the mutable list.
   */
  public static void addAllTags(ClientConfig clientConfig, Iterable iterable) {
    ObjectList tags = clientConfig.tags;
    if (!tags.isMutable()) {
      clientConfig.tags = growList(tags);
    }
    com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, clientConfig.tags);
  }

  public static void removeEntries(ClientConfig clientConfig, int i) {
    clientConfig.ensureEntriesMutable();
    clientConfig.entries.remove(i);
  }

  /**
   * Same pattern for extras. An already mutable list is kept as it is, so repeated calls keep
   * appending to one list.
   */
  public static void addAllExtras(ClientConfig clientConfig, Iterable iterable) {
    ObjectList extras = clientConfig.extras;
    if (!extras.isMutable()) {
      clientConfig.extras = growList(extras);
    }
    com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, clientConfig.extras);
  }

  /**
   * Unlike the object lists, flags is checked through MutableListBase and copied through
   * IntValueList, so it must hold an IntValueList or the casts throw ClassCastException.
   */
  public static void addAllFlags(ClientConfig clientConfig, Iterable iterable) {
    ValueList flags = clientConfig.flags;
    if (!((MutableListBase) flags).mutable) {
      // Copy into a mutable list of double the size, or 10 when empty.
      IntValueList intList = (IntValueList) flags;
      int count = intList.count;
      // For example, three elements give a capacity of 6, and an empty list gives 10 rather than 0
      // + 0.
      clientConfig.flags = intList.copyWithCapacity(count == 0 ? 10 : count + count);
    }
    com.google.android.gms.internal.measurement.B_2.J4fluk(iterable, clientConfig.flags);
  }

  /**
   * Dispatches on i - 1. An i of 1 returns the byte 1, 3 the schema info, 4 a fresh ClientConfig,
   * 5 a new Builder and 6 the default instance; 2 and any other value return null. So i = 4 lands
   * on case 3 and yields a new empty message.
   */
  @Override
  public final Object dynamicMethod(int i) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        // The entries are positional: decoded strings interleaved with the EventListMessage,
        // MeasurementEvent and ProtoRequest class objects and Codec.INSTANCE. Inserting or
        // reordering one shifts every later index that MessageSchemaInfo receives.
        Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                EventListMessage.class, ProtoUtil.Decoder.decode(""), MeasurementEvent.class,
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoRequest.class, ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), Codec.INSTANCE, ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""),
                ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
        // A new array and a new MessageSchemaInfo are built on every call with this code; nothing
        // is cached here.
        return new MessageSchemaInfo(DEFAULT_INSTANCE, ProtoUtil.Decoder.decode(""), objects);
      }
      case 3:
        return new ClientConfig();
      case 4:
        return new Builder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  /**
   * setItems, addItems, removeItems and addAllItems call this first. Once the list is mutable, it
   * is kept and later calls change nothing.
   */
  public final void ensureItemsMutable() {
    ObjectList items = this.items;
    if (!items.isMutable()) {
      this.items = MessageBase.growList(items);
    }
  }

  /**
   * Counterpart for entries, called by addEntries, setEntries and removeEntries before they change
   * the list.
   */
  public final void ensureEntriesMutable() {
    ObjectList entries = this.entries;
    if (!entries.isMutable()) {
      this.entries = MessageBase.growList(entries);
    }
  }


  public static void setAppVersion(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 128;
    clientConfig.appVersion = str;
  }

  /**
   * -257 is ~256, the mask that setDeviceModel sets, so only that bit clears; the value goes back
   * to the default instance's deviceModel.
   */
  public static void clearDeviceModel(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -257;
    clientConfig.deviceModel = DEFAULT_INSTANCE.deviceModel;
  }

  public static void setDeviceTime(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 8;
    clientConfig.deviceTime = j;
  }

  public static void setTag(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 512;
    clientConfig.tag = str;
  }

  /**
   * Takes no value. The name comes from a decoded constant, and the presence bit is 64.
   */
  public static void setName(ClientConfig clientConfig) {
    clientConfig.bitField0 = clientConfig.bitField0 | 64;
    clientConfig.name = ProtoUtil.Decoder.decode("");
  }

  public static void setRetryCount(ClientConfig clientConfig, int i) {
    clientConfig.bitField0 |= 33554432;
    clientConfig.retryCount = i;
  }

  /**
   * Has no requireNonNull, so any argument, null included, is stored and bit 128 of bitField1 is
   * set.
   */
  public static void setOrigin(ClientConfig clientConfig, String str) {
    clientConfig.bitField1 |= 128;
    clientConfig.origin = str;
  }

  /**
   * -8193 is ~8192 applied to bitField1, so it clears only the category bit that setCategory sets.
   */
  public static void clearCategory(ClientConfig clientConfig) {
    clientConfig.bitField1 &= -8193;
    clientConfig.category = DEFAULT_INSTANCE.category;
  }

  public static void setSessionId(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 4;
    clientConfig.sessionId = j;
  }

  public static void setBytesSent(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 16384;
    clientConfig.bytesSent = j;
  }

  /**
   * Takes no value: mode always becomes 1, and mask 1 of bitField0 marks it present.
   */
  public static void setMode(ClientConfig clientConfig) {
    clientConfig.bitField0 |= 1;
    clientConfig.mode = 1;
  }

  public static void setComment(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 4194304;
    clientConfig.comment = str;
  }

  public static Builder createBuilder() {
    return (Builder) DEFAULT_INSTANCE.newBuilder();
  }

  /**
   * 536870912 is 1 << 29, the same mask that hasStartTime tests.
   */
  public static void setStartTime(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 536870912;
    clientConfig.startTime = j;
  }

  /**
   * Integer.MAX_VALUE is every bit except the sign bit, so this clears only 0x80000000, the
   * highest bit of bitField0, which marks region.
   */
  public static void clearRegion(ClientConfig clientConfig) {
    clientConfig.bitField0 &= Integer.MAX_VALUE;
    clientConfig.region = DEFAULT_INSTANCE.region;
  }

  public static void setUserId(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 2;
    clientConfig.userId = j;
  }

  public static void setCategory(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField1 |= 8192;
    clientConfig.category = str;
  }

  /**
   * Has no null check, unlike setCategory. The mask 16777216 is 1 << 24.
   */
  public static void setDescription(ClientConfig clientConfig, String str) {
    clientConfig.bitField0 |= 16777216;
    clientConfig.description = str;
  }

  /**
   * Clears mask 32 with -33 and writes 0 directly instead of reading DEFAULT_INSTANCE, because the
   * default instance's elapsed is the long default of 0.
   */
  public static void clearElapsed(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -33;
    clientConfig.elapsed = 0;
  }

  public static void setUrl(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 4096;
    clientConfig.url = str;
  }

  public static void setLevel(ClientConfig clientConfig, int i) {
    clientConfig.bitField0 |= 1024;
    clientConfig.level = i;
  }

  public static ClientConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final boolean hasLastUpdate() {
    return (bitField0 & 32768) != 0;
  }

  public final int getMode() {
    return mode;
  }

  public final String getLabel() {
    return label;
  }

  public final long getElapsed() {
    return elapsed;
  }

  /**
   * Returns the field itself. If a mutator later replaces the list, this reference still points at
   * the earlier one.
   */
  public final List getTagsList() {
    return tags;
  }

  /**
   * Presence comes from the bit, not the value: after setBytesSent(c, 0) this returns true while
   * getBytesSent returns 0.
   */
  public final boolean hasBytesSent() {
    return (bitField0 & 16384) != 0;
  }

  public final boolean hasMode() {
    return (bitField0 & 1) != 0;
  }

  public final int getItemsCount() {
    return items.size();
  }

  public final boolean getEnabled() {
    return enabled;
  }

  public final String getRegion() {
    return region;
  }

  public final long getLastUpdate() {
    return lastUpdate;
  }

  public final int getSampleRate() {
    return sampleRate;
  }

  public final List getEntriesList() {
    return entries;
  }

  public final boolean hasPid() {
    return (bitField1 & 2) != 0;
  }

  public final long getNextTick() {
    return nextTick;
  }

  public final String getCategory() {
    return category;
  }

  /**
   * The mask is 8388608 (1 << 23); clearEnabled removes it with -8388609.
   */
  public final boolean hasEnabled() {
    return (bitField0 & 8388608) != 0;
  }

  public final boolean hasSessionId() {
    return (bitField0 & 4) != 0;
  }

  public final String getTag() {
    return tag;
  }

  public final long getLastSeenTime() {
    return lastSeenTime;
  }

  public final long getDeviceTime() {
    return deviceTime;
  }

  public final int getEntriesCount() {
    return entries.size();
  }

  public final int getPid() {
    return pid;
  }

  public final String getOrigin() {
    return origin;
  }

  public final boolean hasSampleRate() {
    return (bitField0 & 1048576) != 0;
  }

  public final int getLevel() {
    return level;
  }

  public final long getUserId() {
    return userId;
  }

  public final boolean hasElapsed() {
    return (bitField0 & 32) != 0;
  }

  public final boolean hasDeviceTime() {
    return (bitField0 & 8) != 0;
  }

  public final boolean hasFlagged() {
    return (bitField0 & 131072) != 0;
  }

  public final String getComment() {
    return comment;
  }

  public final boolean hasDuration() {
    return (bitField1 & 16) != 0;
  }

  public final String getName() {
    return name;
  }

  public final String getAppVersion() {
    return appVersion;
  }

  public final boolean hasLastSeenTime() {
    return (bitField0 & 524288) != 0;
  }

  public final boolean hasRetryCount() {
    return (bitField0 & 33554432) != 0;
  }

  public final int getRetryCount() {
    return retryCount;
  }

  public final boolean hasStartTime() {
    return (bitField0 & 536870912) != 0;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final boolean hasOrigin() {
    return (bitField1 & 128) != 0;
  }

  public final List getItemsList() {
    return items;
  }

  public final long getStartTime() {
    return startTime;
  }

  public final String getToken() {
    return token;
  }

  /**
   * The cast assumes the element is an EventListMessage. setItems and addItems accept only that
   * type, while addAllItems accepts any Iterable.
   */
  public final EventListMessage getItems(int i) {
    return (EventListMessage) items.get(i);
  }

  public final long getBytesSent() {
    return bytesSent;
  }

  public final long getDuration() {
    return duration;
  }

  public final String getTitle() {
    return title;
  }

  public final boolean hasUserId() {
    return (bitField0 & 2) != 0;
  }

  public final boolean hasNextTick() {
    return (bitField0 & 16) != 0;
  }

  public final String getDeviceModel() {
    return deviceModel;
  }

  /**
   * The cast assumes the element is a MeasurementEvent; addEntries and setEntries accept only that
   * type.
   */
  public final MeasurementEvent getEntries(int i) {
    return (MeasurementEvent) entries.get(i);
  }

  public final String getSummary() {
    return summary;
  }

  public final long getSessionId() {
    return sessionId;
  }

  public final boolean hasCategory() {
    return (bitField1 & 8192) != 0;
  }

  public final String getUrl() {
    return url;
  }

  public final boolean getFlagged() {
    return flagged;
  }

  public final String getHost() {
    return host;
  }

  public final String getDescription() {
    return description;
  }

  public final boolean hasLevel() {
    return (bitField0 & 1024) != 0;
  }

  /**
   * Reads the platform's Build.MODEL instead of taking an argument. requireNonNull throws before
   * the bit is set if it is null.
   */
  public static void setDeviceModel(ClientConfig clientConfig) {
    String model = Build.MODEL;
    Objects.requireNonNull(model);
    clientConfig.bitField0 |= 256;
    clientConfig.deviceModel = model;
  }

  public static void clearNextTick(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -17;
    clientConfig.nextTick = 0;
  }

  public static void setSampleRate(ClientConfig clientConfig, int i) {
    clientConfig.bitField0 |= 1048576;
    clientConfig.sampleRate = i;
  }

  public static void setDuration(ClientConfig clientConfig, long j) {
    clientConfig.bitField1 |= 16;
    clientConfig.duration = j;
  }

  public static void clearSubtitle(ClientConfig clientConfig) {
    // -262145 is ~262144, the mask that setSubtitle sets.
    clientConfig.bitField0 &= -262145;
    clientConfig.subtitle = DEFAULT_INSTANCE.subtitle;
  }

  public static void setLastSeenTime(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 524288;
    clientConfig.lastSeenTime = j;
  }

  public static void setExtra(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField1 |= 16384;
    clientConfig.extra = str;
  }

  public static void setTitle(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 65536;
    clientConfig.title = str;
  }

  public static void clearLocale(ClientConfig clientConfig) {
    // -268435457 is ~268435456 (1 << 28), clearing only the locale bit.
    clientConfig.bitField0 &= -268435457;
    clientConfig.locale = DEFAULT_INSTANCE.locale;
  }

  public static void clearSummary(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -2097153;
    // getDefaultInstance() returns DEFAULT_INSTANCE, so this reads the same default as the other
    // clear methods.
    clientConfig.summary = getDefaultInstance().summary;
  }

  /**
   * Has no null check, so null can be stored while mask 2097152 is set.
   */
  public static void setSummary(ClientConfig clientConfig, String str) {
    clientConfig.bitField0 |= 2097152;
    clientConfig.summary = str;
  }

  public static void setHost(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 8192;
    clientConfig.host = str;
  }

  public static void clearFlagged(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -131073;
    clientConfig.flagged = false;
  }

  public static void clearAppVersion(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -129;
    clientConfig.appVersion = DEFAULT_INSTANCE.appVersion;
  }

  public static void setLabel(ClientConfig clientConfig, String str) {
    Objects.requireNonNull(str);
    clientConfig.bitField0 |= 2048;
    clientConfig.label = str;
  }

  public static void clearTitle(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -65537;
    clientConfig.title = DEFAULT_INSTANCE.title;
  }

  public static void setNextTick(ClientConfig clientConfig, long j) {
    clientConfig.bitField0 |= 16;
    clientConfig.nextTick = j;
  }

  public static void setSubtitle(ClientConfig clientConfig, String str) {
    clientConfig.bitField0 |= 262144;
    clientConfig.subtitle = str;
  }

  /**
   * Takes no value. It stores the fixed constant 74029 and sets mask 32768, which hasLastUpdate
   * tests.
   */
  public static void setLastUpdate(ClientConfig clientConfig) {
    clientConfig.bitField0 |= 32768;
    clientConfig.lastUpdate = 74029L;
  }

  public static void setBootTime(ClientConfig clientConfig, long j) {
    clientConfig.bitField1 |= 32;
    clientConfig.bootTime = j;
  }

  /**
   * -8388609 is ~8388608, so only the enabled bit clears and enabled returns to false.
   */
  public static void clearEnabled(ClientConfig clientConfig) {
    clientConfig.bitField0 &= -8388609;
    clientConfig.enabled = false;
  }

  static {
    // Runs when the class loads, before any static method here can run. That guarantees
    // DEFAULT_INSTANCE is set before a clear method reads its defaults, and it is then registered
    // with MessageBase under ClientConfig.class.
    ClientConfig clientConfig = new ClientConfig();
    DEFAULT_INSTANCE = clientConfig;
    MessageBase.registerDefaultInstance(ClientConfig.class, clientConfig);
  }
}

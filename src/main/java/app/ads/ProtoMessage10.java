/*
 * A generated-style message whose field values live in the zz fields, with zze recording which
 * have been set. Static setters write one value into the given instance and set its bit; enum-like
 * setters store the code minus one, and getters map it back, reporting 1 when the conversion
 * yields 0. dynamicMethod answers runtime requests for the schema, new instances, builders and the
 * default, and parseFrom builds an instance from bytes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzaxc;
import com.google.android.gms.internal.ads.zzayr;
import com.google.android.gms.internal.ads.zzgqy;

import java.util.List;
import java.util.Objects;

public final class ProtoMessage10 extends GeneratedMessage implements MessageInfoFactory {
  private static final EnumListConverter ITEMS_CONVERTER = new ItemsConverter();
  private static final ProtoMessage10 DEFAULT_INSTANCE = new ProtoMessage10();
  // Instance field names are resolved by name through the message schema.
  /**
   * Bitset that represents which fields have already been set.
   */
  private int zze;
  /**
   * Presence bits: zzf start 0x1, zzg status 0x2, zzh end 0x4, zzi last update 0x8.
   */
  private long zzf;
  private int zzg;
  private long zzh;
  private long zzi;
  /**
   * Bits continue: zzk details 0x10, zzl priority 0x20, zzm source 0x40, zzn min version 0x80, zzo
   * retry count 0x100, zzp category 0x200, zzq level 0x400, zzr duration 0x800.
   */
  private MessageSettings zzk;
  private int zzl;
  private int zzm;
  private int zzn;
  private int zzo;
  private int zzp;
  private int zzq;
  private long zzr;
  /**
   * Starts as IntProtoList.EMPTY_LIST and has no presence bit; addAllItems swaps in a mutable copy
   * whenever the list is not mutable.
   */
  private ProtoList zzj = IntProtoList.EMPTY_LIST;

  static {
    // Registers the default instance for this class as soon as the class loads.
    GeneratedMessage.registerDefaultInstance(ProtoMessage10.class, DEFAULT_INSTANCE);
  }

  public static ProtoMessage10 parseFrom(byte[] input) throws zzgqy {
    // Parsing uses the empty extension registry, and the result goes through
    // checkMessageInitialized before being returned. A null input throws at input.length.
    GeneratedMessage message = GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, input, input.length, ProtoExtensionRegistry.EMPTY);
    GeneratedMessage.checkMessageInitialized(message);
    return (ProtoMessage10) message;
  }

  public static void addAllItems(ProtoMessage10 builder, Iterable values) {
    ProtoList items = builder.zzj;
    // A list not marked mutable is replaced by a copy with room for 10 when empty, else double the
    // size: 4 items give capacity 8.
    if (!((BaseProtoList) items).isMutable) {
      IntProtoList list = (IntProtoList) items;
      int size = list.size;
      builder.zzj = list.mutableCopyWithCapacity(size == 0 ? 10 : size + size);
    }
    // Each value must be a zzaxc; its A number is appended.
    for (zzaxc value : (Iterable<zzaxc>) values) {
      ((IntProtoList) builder.zzj).addInt(value.A);
    }
  }

  public static void setLevel(ProtoMessage10 builder, zzayr value) {
    builder.zzq = value.A;
    builder.zze |= 0x400;
  }

  // 1: initialization state, 3: schema, 4: new instance, 5: new builder, 6: default instance
  @Override
  public final Object dynamicMethod(int method, Object arg) {
    // method is shifted down by one, so method 2, and anything below 1 or above 6, returns null.
    int index = method - 1;
    if (index != 0) {
      if (index != 2) {
        if (index != 3) {
          if (index != 4) {
            if (index != 5) {
              return null;
            }
            return DEFAULT_INSTANCE;
          }
          return new ProtoBuilder(null);
        }
        return new ProtoMessage10();
      }
      String first = Strings.StringDecoder.decode("");
      // GeneralEnumVerifier sits at indices 3, 10, 12, 14 and 17, ItemEnumVerifier at 7 and
      // LevelEnumVerifier at 19; the other entries are decoded strings.
      Object[] objects = new Object[21];
      objects[0] = first;
      objects[1] = Strings.StringDecoder.decode("");
      objects[2] = Strings.StringDecoder.decode("");
      GeneralEnumVerifier verifier = GeneralEnumVerifier.INSTANCE;
      objects[3] = verifier;
      objects[4] = Strings.StringDecoder.decode("");
      objects[5] = Strings.StringDecoder.decode("");
      objects[6] = Strings.StringDecoder.decode("");
      zzaxc defaultItem = zzaxc.B;
      objects[7] = ItemEnumVerifier.INSTANCE;
      objects[8] = Strings.StringDecoder.decode("");
      objects[9] = Strings.StringDecoder.decode("");
      objects[10] = verifier;
      objects[11] = Strings.StringDecoder.decode("");
      objects[12] = verifier;
      objects[13] = Strings.StringDecoder.decode("");
      objects[14] = verifier;
      objects[15] = Strings.StringDecoder.decode("");
      objects[16] = Strings.StringDecoder.decode("");
      objects[17] = verifier;
      objects[18] = Strings.StringDecoder.decode("");
      zzayr defaultLevel = zzayr.B;
      objects[19] = LevelEnumVerifier.INSTANCE;
      objects[20] = Strings.StringDecoder.decode("");
      ProtoMessage10 defaultInstance = DEFAULT_INSTANCE;
      String info = Strings.StringDecoder.decode("");
      return new MessageSchemaInfo(defaultInstance, info, objects);
    }
    return (byte) 1;
  }

  public static void setMinVersion(ProtoMessage10 builder, int code) {
    // Stores the code minus one: setMinVersion(b, 1) leaves zzn at 0 and turns on bit 0x80.
    builder.zzn = code - 1;
    builder.zze |= 0x80;
  }

  public static ProtoBuilder newBuilder() {
    return (ProtoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ProtoMessage10 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setLastUpdateMicros(ProtoMessage10 builder, long value) {
    builder.zze |= 8;
    builder.zzi = value;
  }

  public static void setStartMicros(ProtoMessage10 builder, long value) {
    builder.zze |= 1;
    builder.zzf = value;
  }

  public static void setRetryCount(ProtoMessage10 builder, int value) {
    builder.zze |= 0x100;
    builder.zzo = value;
  }

  public static void setEndMicros(ProtoMessage10 builder, long value) {
    builder.zze |= 4;
    builder.zzh = value;
  }

  public static void setStatus(ProtoMessage10 builder, int code) {
    // setStatus(b, 3) stores 2 in zzg and sets bit 0x2.
    builder.zzg = code - 1;
    builder.zze |= 2;
  }

  public static void setDurationMicros(ProtoMessage10 builder, long value) {
    builder.zze |= 0x800;
    builder.zzr = value;
  }

  public static void setPriority(ProtoMessage10 builder, int code) {
    builder.zzl = code - 1;
    builder.zze |= 0x20;
  }

  public static void setSource(ProtoMessage10 builder, int code) {
    builder.zzm = code - 1;
    builder.zze |= 0x40;
  }

  public static void setDetails(ProtoMessage10 builder, MessageSettings value) {
    // A null value throws before any field or bit changes.
    Objects.requireNonNull(value);
    builder.zzk = value;
    builder.zze |= 0x10;
  }

  public static void setCategory(ProtoMessage10 builder, int code) {
    builder.zzp = code - 1;
    builder.zze |= 0x200;
  }

  public final int getSource() {
    int result = EnumNumbers.fromStored(zzm);
    // A conversion result of 0 is reported as 1.
    return result == 0 ? 1 : result;
  }

  public final List getItemsList() {
    return new ItemListView(zzj);
  }

  public final int getMinVersion() {
    int result = EnumNumbers.fromStored(zzn);
    return result == 0 ? 1 : result;
  }

  public final int getPriority() {
    int result = EnumNumbers.fromStored(zzl);
    return result == 0 ? 1 : result;
  }

  public final int getRetryCount() {
    return zzo;
  }

  public final long getStartMicros() {
    return zzf;
  }

  public final long getEndMicros() {
    return zzh;
  }

  public final int getCategory() {
    int result = EnumNumbers.fromStored(zzp);
    return result == 0 ? 1 : result;
  }

  public final zzayr getLevel() {
    // Falls back to zzayr.B when the lookup of the stored number yields null.
    zzayr result = zzayr.A(zzq);
    return result == null ? zzayr.B : result;
  }

  public final MessageSettings getDetails() {
    MessageSettings details = this.zzk;
    // Returns the MessageSettings default instance instead of null when details were never set.
    return details == null ? MessageSettings.getDefaultInstance() : details;
  }

  public final int getStatus() {
    int result = EnumNumbers.fromStored(zzg);
    return result == 0 ? 1 : result;
  }

  public final long getLastUpdateMicros() {
    return zzi;
  }
}

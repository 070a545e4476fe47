/*
 * Holds one configuration message whose state lives in zz-named fields, with static setters that
 * each write a field and set a matching bit in zzd. dynamicMethod answers numbered requests from
 * GeneratedMessageBase: it returns the stored initialized byte, a RawMessageData built from
 * StringTable strings, a new instance, a builder or the shared DEFAULT_INSTANCE. The static block
 * registers DEFAULT_INSTANCE with GeneratedMessageBase when the class loads, so getDefaultInstance
 * and newBuilder both start from that one object.
 */
package app.ads;

import app.strings.StringTable;

import java.util.Objects;

public final class AdConfig3 extends GeneratedMessageBase implements LiteMessage {
    private static final AdConfig3 DEFAULT_INSTANCE = new AdConfig3();
    // Field names are looked up by the message schema.
    private int zzd;
    private int zze;
    private Platform zzg;
    private ConfigMessage4 zzh;
    private int zzi;
    private int zzl;
    /**
     * Starts at 2. Request 1 returns it, and any request other than 1 and 3 through 6 sets it to 1
     * when obj is non-null and to 0 otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private String zzf = "";
    private ProtoList zzj = IntProtoList.EMPTY;
    private String zzk = "";
    private ProtoList2 zzm = ObjectProtoList.EMPTY;

    static {
        GeneratedMessageBase.registerDefaultInstance(AdConfig3.class, DEFAULT_INSTANCE);
    }

    public static void addValue(AdConfig3 config, String value) {
        Objects.requireNonNull(value);
        ProtoList2 list = config.zzm;
        // A list that reports itself immutable is swapped for a mutable copy first, so the add
        // never goes into it. A null value is rejected before anything changes.
        if (!list.isMutable()) {
            config.zzm = GeneratedMessageBase.mutableCopyOf(list);
        }
        config.zzm.add(value);
    }

    @Override // app.ads.GeneratedMessageBase
    public final java.lang.Object dynamicMethod(int i, java.lang.Object obj) {
        int method = i - 1;
        if (method == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (method != 2) {
            if (method == 3) {
                return new AdConfig3();
            }
            if (method == 4) {
                return new DefaultRequestBuilder(null);
            }
            if (method != 5) {
                this.memoizedIsInitialized = obj != null ? (byte) 1 : 0;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        java.lang.Object[] objects = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                StringTable.BarcodeHelper.decode(""), DefaultValues.INSTANCE, StringTable.BarcodeHelper.decode("")};
        String info = StringTable.BarcodeHelper.decode("");
        return new RawMessageData(DEFAULT_INSTANCE, info, objects);
    }

    /**
     * Stores i - 1 in zzl and sets bit 64. Both branches give the same value: i = 3 stores 2, and
     * i = 1 stores 0.
     */
    public static void setSeverity(AdConfig3 config, int i) {
        int value = i - 1;
        if (value != 0) {
            config.zzl = value;
            config.zzd |= 64;
        } else {
            config.zzl = 0;
            config.zzd |= 64;
        }
    }

    public static void setPlatform(AdConfig3 config, Platform platform) {
        config.zzg = platform;
        config.zzd |= 4;
    }

    public static void setName(AdConfig3 config, String name) {
        Objects.requireNonNull(name);
        config.zzd |= 2;
        config.zzf = name;
    }

    public static void setVersion(AdConfig3 config, int version) {
        config.zzd |= 1;
        config.zze = version;
    }

    public static AdConfig3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.zzf;
    }

    public final int getValueCount() {
        return this.zzm.size();
    }

    public static DefaultRequestBuilder newBuilder() {
        return (DefaultRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}

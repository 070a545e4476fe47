/*
 * Generated-message class holding device and session data: platform, version, start time, build
 * id, model, duration, API level and a repeated item list. Each static setter writes its field and
 * sets that field's presence bit. dynamicMethod answers the message runtime's requests for the
 * initialization state, schema info, new instances, builders and the default instance. One default
 * instance is created and registered in the static initializer, and newBuilder starts from it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Build;

import java.util.Objects;

public final class DeviceInfoMessage extends GeneratedMessage implements SessionSource {
    private static final DeviceInfoMessage DEFAULT_INSTANCE;
    private int apiLevel_;
    /**
     * Presence bits: 1 platform, 2 version, 4 start time, 8 build id, 0x10 model, 0x20 duration,
     * 0x40 API level. The item list has no bit.
     */
    private int bitField0;
    private String buildId_ = "";
    private long duration_;
    /**
     * Starts as the shared empty list. addAllItems replaces it with a mutable copy before adding
     * anything.
     */
    private ProtoList2 items_ = ObjectArrayList.EMPTY;
    private String model_ = "";
    private int platform_;
    private long startTime_;
    private int version_;

    static {
        DeviceInfoMessage messageInfo = new DeviceInfoMessage();
        DEFAULT_INSTANCE = messageInfo;
        GeneratedMessage.registerDefaultInstance(DeviceInfoMessage.class, messageInfo);
    }

    public static void addAllItems(DeviceInfoMessage messageInfo, Iterable values) {
        ProtoList2 protoList2 = messageInfo.items_;
        // Copy-on-write: when the current list is immutable, for example the shared EMPTY list, a
        // mutable copy is installed first so the shared list is never changed.
        if (!protoList2.isMutable()) {
            messageInfo.items_ = GeneratedMessage.mutableCopy(protoList2);
        }
        com.google.android.gms.internal.ads.L3j4D_2.SQ(values, messageInfo.items_);
    }

    public static DeviceInfoMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DefaultAdRequest newBuilder() {
        return (DefaultAdRequest) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setApiLevel(DeviceInfoMessage messageInfo, int value) {
        messageInfo.bitField0 |= 0x40;
        messageInfo.apiLevel_ = value;
    }

    public static void setBuildId(DeviceInfoMessage messageInfo, String value) {
        // A null build id throws NullPointerException before the bit or the field changes, so the
        // message is left as it was.
        Objects.requireNonNull(value);
        messageInfo.bitField0 |= 8;
        messageInfo.buildId_ = value;
    }

    public static void setDuration(DeviceInfoMessage messageInfo, long value) {
        messageInfo.bitField0 |= 0x20;
        messageInfo.duration_ = value;
    }

    public static void setModel(DeviceInfoMessage messageInfo) {
        // The model always comes from Build.MODEL and is never supplied by the caller.
        String str = Build.MODEL;
        Objects.requireNonNull(str);
        messageInfo.bitField0 |= 0x10;
        messageInfo.model_ = str;
    }

    public static void setPlatform(DeviceInfoMessage messageInfo, int value) {
        messageInfo.bitField0 |= 1;
        messageInfo.platform_ = value;
    }

    public static void setStartTime(DeviceInfoMessage messageInfo, long value) {
        messageInfo.bitField0 |= 4;
        messageInfo.startTime_ = value;
    }

    public static void setVersion(DeviceInfoMessage messageInfo, int value) {
        messageInfo.bitField0 |= 2;
        messageInfo.version_ = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1) {
        // The switch works on the method code minus one. For example, method 1 becomes case 0 and
        // returns 1 (initialized), 3 returns the schema, 4 a new message, 5 a builder and 6 the
        // default instance. Method 2 and any unlisted code return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                {
                    // The runtime pairs this object array with the info string, so the order of
                    // its entries matters.
                    Object[] objects = {Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ProtoMessage10.class,
                            Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""),
                            Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""),
                            Strings.StringDecoder.decode("")};
                    return new RawMessageInfo(DEFAULT_INSTANCE, Strings.StringDecoder.decode(""), objects);
                }
            case 3:
                return new DeviceInfoMessage();
            case 4:
                return new DefaultAdRequest(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}

/*
 * A protobuf-style message holding a string, an int defaulting to 1000, a repeated list and
 * several submessage fields, with presence tracked in bitField. Static setters change an instance
 * and set that field's bit. Submessage getters fall back to each type's default instance when the
 * field is null. dynamicMethod answers the runtime's requests for schema info, new instances,
 * builders and the default instance, which the static block creates and registers.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

public final class SignalConfig extends GeneratedMessageBase implements MessageInfoFactory {
    private static final SignalConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: 2 string, 32 protoAction_, 256 protoKey_, 512 deviceInfo_, 1024
     * protoProvider_, 2048 protoDescriptor_. After setStringValue and setPolicy it holds 2 | 512 =
     * 514.
     */
    private int bitField;
    private String stringValue_ = "";
    private int intValue_ = 1000;
    private ProtoList protoValues_;
    private ProtoMessage2 protoDescriptor_;
    private DeviceInfoMessage deviceInfo_;
    private SettingsProto protoAction_;
    private AdConfig5 protoKey_;
    private HandlerProto protoProvider_;
    private MessageSettings protoValue_;
    private SettingsMessage3 adConfig_;
    private AdSettingsMessage adSettings_;
    private int adHash_;
    private int tcData_;

    public SignalConfig() {
        ProtoList empty = LongArrayList2.EMPTY;
        // Starts on the shared empty list, which is not mutable, so addAllItems must copy before
        // writing.
        this.protoValues_ = empty;
    }

    /**
     * Stores into deviceInfo_ and rejects null before setting bit 512.
     */
    public static void setPolicy(SignalConfig message, DeviceInfoMessage value) {
        Objects.requireNonNull(value);
        message.deviceInfo_ = value;
        message.bitField |= 512;
    }

    public static void setAdUnit(SignalConfig message, AdConfig5 value) {
        // There is no null check here; a null value leaves bit 256 set while getAdUnit returns the
        // default instance.
        message.protoKey_ = value;
        message.bitField |= 256;
    }

    public static void setAdConfig(SignalConfig message, SettingsProto value) {
        message.protoAction_ = value;
        message.bitField |= 32;
    }

    public static void setStringValue(SignalConfig message, String value) {
        Objects.requireNonNull(value);
        message.bitField |= 2;
        message.stringValue_ = value;
    }

    public static void addAllItems(SignalConfig message, Iterable values) {
        ProtoList list = message.protoValues_;
        // An immutable list is replaced by a growable copy before adding.
        if (!((ProtoListBase) list).mutable) {
            LongArrayList2 longList = (LongArrayList2) list;
            int size = longList.size;
            // Copy capacity doubles the current size, or is 10 for an empty list: size 4 gives 8.
            message.protoValues_ = longList.copyWithCapacity(size == 0 ? 10 : size * 2);
        }

        // The values go, together with the now-mutable list, to L3j4D_2.SQ.
        com.google.android.gms.internal.ads.L3j4D_2.SQ(values, message.protoValues_);
    }

    public static void clearItems(SignalConfig message) {
        // Restores the shared empty list, so the next addAllItems copies again with capacity 10.
        message.protoValues_ = LongArrayList2.EMPTY;
    }

    public static void setHandler(SignalConfig message, HandlerProto value) {
        message.protoProvider_ = value;
        message.bitField |= 1024;
    }

    public static void setSettings(SignalConfig message, ProtoMessage2 value) {
        Objects.requireNonNull(value);
        message.protoDescriptor_ = value;
        message.bitField |= 2048;
    }

    public static ConfigBuilder newBuilder() {
        // Builds from the default instance's createBuilder, which reaches case 4 of dynamicMethod
        // and yields a ConfigBuilder.
        return (ConfigBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    public static SignalConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final SettingsProto getAdConfig() {
        SettingsProto value = this.protoAction_;
        // An unset field reads as the type's default instance, never as null.
        if (value == null) {
            value = SettingsProto.getDefaultInstance();
        }

        return value;
    }

    public final AdConfig5 getAdUnit() {
        AdConfig5 value = this.protoKey_;
        if (value == null) {
            value = AdConfig5.getDefaultInstance();
        }

        return value;
    }

    public final String getStringValue() {
        return this.stringValue_;
    }

    // method - 1: 0 initialized marker, 2 schema info, 3 new message, 4 new builder, 5 default instance
    @Override
    public final Object dynamicMethod(int method, Object arg) {
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            // Case 1 and any unlisted method code return null.
            default:
                return null;
            case 2:
                // The field name strings and the sentinel are listed in schema order, and
                // RawMessageInfo pairs them with the info string for the default instance.
                Object[] fields = new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ProtoSentinel.SENTINEL, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode("")};
                SignalConfig defaultInstance = DEFAULT_INSTANCE;
                String info = Strings.StringDecoder.decode("");
                return new RawMessageInfo(defaultInstance, info, fields);
            case 3:
                return new SignalConfig();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Assigns DEFAULT_INSTANCE inside the registration call, so the field is set before the
        // class's default instance is registered.
        GeneratedMessageBase.registerDefaultInstance(SignalConfig.class, DEFAULT_INSTANCE = new SignalConfig());
    }
}

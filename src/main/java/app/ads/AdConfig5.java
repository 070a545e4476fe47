/*
 * A protobuf-style message holding several nested configuration messages, two int settings and two
 * repeated lists. Field presence is tracked as bits in bitField0, which the static setters update
 * together with the value. One shared DEFAULT_INSTANCE is registered with the runtime in the
 * static block and returned by both static accessors. dynamicMethod is the runtime's single entry
 * point for metadata, new instances and builders.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.zzawo;

public final class AdConfig5 extends GeneratedMessage implements SessionSource {
    private static final AdConfig5 DEFAULT_INSTANCE = new AdConfig5();
    /**
     * Presence bits: the shown setters use bit 1 for timeoutMillis and bit 8 for subConfig.
     */
    private int bitField0;
    private SettingsMessage cacheConfig;
    private InnerConfig innerConfig;
    private ProtoMessage3 sinkConfig;
    private ProtoDefaultA logConfig;
    private SubConfig subConfig;
    private StoreConfig storeConfig;
    private TrackerConfig trackerConfig;
    private int timeoutMillis;
    private int pollIntervalMillis;
    private ProtoList2 items;
    private ProtoList2 itemList;
    
    /**
     * Static rather than an instance method, so it can write straight into an instance such as one
     * a builder is filling; it sets the presence bit together with the value.
     */
    public static void setTimeoutMillis(AdConfig5 config, zzawo timeout) {
        config.timeoutMillis = timeout.A;
        config.bitField0 |= 1;
    }
    
    public static AdConfig5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    
    public static AdConfig5 getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        registerDefaultInstance(AdConfig5.class, DEFAULT_INSTANCE);
    }

    public AdConfig5() {
        // The poll interval defaults to 1000 rather than 0 in every new instance, including the
        // default one.
        this.pollIntervalMillis = 1000;
        this.items = ObjectArrayList.EMPTY;
        // Both repeated fields start out pointing at the same empty list.
        this.itemList = this.items;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj) {
        // Dispatches on i - 1: i = 1 reports an initialized flag of 1, i = 3 gives the field
        // layout, 4 a new message, 5 a builder and 6 the default instance; i = 2 and anything else
        // return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                zzawo defaultType = zzawo.B;
                return new MessageInfo(
                        DEFAULT_INSTANCE,
                        Strings.StringDecoder.decode(""),
                        new Object[]{Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), FlagValidator.INSTANCE, Strings.StringDecoder.decode(""), ProtoSentinel.INSTANCE, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ConfigItem.class, Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ConfigEntry.class});
            }
            case 3:
                return new AdConfig5();
            case 4:
                return new AdConfig5Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
    
    public final SubConfig getSubConfig() {
        // Never returns null: an unset subConfig reads as the SubConfig default instance.
        return subConfig == null ? SubConfig.getDefaultInstance() : subConfig;
    }
    
    public static void setSubConfig(AdConfig5 config, SubConfig subConfig2) {
        config.subConfig = subConfig2;
        config.bitField0 |= 8;
    }
}

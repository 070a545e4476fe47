/*
 * A generated-style message whose fields are read and written by a reflective schema. dispatch
 * hands the runtime a RawMessageInfo that pairs an encoded layout string with field names, nested
 * message classes and verifiers. dispatch also serves new instances, builders, the default
 * instance and the memoized initialization state. Static setters write a field and set its
 * presence bit in zzd. List adders replace a shared immutable list with a mutable copy before the
 * first write.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ProtoConfig extends GeneratedMessage implements SessionSource {
    /**
     * Registered with GeneratedMessage in the static block, and returned by defaultInstance and by
     * dispatch action 6.
     */
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    // The zz field names are resolved reflectively through the message info built in dispatch.
    private SubConfigMessage zzB;
    private ExtensionMessage zzD;
    /**
     * Presence bits for optional fields: 1 for zze, 4 for zzg, 8 for zzh, 32 for zzj, 64 for zzm,
     * 128 for zzn and 8192 for zzu.
     */
    private int zzd;
    private int zze;
    private int zzf;
    private OptionsMessage zzj;
    private RequestMessage zzn;
    private boolean zzo;
    private boolean zzr;
    private boolean zzs;
    private SettingsMessage zzu;
    private boolean zzv;
    private MetadataMessage zzz;
    /**
     * 2 means not yet computed; dispatch's default branch stores 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    private String zzg = "";
    private String zzh = "";
    private String zzi = "";
    private ProtoList2 zzk;
    /**
     * Through this chain of assignments, every list field starts as the shared
     * ProtoArrayList.EMPTY.
     */
    private ProtoList2 zzl = zzk = ProtoArrayList.EMPTY;
    private String zzm = "";
    private ProtoList2 zzp = zzl;
    private String zzq = "";
    private zzgpe zzt = zzgpe.B;
    private String zzw = "";
    private ProtoList2 zzx = zzp;
    private ProtoList2 zzy = zzp;
    private ProtoList2 zzA = zzp;
    private String zzC = "";
    private ProtoList2 zzE = zzA;

    public static void addItem(ProtoConfig config, ConfigMessage8 item) {
        ProtoList2 list = config.zzk;
        // Copy on first write: the shared list is immutable, so a mutable copy replaces it, and
        // later adds go straight to that copy.
        if (!list.isMutable()) {
            config.zzk = GeneratedMessage.mutableCopy(list);
        }

        config.zzk.add(item);
    }

    public static void addAllItems(ProtoConfig config, Iterable values) {
        ProtoList2 list = config.zzx;
        // Same copy-first step as addItem, applied to zzx; the values and the mutable list then go
        // to L3j4D_2.SQ.
        if (!list.isMutable()) {
            config.zzx = GeneratedMessage.mutableCopy(list);
        }

        com.google.android.gms.internal.ads.L3j4D_2.SQ(values, config.zzx);
    }

    public static void addAllExtras(ProtoConfig config, Iterable values) {
        ProtoList2 list = config.zzy;
        if (!list.isMutable()) {
            config.zzy = GeneratedMessage.mutableCopy(list);
        }

        com.google.android.gms.internal.ads.L3j4D_2.SQ(values, config.zzy);
    }

    @Override
    public final Object dispatch(int action, Object payload) {
        // Actions are offset by one. Action 1 reads the memoized flag, 3 builds the message info,
        // 4 makes an instance, 5 makes a builder and 6 returns the default. Any other action, 2
        // included, stores the initialization flag.
        switch (action - 1) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                Object[] fieldObjects = new Object[]{StringDecoder.lookup("5OLa"), StringDecoder.lookup("5OLd"), StringDecoder.lookup("5OLe"), StringDecoder.lookup("5OLf"), StringDecoder.lookup("5OLh"), ConfigMessage8.class, StringDecoder.lookup("5OLl"), StringDecoder.lookup("5OLm"), StringDecoder.lookup("5OLn"), StringDecoder.lookup("5OLo"), StringDecoder.lookup("5OLp"), StringDecoder.lookup("5OLb"), TypeVerifier.INSTANCE, StringDecoder.lookup("5OLc"), StatusVerifier.INSTANCE, StringDecoder.lookup("5OLg"), StringDecoder.lookup("5OLj"), StringDecoder.lookup("5OLk"), StringDecoder.lookup("5OLq"), StringDecoder.lookup("5OLi"), EntryMessage.class, StringDecoder.lookup("5OLr"), StringDecoder.lookup("5OLs"), StringDecoder.lookup("5OLt"), StringDecoder.lookup("5OLu"), StringDecoder.lookup("5OLv"), StringDecoder.lookup("5OLw"), StringDecoder.lookup("5OK3"), AttachmentMessage.class, StringDecoder.lookup("5OK4"), StringDecoder.lookup("5OK5"), StringDecoder.lookup("5OK6"), StringDecoder.lookup("5OK7"), ConfigMessage16.class};
                // The encoded layout and the order of fieldObjects must stay in step, field for
                // field; changing one without the other breaks parsing.
                String infoString = StringDecoder.lookup("a4N2eHlOk2w+dGpJ+Pl5eEuy8mt5WPi7fHAHDm5J+Ph/fIQ5S+j+gIAU+PNBfEro/3yBV+q+anNX9wQ0hE23/G51WfH/fHgT6vF9hlmzAnhHjnpJ+PqEiEuy8XaJWPi7h4BRiIN+WfEAhoFNgkn2AIlMWey/hYNJ+PqKkYU=");
                return new RawMessageInfo(DEFAULT_INSTANCE, infoString, fieldObjects);
            case 3:
                return new ProtoConfig();
            case 4:
                return new DefaultBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A null payload records 0, and any other payload records 1.
                this.memoizedIsInitialized = (byte)(payload == null ? 0 : 1);
                return null;
        }
    }

    public static void clearName(ProtoConfig config) {
        // -65 is every bit except 64, so only the name's presence bit is cleared, and the name
        // goes back to the default value.
        config.zzd &= -65;
        config.zzm = DEFAULT_INSTANCE.zzm;
    }

    public final String getName() {
        return this.zzm;
    }

    public static ProtoConfig defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setSettings(ProtoConfig config, SettingsMessage settings) {
        config.zzu = settings;
        config.zzd |= 8192;
    }

    public static void setName(ProtoConfig config, String name) {
        config.zzd |= 64;
        config.zzm = name;
    }

    public static void setType(ProtoConfig config, int type) {
        // Stores the type minus one, so 3 is stored as 2, and bit 1 marks the field as set.
        config.zze = type - 1;
        config.zzd |= 1;
    }

    public static void setDescription(ProtoConfig config, String description) {
        // getClass throws NullPointerException for a null description; setName has no such check.
        description.getClass();
        config.zzd |= 8;
        config.zzh = description;
    }

    public final String getTitle() {
        return this.zzg;
    }

    public static void setTitle(ProtoConfig config, String title) {
        title.getClass();
        config.zzd |= 4;
        config.zzg = title;
    }

    public static void setPayload(ProtoConfig config, RequestMessage payload) {
        config.zzn = payload;
        config.zzd |= 128;
    }

    public static void setOptions(ProtoConfig config, OptionsMessage options) {
        config.zzj = options;
        config.zzd |= 32;
    }

    public final List getItems() {
        return this.zzk;
    }

    public static DefaultBuilder2 newBuilder() {
        return (DefaultBuilder2)DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }
}

/*
 * Protobuf-style message with several int fields and one nested message. Its instances and field
 * description all come from a single dispatch method. A shared default instance is created and
 * registered when the class loads. dispatch then hands out that instance, new empty messages,
 * builders and the reflective field description.
 */
package app.ads;

import app.strings.StringTable;

public final class ProtoMessage3 extends GeneratedMessageBase implements MessageInfoFactory {
    // Field names are resolved reflectively through the message info, so they keep their short form.
    private int zzd;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zzj;
    private int zzk;
    private int zzl;
    private int zzm;
    private int zzn;
    private NestedConfig zzo;
    /**
     * These two fields start at 1000 instead of 0, so new and default instances carry 1000 until
     * set.
     */
    private int zze = 1000;
    private int zzf = 1000;
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    static {
        ProtoMessage3 defaultInstance = new ProtoMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        // Registration happens once, here, before any dispatch call can return DEFAULT_INSTANCE.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, defaultInstance);
    }

    @Override
    public final Object dispatch(int method, Object arg) {
        // Codes are shifted down by one. Code 1 returns byte 1, 3 the message info, 4 a new
        // message, 5 a builder and 6 the default instance. Code 2 and any other code return null.
        switch (method - 1) {
            case 0: return Byte.valueOf((byte)1);
            case 2:
                String infoStr = StringTable.BarcodeHelper.decode("");
                Object[] objects = new Object[] {
                    infoStr,
                    StringTable.BarcodeHelper.decode(""),
                    ProtoSentinel.INSTANCE,
                    StringTable.BarcodeHelper.decode(""),
                    ProtoSentinel.INSTANCE,
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                    StringTable.BarcodeHelper.decode(""),
                };
                // The entries go to RawMessageInfo in array order, together with the default
                // instance and one more string.
                return new RawMessageInfo(DEFAULT_INSTANCE, StringTable.BarcodeHelper.decode(""), objects);
            case 3: return new ProtoMessage3();
            // The builder is created with a null argument.
            case 4: return new ProtoBuilder((com.google.android.gms.internal.ads.cTy_2) null);
            case 5: return DEFAULT_INSTANCE;
            default: return null;
        }
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}

/*
 * Message type whose behaviour is reached through dynamicMethod, following the protobuf-lite
 * pattern: a method code selects the initialized flag, the field layout, a new instance, a builder
 * or the shared default. The static block creates that default and registers it with
 * GeneratedMessage under this class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ProtoMessage7 extends GeneratedMessage implements MessageInfoFactory {
    // Field names are resolved by reflection through the message layout and must stay unchanged.
    private static final ProtoMessage7 zzb;
    private int zzd;
    private ProtoList zzg;
    private String zze;
    private ProtoMessage zzh;
    private int zzf;

    /**
     * zze starts as an empty string, not null, and zzg starts as the shared IntArrayList.EMPTY.
     */
    public ProtoMessage7() {
        this.zze = "";
        this.zzg = IntArrayList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(final int method, final Object argument) {
        // Codes are shifted down by one: 1 returns the initialized byte, 3 the layout, 4 a new
        // message, 5 a builder and 6 the default; 2 and any other code give null.
        final int n2 = method - 1;
        if (n2 == 0) {
            // Byte 1 reports the message as initialized without checking any field.
            return (byte)1;
        }
        if (n2 == 2) {
            final Object[] objects = { Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""),
                    Strings.StringDecoder.decode(""), FieldVerifier.INSTANCE, Strings.StringDecoder.decode(""),
                    Strings.StringDecoder.decode("") };
            // The layout pairs the shared default with an info string and an objects array that
            // includes FieldVerifier.INSTANCE.
            final ProtoMessage7 defaultInstance = ProtoMessage7.zzb;
            final String info = Strings.StringDecoder.decode("");
            return new MessageLayout(defaultInstance, info, objects);
        }
        if (n2 == 3) {
            return new ProtoMessage7();
        }
        if (n2 == 4) {
            return new SharedMessageBuilder(1);
        }
        if (n2 != 5) {
            return null;
        }
        return ProtoMessage7.zzb;
    }

    public static ProtoMessage7 getDefaultInstance() {
        return ProtoMessage7.zzb;
    }

    static {
        GeneratedMessage.registerDefault(ProtoMessage7.class, zzb = new ProtoMessage7());
    }
}

/*
 * Protocol-buffer-style message whose fields are described to a shared schema through
 * dynamicMethod rather than hand-written accessors. A single DEFAULT_INSTANCE is created and
 * registered with GeneratedMessage when the class loads. dynamicMethod hands out that instance, a
 * new instance, a builder wrapper, or the schema description, depending on the code it receives.
 */
package app.ads;

import app.strings.StringTable;

public final class GeneratedMessageInfo extends GeneratedMessage implements SessionSource {
    private static final Marker2 PARSER = new CommonUtils2();
    private static final GeneratedMessageInfo DEFAULT_INSTANCE = new GeneratedMessageInfo();

    // Field names are resolved reflectively through the message schema, so they keep their names.
    private int zze;
    private int zzf;
    private boolean zzg;
    private int zzj;
    private boolean zzk;
    private boolean zzl;
    private boolean zzm;
    private int zzo;
    private int zzp;
    private int zzq;
    private boolean zzr;
    private boolean zzt;
    private long zzu;
    private boolean zzw;
    private String zzh = "";
    private ProtoList2 zzi = ObjectArrayList.EMPTY;
    private String zzn = "";
    /**
     * zzs starts as the same object as zzi, ObjectArrayList.EMPTY. That works only because zzi is
     * declared and initialised above it; reordering the two would leave zzs null.
     */
    private ProtoList2 zzs = zzi;
    private ProtoList zzv = IntArrayList.EMPTY;

    static {
        GeneratedMessage.registerDefaultInstance(GeneratedMessageInfo.class, DEFAULT_INSTANCE);
    }

    public static GeneratedMessageInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object arg1) {
        switch (i - 1) {
            case 0:
                break;
            case 2:
                // This array goes to RawMessageInfo together with DEFAULT_INSTANCE and the info
                // string. It mixes table strings with NestedMessage.class and field kind values,
                // and entries are taken by position, so reordering them changes which field each
                // entry describes.
                Object[] objects = {StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), PrimaryFieldKind.value,
                        StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                        StringTable.BarcodeHelper.decode(""), FieldKindA.value, StringTable.BarcodeHelper.decode(""),
                        StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                        StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                        StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), NestedMessage.class,
                        StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""),
                        FieldKindB.value, StringTable.BarcodeHelper.decode("")};
                GeneratedMessageInfo generatedMessageInfo = DEFAULT_INSTANCE;
                String info = StringTable.BarcodeHelper.decode("");
                return new RawMessageInfo(generatedMessageInfo, info, objects);
            case 3:
                return new GeneratedMessageInfo();
            case 4:
                return new ProtoBuilderWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
        return (byte) 1;
    }
}

/*
 * A generated message with a nested AdSignalMessage, an int and two zzgpe fields. It is parsed
 * through GeneratedMessageBase using the single default instance registered in the static block.
 * dynamicMethod answers the base class's numbered requests for schema info, new instances and the
 * default instance.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

public final class SignalsProtoMessage extends GeneratedMessageBase implements MessageInfoFactory {
    private static final SignalsProtoMessage DEFAULT_INSTANCE;
    // Field names are looked up reflectively through the message schema.
    private AdSignalMessage zze;
    private int zzd;
    private zzgpe zzf = zzgpe.B;
    private zzgpe zzg = zzgpe.B;

    public final zzgpe getSecondBytes() {
        return this.zzg;
    }

    public final zzgpe getFirstBytes() {
        return this.zzf;
    }

    public final AdSignalMessage getSubMessage() {
        AdSignalMessage adSignalMessage = this.zze;
        // An unset sub-message reads as AdSignalMessage's default instance, so this getter never
        // returns null.
        return adSignalMessage == null ? AdSignalMessage.getDefaultInstance() : adSignalMessage;
    }

    public static SignalsProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalsProtoMessage parseFrom(zzgpe bytes, ExtensionRegistryLite registry) throws zzgqy {
        // DEFAULT_INSTANCE serves as the prototype for parsing; parse failures surface as the
        // declared zzgqy.
        return (SignalsProtoMessage) GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, bytes, registry);
    }

    static {
        SignalsProtoMessage signalsProtoMessage = new SignalsProtoMessage();
        DEFAULT_INSTANCE = signalsProtoMessage;
        GeneratedMessageBase.registerDefaultInstance(SignalsProtoMessage.class, signalsProtoMessage);
    }

    @Override // app.ads.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj) {
        // Requests are numbered from 1. An i of 1 gives byte 1; 2 and unknown values give null; 3
        // gives the schema info; 4 a new message; 5 a ParametersFactory; 6 the default instance.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD(""), Wd.VRf_2.CJD("")};
                SignalsProtoMessage signalsProtoMessage = DEFAULT_INSTANCE;
                String str = Wd.VRf_2.CJD("");
                return new RawMessageInfo(signalsProtoMessage, str, objArr);
            case 3:
                return new SignalsProtoMessage();
            case 4:
                return new ParametersFactory();
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}

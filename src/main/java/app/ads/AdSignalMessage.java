/*
 * Message holding a name, a value and three long timestamps, built on the LiteMessage base.
 * Presence of each field is kept as a bit in one int that the static setters set. dynamicMethod
 * answers the base class's numbered requests for the layout, a new instance, a builder or the
 * default. The two-argument parseFrom delegates to LiteMessage.parseMessage. The one-argument
 * overload merges the input through the class's schema itself, freezes the result and maps most
 * failures to zzgqy.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;
import com.google.android.gms.internal.ads.zzgtf;

import java.io.IOException;
import java.util.Objects;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdSignalMessage extends LiteMessage
        implements MessageView {
    /**
     * Shared empty instance created in the static block; newBuilder and both parse paths start
     * from it.
     */
    private static final AdSignalMessage DEFAULT_INSTANCE;

    /**
     * Presence bits are 1 for name, 2 for value, and 4, 8 and 16 for the three timestamps; the
     * setters only OR bits in.
     */
    private int zzd;
    /**
     * Starts as an empty string and the setter rejects null, so getName does not return null.
     */
    private String zze = "";
    private String zzf = "";
    private long zzg;
    private long zzh;
    private long zzi;

    public final String getName() {
        return this.zze;
    }

    public final String getValue() {
        return this.zzf;
    }

    public final long getTimestamp1() {
        return this.zzg;
    }

    public final long getTimestamp2() {
        return this.zzh;
    }

    public final long getTimestamp3() {
        return this.zzi;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg) {
        // Request codes are 1-based; subtracting one maps them onto the branches below, and any
        // unlisted code returns null.
        int i2 = method - 1;
        if (i2 == 0) {
            // Code 1 returns the byte 1 whatever the field values are.
            return (byte) 1;
        }
        if (i2 == 2) {
            // Code 3 bundles six decoded entries and a decoded info string with the default
            // instance into a MessageLayout.
            Object[] objArr = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
            AdSignalMessage adSignalMessage = DEFAULT_INSTANCE;
            String info = StringDecoder.decode("");
            return new MessageLayout(adSignalMessage, info, objArr);
        } else if (i2 == 3) {
            // Code 4 yields a fresh mutable message, code 5 a new builder and code 6 the shared
            // default instance.
            return new AdSignalMessage();
        } else {
            if (i2 == 4) {
                return new AdSignalBuilder(null);
            }
            if (i2 != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static AdSignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The instance is registered under this class as soon as the class initializes, so lookups
        // by class find this same object.
        AdSignalMessage instance = new AdSignalMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefaultInstance(AdSignalMessage.class, instance);
    }

    public static AdSignalBuilder newBuilder() {
        return (AdSignalBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(AdSignalMessage adSignalMessage, String str) {
        // A null string throws NullPointerException before the presence bit is set, which leaves
        // the message unchanged.
        Objects.requireNonNull(str);
        adSignalMessage.zzd |= 1;
        adSignalMessage.zze = str;
    }

    public static void setValue(AdSignalMessage adSignalMessage, String str) {
        Objects.requireNonNull(str);
        adSignalMessage.zzd |= 2;
        adSignalMessage.zzf = str;
    }

    public static void setTimestamp1(AdSignalMessage adSignalMessage, long j) {
        // Any long, zero included, is stored and still marks the field present.
        adSignalMessage.zzd |= 4;
        adSignalMessage.zzg = j;
    }

    public static void setTimestamp2(AdSignalMessage adSignalMessage, long j) {
        adSignalMessage.zzd |= 8;
        adSignalMessage.zzh = j;
    }

    public static void setTimestamp3(AdSignalMessage adSignalMessage, long j) {
        adSignalMessage.zzd |= 16;
        adSignalMessage.zzi = j;
    }

    public static AdSignalMessage parseFrom(zzgpe bytes, ExtensionLookup extensionRegistry) throws zzgqy {
        return (AdSignalMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static AdSignalMessage parseFrom(zzgpe bytes) throws zzgqy {
        LiteMessage defaultInstance = DEFAULT_INSTANCE;
        ExtensionLookup extensionRegistry = ExtensionLookup.EMPTY;
        // Parses inline with an empty extension registry, reading from the input that bytes.LNgb1
        // supplies.
        InputSource input = bytes.LNgb1();
        LiteMessage instance = defaultInstance.newMutableInstance();
        try {
            FieldSchema schema = SchemaRegistry.INSTANCE.schemaFor(instance.getClass());
            schema.mergeFrom(instance, InputReader.forInput(input), extensionRegistry);
            // The instance is frozen only after a complete merge; every catch below rethrows, so a
            // failed merge skips this step.
            schema.makeImmutable(instance);
        } catch (zzgqy e2) {
            // A zzgqy with its A flag set is wrapped in a new zzgqy; otherwise it propagates
            // unchanged.
            if (e2.A) {
                throw new zzgqy(e2);
            }
            throw e2;
        } catch (zzgtf e3) {
            // A zzgtf is replaced by the exception that its SXt7 method returns.
            throw e3.SXt7();
        } catch (IOException e4) {
            // IO failures surface as zzgqy: a zzgqy cause is unwrapped, and any other failure is
            // wrapped.
            if (e4.getCause() instanceof zzgqy) {
                throw ((zzgqy) e4.getCause());
            }
            throw new zzgqy(e4);
        } catch (RuntimeException e5) {
            // A runtime failure caused by a zzgqy becomes that zzgqy; other runtime failures
            // propagate as they are.
            if (e5.getCause() instanceof zzgqy) {
                throw ((zzgqy) e5.getCause());
            }
            throw e5;
        }
        try {
            // The reader's last tag must be 0; otherwise the zzgqy this throws reaches the caller.
            input.checkLastTagWas(0);
        } catch (zzgqy e) {
            throw e;
        }
        LiteMessage.checkInitialized(instance);
        LiteMessage.checkInitialized(instance);
        return (AdSignalMessage) instance;
    }

    public static AdSignalMessage getDefaultInstanceShared() {
        return DEFAULT_INSTANCE;
    }
}

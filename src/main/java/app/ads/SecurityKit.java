/*
 * Bundles several unrelated helpers behind one class: shared factory singletons, a frame-header
 * reader and writer over a bit stream, a key factory that checks stored key parameters and builds
 * a keyset entry from them, listener cleanup, a JSON wrapper and a KeyPairGenerator lookup. The
 * reader and writer agree on layout: a 16-bit header word, a 16-bit size where 65535 means a
 * 24-bit size follows, then further fields. None of the methods share state; the seek and duration
 * overrides return fixed values.
 */
package app.ads;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.AbstractMap;
import java.util.HashSet;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SecurityKit implements ProviderAwareFactory, ValueConverter, MessageParser, JsonParser, ByteCodec {
    public static final VariantFactory LENGTH_PREFIX_INSTANCE = new VariantFactory(1);
    public static final ContextFactory CONTEXT_INSTANCE = new ContextFactory(1);
    public static final ServiceFactory3 SECRET_INSTANCE = new ServiceFactory3(1);
    public static final SecurityKit DEFAULT_INSTANCE = new SecurityKit();
    public static final SecurityKit SHARED_INSTANCE = new SecurityKit();
    public static final FixedFactory FIXED_INSTANCE = new FixedFactory();
    public static final EmptyIterable ROUTER_INSTANCE = new EmptyIterable();

    /**
     * Per-frame counts looked up by the 4-bit rate index in readFrameHeader; entries 0 to 12 serve
     * 48000 and entry 13 is the only one used for 44100.
     */
    public static final int[] SAMPLES_PER_FRAME = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    public SecurityKit() {}

    public SecurityKit(Object unused) {}

    @Override
    public void onSeek(long position) {
    }

    @Override
    public long getDurationUs(MediaInput input) {
        return -1L;
    }

    @Override
    public SeekMap getSeekMap() {
        return new ConstantSeekMap(-9223372036854775807L, 0L);
    }

    @Override
    public Object parse(JSONObject data) {
        return new JsonSource(data);
    }

    /**
     * Maps 0 to 3 onto 1 to 4; any other value gives 0.
     */
    public static int mapKeySize(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Returns sample rate, total frame size in bytes and per-frame count. Size example: a 16-bit
     * size of 1000 becomes 1000 + 4, and 1006 if the header word is 44097; the escape 65535
     * switches to a 24-bit size plus 7.
     */
    public static FrameHeader readFrameHeader(BitReader2 reader) {
        int header = reader.readBits(16);
        int frameSize = reader.readBits(16);
        int headerSize;
        if (frameSize == 65535) {
            frameSize = reader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }

        frameSize += headerSize;
        if (header == 44097) {
            frameSize += 2;
        }

        // A value of 3 is followed by 2-bit groups, each followed by a continue bit; they are read
        // only to advance past them.
        int version = reader.readBits(2);
        if (version == 3) {
            do {
                reader.readBits(2);
            } while (reader.readBit());
        }

        int counter = reader.readBits(10);
        int result = 0;

        // The 3-bit field is read only when the preceding bit is set, and the 2 bits are skipped
        // only when that field is non-zero.
        if (reader.readBit() && reader.readBits(3) > 0) {
            reader.skipBits(2);
        }
        int sampleRate;
        if (true != reader.readBit()) {
            sampleRate = 44100;
        } else {
            sampleRate = 48000;
        }

        // At 48000 the count is taken from the table and may grow by one depending on counter % 5.
        // Example: counter 7 gives 2, and rate index 8 gives 800 + 1 = 801. Any other rate and
        // index pair leaves the count at 0.
        int rateIndex = reader.readBits(4);
        if (sampleRate == 44100 && rateIndex == 13) {
            result = SAMPLES_PER_FRAME[13];
        } else if (sampleRate == 48000 && rateIndex < 14) {
            result = SAMPLES_PER_FRAME[rateIndex];
            switch (counter % 5) {
                case 1:
                    if (rateIndex == 3 || rateIndex == 8) {
                        ++result;
                    }
                    break;
                case 2:
                    if (rateIndex == 8 || rateIndex == 11) {
                        ++result;
                    }
                    break;
                case 3:
                    if (rateIndex == 3 || rateIndex == 8) {
                        ++result;
                    }
                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        ++result;
                    }
                    break;
                default:
                    break;
            }
        }

        return new FrameHeader(sampleRate, frameSize, result);
    }

    /**
     * After target.reset(7), fills seven bytes: header bytes -84 and 64, then bytes 2 and 3 set to
     * 65535 so readFrameHeader takes the size from bytes 4 to 6. Those hold size big-endian, only
     * its low 24 bits.
     */
    public static void writeFrameHeader(int size, ParsableBytes target) {
        target.reset(7);
        byte[] bytes = target.data;
        bytes[0] = -84;
        bytes[1] = 64;
        bytes[2] = -1;
        bytes[3] = -1;
        bytes[4] = (byte) (size >> 16 & 255);
        bytes[5] = (byte) (size >> 8 & 255);
        bytes[6] = (byte) (size & 255);
    }

    /**
     * Checks the key id, parses the stored variant and rejects any version other than 0. It then
     * maps the key type and output prefix type to builder enums, and builds a keyset entry with
     * the parsed key id and the caller's id requirement.
     */
    @Override
    public Mp4AudioSniffer createPrimitive(KeyData keyData) {
        try {
            EntryType entryType = PrimitiveRegistry4.FIRST_ENTRY_TYPE;
            if (!((KeyParameters) keyData).keyId.equals(StringDecoder.decode(""))) {
                String message = StringDecoder.decode("");
                throw new IllegalArgumentException(message);
            }

            try {
                KeyProto keyProto = KeyProto.parseFrom(((KeyParameters) keyData).variant, ExtensionRegistry.DEFAULT_REGISTRY);
                int version = keyProto.getVersion();
                if (version != 0) {
                    String message = StringDecoder.decode("");
                    throw new GeneralSecurityException(message);
                } else {
                    ParamsBuilder paramsBuilder = new ParamsBuilder();
                    paramsBuilder.keyLength = keyProto.getParams().getKeySize();
                    paramsBuilder.outputPrefix = keyProto.getFormat().getOutputPrefix();
                    int keyType = keyProto.getFormat().getKeyType();
                    Mode mode;
                    zzgme defaultPrefix = zzgme.B;
                    // Only key types 3 to 7 are accepted, as MODE_1 to MODE_5; any other type
                    // throws with its decoded index in the message.
                    switch (keyType - 2) {
                        case 1:
                            mode = Mode.MODE_1;
                            break;
                        case 2:
                            mode = Mode.MODE_2;
                            break;
                        case 3:
                            mode = Mode.MODE_3;
                            break;
                        case 4:
                            mode = Mode.MODE_4;
                            break;
                        case 5:
                            mode = Mode.MODE_5;
                            break;
                        default:
                            int index = SignatureVerifier.decodeIndex(keyType);
                            String message = StringDecoder.decode("") + index;
                            throw new GeneralSecurityException(message);
                    }

                    paramsBuilder.mode = mode;
                    zzgme outputPrefixType = ((KeyParameters) keyData).outputPrefixType;
                    EnumValue prefixValue;
                    // Ordinals 1 to 4 are accepted; ordinal 0 and any higher one throw with the
                    // type's code in the message.
                    switch (outputPrefixType.ordinal()) {
                        case 1:
                            prefixValue = EnumValue.FIRST;
                            break;
                        case 2:
                            prefixValue = EnumValue.THIRD;
                            break;
                        case 3:
                            prefixValue = EnumValue.FOURTH;
                            break;
                        case 4:
                            prefixValue = EnumValue.SECOND;
                            break;
                        default:
                            int code = outputPrefixType.zza();
                            String message = StringDecoder.decode("") + code;
                            throw new GeneralSecurityException(message);
                    }

                    paramsBuilder.enumValue = prefixValue;
                    KeyFormat format = paramsBuilder.build();
                    KeysetBuilder keysetBuilder = new KeysetBuilder();
                    keysetBuilder.parameters = format;
                    keysetBuilder.keyId = IdUtil.toId(keyProto.getParams().getKeyId());
                    keysetBuilder.idRequirement = ((KeyParameters) keyData).idRequirement;
                    return keysetBuilder.build();
                }
            } catch (zzgqy | IllegalArgumentException e) {
                String message = StringDecoder.decode("");
                throw new GeneralSecurityException(message);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * Each registered (key, listener) pair is removed from the delegate by name and logged. The
     * set is cleared only after the loop, so it is never changed while being iterated.
     */
    @Override
    public void clearListeners(Object value) {
        ListenerWrapper wrapper = (ListenerWrapper) value;
        zze.zza(StringDecoder.decode(""));
        ForwardingListener forwarding = (ForwardingListener) wrapper;

        for (AbstractMap.SimpleEntry entry : (HashSet<AbstractMap.SimpleEntry>) forwarding.listeners) {
            String description = String.valueOf(((GmsgListener) entry.getValue()).toString());
            zze.zza(StringDecoder.decode("").concat(description));
            forwarding.delegate.removeListener((String) entry.getKey(), (GmsgListener) entry.getValue());
        }

        forwarding.listeners.clear();
    }

    @Override
    public Object getInstance(String keyType, Provider provider) throws GeneralSecurityException {
        KeyPairGenerator keyPairGenerator;
        // A null provider falls back to the default provider lookup for keyType.
        if (provider == null) {
            keyPairGenerator = KeyPairGenerator.getInstance(keyType);
        } else {
            keyPairGenerator = KeyPairGenerator.getInstance(keyType, provider);
        }
        return keyPairGenerator;
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

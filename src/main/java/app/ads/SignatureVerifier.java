/*
 * Groups several unrelated helpers in one class. It creates Signature objects with or without a
 * given provider and checks an APK's signing certificate against two stored digests. It also finds
 * an extractor constructor through reflection and turns a primitive registry into an unmodifiable
 * keyset description whose primary key is checked. Static helpers map small integer codes to
 * bitrates, to other codes and to indexes.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Build;

import com.google.android.gms.internal.ads.zzajr;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SignatureVerifier implements ProviderAwareFactory, CertificateChecker, MetadataListener, Disposable, ConstructorProvider {
    public static final SignatureVerifier FIRST_INSTANCE = new SignatureVerifier();
    public static final SignatureVerifier SECOND_INSTANCE = new SignatureVerifier();
    public static final byte[] RELEASE_DIGEST = {};
    public static final byte[] DEBUG_DIGEST = {};

    public SignatureVerifier() {}

    public SignatureVerifier(VerifierOptions options) {}

    @Override
    public Object getInstance(String algorithm, Provider provider) throws GeneralSecurityException {
        if (provider == null) {
            // With no provider the platform chooses the implementation; with one, that provider
            // must supply the algorithm.
            return java.security.Signature.getInstance(algorithm);
        } else {
            return java.security.Signature.getInstance(algorithm, provider);
        }
    }

    public boolean verifyCertificate(File apkFile) throws GeneralSecurityException {
        String path = apkFile.getAbsolutePath();
        X509Certificate[][] chains;
        try {
            // Any failure while reading the signatures, including IOException and runtime errors,
            // is wrapped in GeneralSecurityException, so callers handle one exception type.
            chains = com.google.android.gms.internal.ads.J4fluk_2.SXt7(path);
        } catch (zzajr e) {
            throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""), e);
        } catch (IOException | RuntimeException e) {
            throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""), e);
        }
        // Exactly one signer is allowed; zero or several signers are rejected.
        if (chains.length != 1) {
            throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
        }

        // Only the first certificate in that signer's chain is hashed.
        Certificate certificate = chains[0][0];
        MessageDigest digest = MessageDigest.getInstance(StringTable.BarcodeHelper.decode(""));
        byte[] certificateEncoded = certificate.getEncoded();
        byte[] result = digest.digest(certificateEncoded);
        // A digest equal to RELEASE_DIGEST is accepted on any build type.
        if (Arrays.equals(RELEASE_DIGEST, result)) return true;
        // The second digest is only accepted when the build type differs from the checked one.
        return !StringTable.BarcodeHelper.decode("").equals(Build.TYPE) && Arrays.equals(DEBUG_DIGEST, result);
    }

    @Override
    public void onReset() {
    }

    @Override
    public Constructor findConstructor() {
        try {
            String className = StringTable.BarcodeHelper.decode("");
            // The constructor is only looked up when the static check returns true.
            if (Boolean.TRUE.equals(Class.forName(className).getMethod(StringTable.BarcodeHelper.decode("")).invoke(null))) {
                // The class found must extend LoadedExtractor and have a constructor taking one
                // int, or an exception is raised and rethrown below.
                return Class.forName(StringTable.BarcodeHelper.decode(""))
                        .asSubclass(LoadedExtractor.class).getConstructor(int.class);
            }
            return null;
        } catch (Throwable thrown) {
            // Any failure, including checked reflection exceptions, is thrown on as it is, without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * The extractor must be a Releasable; release closes it through that interface.
     */
    @Override
    public void release(Object extractor) {
        ((Releasable)extractor).close();
    }

    public static final IntHolder ZERO_HOLDER = new IntHolder(0);
    public static final SlotPool FOUR_SLOT_POOL = new SlotPool(4);
    public static final CryptoProvider NULL_HOLDER = new CryptoProvider(null);
    public static final SignatureVerifier THIRD_INSTANCE = new SignatureVerifier();

    /**
     * Collects every entry of every group in the registry as a KeyReference. If the registry has a
     * primary entry, its id must match one of the collected keys.
     */
    public static KeysetData toKeyset(PrimitiveRegistry3 primitiveRegistry) {
        List<KeyReference> keys = new ArrayList<>();
        Annotations defaultAnnotations = Annotations.DEFAULT;
        Annotations monitoring = primitiveRegistry.monitoring;
        Iterator groups = primitiveRegistry.getAll().iterator();
        while (groups.hasNext()) {
            for (TaggedPayload entry : (List<TaggedPayload>) groups.next()) {
                KeyState stat;
                // Status comes from flags minus 2. Flags 3 gives ENABLED, 4 DISABLED and 5
                // DESTROYED; any other value throws IllegalStateException.
                switch (entry.flags - 2) {
                    case 1: stat = KeyState.ENABLED; break;
                    case 2: stat = KeyState.DISABLED; break;
                    case 3: stat = KeyState.DESTROYED; break;
                    default: throw new IllegalStateException(StringTable.BarcodeHelper.decode(""));
                }
                int id = entry.priority;
                String typeUrl = entry.typeUrl;
                // When the type URL starts with the prefix, its first 34 characters are removed.
                if (typeUrl.startsWith(StringTable.BarcodeHelper.decode(""))) typeUrl = typeUrl.substring(34);
                String template = entry.format.name();
                keys.add(new KeyReference(stat, id, typeUrl, template));
            }
        }
        // primaryKeyId stays null when the registry has no primary entry, and then no match is
        // looked for.
        Integer primaryKeyId = null;
        TaggedPayload primary = primitiveRegistry.keyParser;
        if (primary != null) primaryKeyId = primary.priority;
        try {
            if (primaryKeyId != null) {
            int primaryId = primaryKeyId;
                boolean found = false;
                for (KeyReference key : keys) {
                    int id = key.keyId;
                    if (id == primaryId) {
                        found = true;
                        break;
                    }
                }
                // A primary id that matches no collected key raises GeneralSecurityException,
                // which the catch below turns into IllegalStateException.
                if (!found) throw new GeneralSecurityException(StringTable.BarcodeHelper.decode(""));
            }
            // The list handed to KeysetData cannot be changed through it.
            keys = Collections.unmodifiableList(keys);
            return new KeysetData(monitoring, keys, primaryKeyId);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Maps a rate type to a fixed bitrate; 6 and 18 both give 768000. Types not listed, such as 13
     * or 19, throw IllegalArgumentException.
     */
    public static int bitrateFor(int rateType) {
        switch (rateType) {
            case 5: return 80000;
            case 6: return 768000;
            case 7: return 192000;
            case 8: return 2250000;
            case 9: return 40000;
            case 10: return 100000;
            case 11: return 16000;
            case 12: return 7000;
            case 14: return 3062500;
            case 15: return 8000;
            case 16: return 256000;
            case 17: return 336000;
            case 18: return 768000;
            case 20: return 63750;
            default: throw new IllegalArgumentException();
        }
    }

    /**
     * Shifts modes 0 to 5 up by two, so mode 3 gives 5; any other mode gives 0.
     */
    public static int toCode(int mode) {
        switch (mode) {
            case 0: return 2;
            case 1: return 3;
            case 2: return 4;
            case 3: return 5;
            case 4: return 6;
            case 5: return 7;
            default: return 0;
        }
    }

    /**
     * Subtracts 2, so 5 gives 3. Only the value 1 is rejected, so 0 still gives -2.
     */
    public static int decodeIndex(int litValue) {
        if (litValue == 1) {
            throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
        }
        return litValue - 2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

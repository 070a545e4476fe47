/*
 * Creates and checks keys for one of two key formats chosen by the constructor's variant value.
 * Variant 0 reads a PayloadConfig and builds a PayloadKey filled with random bytes. Every other
 * variant reads an HpkeKeyFormat and makes a key pair whose kind comes from the params' curve
 * value, then nests the public key message inside a ProtoSignal together with the private bytes.
 * createKey and validateKey cast their argument to the type that parseKey returns for the same
 * variant, so they expect messages parsed by this same instance. keyTemplates gives a fixed,
 * unmodifiable map of named templates for each variant.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class HybridKeyManager extends AbstractKeyManager {

    @Override
    public final SignalInfo parseKey(zzgpe keyFormat) throws zzgqy {
        // Only 0 picks the PayloadConfig path; 1 and any other value, such as 7, fall through to
        // the HpkeKeyFormat path.
        switch (this.variant) {
            case 0 :
                return PayloadConfig.parseFrom(keyFormat, ExtensionRegistry.EMPTY);
            case 1 :
            default :
                return HpkeKeyFormat.parseFrom(keyFormat, ExtensionRegistry.EMPTY);
        }
    }

    @Override
    public final void validateKey(SignalInfo message) throws GeneralSecurityException {
        switch (this.variant) {
            case 0 :
                // The version value checked here is the same one createKey later passes to
                // Randomness.randomBytes.
                KeyValidator.validate(((PayloadConfig)message).getVersion());
                return;
            case 1 :
            default :
                HkdfSalts.validate(((HpkeKeyFormat)message).getParams());
        }
    }

    @Override
    public final SignalInfo createKey(SignalInfo message) throws GeneralSecurityException {
        byte[] privateKey;
        zzgpe keyValue;
        byte[] publicKey;
        switch (this.variant)
        {
            case 0 :
            {
                PayloadConfig keyFormat = (PayloadConfig) message;
                MessageBuilder2 builder = PayloadKey.newBuilder();
                // The result is wrapped from offset 0 over its full length, so the payload holds
                // exactly the array that was returned.
                byte[] tmp = Randomness.randomBytes(keyFormat.getVersion());
                keyValue = zzgpe.I4gwF(tmp, 0, tmp.length);
                // ensureWritable runs before each write to workingMessage, so every setter acts on
                // a writable copy before build.
                builder.ensureWritable();
                PayloadKey.setPayload((PayloadKey) builder.workingMessage, keyValue);
                builder.ensureWritable();
                PayloadKey.clearFlags((PayloadKey) builder.workingMessage);
                return (PayloadKey) builder.build();
            }
            case 1 :
            default :
            {
                HpkeKeyFormat keyFormat = (HpkeKeyFormat) message;
                // Subtracting 2 maps curve 3 to case 1 and curves 4, 5 and 6 to the elliptic-curve
                // cases; for example, curve 5 gives 3. Any other curve value reaches the throw.
                switch (keyFormat.getParams().getCurve() - 2)
                {
                    case 1 :
                        privateKey = Assertions.generatePrivate();
                        byte[] computed = Assertions.computePublicKey(privateKey);
                        publicKey = computed;
                        break;
                    case 2 :
                    case 3 :
                    case 4 :
                        // curveFor turns the curve value into the argument for EcKeyUtil.getSpec,
                        // which is called again with the same value to encode the point.
                        final int i = HkdfSalts.curveFor(keyFormat.getParams().getCurve());
                        final KeyPair keyPair = EcKeyUtil.generateKeyPair(EcKeyUtil.getSpec(i));
                        final ECPoint point = ((ECPublicKey)keyPair.getPublic()).getW();
                        publicKey = EcKeyUtil.encodePoint(EcKeyUtil.getSpec(i).getCurve(), 1, point);
                        // BigInteger.toByteArray gives a minimal two's-complement form, so the
                        // length can vary: a leading zero sign byte can be added, or leading zeros
                        // dropped.
                        privateKey = ((ECPrivateKey)keyPair.getPrivate()).getS().toByteArray();
                        break;
                    default :
                        throw new GeneralSecurityException(StringDecoder.INSTANCE.decode(""));
                }
                // The public key message carries the format's params unchanged, plus the encoded
                // public key bytes computed above.
                MessageBuilder2 builder2 = ConfigMessage14.newBuilder();
                builder2.ensureWritable();
                ConfigMessage14.resetBits((ConfigMessage14) builder2.workingMessage);
                KeyParamsProto params = keyFormat.getParams();
                builder2.ensureWritable();
                ConfigMessage14.setPolicy((ConfigMessage14) builder2.workingMessage, params);
                zzgpe publicKeyBytes = zzgpe.I4gwF(publicKey, 0, publicKey.length);
                builder2.ensureWritable();
                ConfigMessage14.setPayload((ConfigMessage14) builder2.workingMessage, publicKeyBytes);

                ConfigMessage14 publicKeyProto = (ConfigMessage14) builder2.build();
                // The private key message holds the built public key message as its header and the
                // raw private scalar bytes as its flags field.
                MessageBuilder2 builder = ProtoSignal.newBuilder();
                builder.ensureWritable();
                ProtoSignal.clearVersion((ProtoSignal) builder.workingMessage);
                builder.ensureWritable();
                ProtoSignal.setHeader((ProtoSignal) builder.workingMessage, publicKeyProto);
                zzgpe privateKeyBytes = zzgpe.Sl7VsS(privateKey);
                builder.ensureWritable();
                ProtoSignal.setFlags((ProtoSignal) builder.workingMessage, privateKeyBytes);
                return (ProtoSignal) builder.build();
            }
        }
    }

    @Override
    public final Map keyTemplates() {
        switch (this.variant)
        {
            // Four templates pair each first argument, 16 or 32, with each second argument, 1 or
            // 3.
            case 0 :
            {
                // The names come from the decoder, and HashMap keeps only the last value when two
                // names are equal.
                HashMap map = new HashMap();
                map.put(StringDecoder.INSTANCE.decode(""), AesParameters.create(16, 1));
                map.put(StringDecoder.INSTANCE.decode(""), AesParameters.create(16, 3));
                map.put(StringDecoder.INSTANCE.decode(""), AesParameters.create(32, 1));
                map.put(StringDecoder.INSTANCE.decode(""), AesParameters.create(32, 3));
                return Collections.unmodifiableMap(map);
            }
            case 1 :
            default :
            {
                // Eighteen templates: first argument 3 pairs with second argument 3 and third
                // argument 3 to 5; firsts 4, 5 and 6 pair with seconds 3, 4 and 5 and thirds 3 to
                // 4; each combination appears with fourth argument 1 and 3.
                HashMap map2 = new HashMap();
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 3, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 3, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 4, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 4, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 5, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(3, 3, 5, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(4, 3, 3, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(4, 3, 3, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(4, 3, 4, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(4, 3, 4, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(5, 4, 3, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(5, 4, 3, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(5, 4, 4, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(5, 4, 4, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(6, 5, 3, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(6, 5, 3, 3));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(6, 5, 4, 1));
                map2.put(StringDecoder.INSTANCE.decode(""), HpkeTemplateFactory.create(6, 5, 4, 3));
                return Collections.unmodifiableMap(map2);
            }
        }
    }

    /**
     * Set once in the constructor; it decides the branch in all four key-manager methods.
     */
    public final int variant;

    public HybridKeyManager(Class class1, int variant) {
        super(class1);
        this.variant = variant;
    }

}

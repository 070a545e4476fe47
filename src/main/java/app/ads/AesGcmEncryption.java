/*
 * Encrypts a payload by combining an encapsulation step, an extract/expand key schedule and an
 * AEAD seal. The key-derivation helper supplies a pair of byte arrays. Three algorithm ids plus a
 * prefix form a context block, and two extractions (over empty input and over the header) form a
 * combined seed. From these, the cipher key and a 12-byte base nonce are expanded. A new
 * SealContext holds a counter that is XORed into the base nonce, and the output is the pair's
 * second array followed by the sealed ciphertext.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class AesGcmEncryption implements Encrypter {
    public static final byte[] EMPTY = new byte[0];
    public final KeyFactoryHelper keyDerivation;
    public final HkdfParams mac;
    public final CryptoPrimitive nonceGenerator;
    public final ConfigMessage14 keyParams;

    public AesGcmEncryption(ConfigMessage14 keyParams, KeyFactoryHelper keyDerivation, HkdfParams mac,
            CryptoPrimitive nonceGenerator) {
        this.keyParams = keyParams;
        this.keyDerivation = keyDerivation;
        this.mac = mac;
        this.nonceGenerator = nonceGenerator;
    }

    @Override
    public final byte[] encrypt(byte[] plaintext, byte[] headerInfo) throws GeneralSecurityException {
        // A null header is treated as a zero-length array, so the extraction always receives a
        // real byte array.
        byte[] safeHeader = headerInfo == null ? new byte[0] : headerInfo;
        ConfigMessage14 kp = this.keyParams;
        KeyFactoryHelper kdf = this.keyDerivation;
        HkdfParams digest = this.mac;
        CryptoPrimitive rng = this.nonceGenerator;

        RequestHolder envelope = kdf.deriveKey(kp.getPayload().toByteArray());
        byte[] authKey = (byte[]) envelope.second;
        // The pair's first array serves as the salt for the key-schedule extraction. The second
        // array goes into the SealContext and is prepended to the output.
        byte[] saltValue = (byte[]) envelope.first;

        byte[] techId = kdf.getKeyBytes();
        byte[] controlBytes = digest.getId();
        byte[] randomBytes = rng.generateKey();
        // paramBlock is passed to every extract and expand call, so the derived values depend on
        // this exact combination of algorithm ids.
        byte[] paramBlock = ByteArrays.concat(HkdfSalts.SUITE_PREFIX, techId, controlBytes, randomBytes);

        byte[] mainSeed = digest.extract(HkdfSalts.EMPTY_SALT, SealContext.EMPTY_INPUT, Strings.StringDecoder.decode(""), paramBlock);
        byte[] headerSeed = digest.extract(HkdfSalts.EMPTY_SALT, safeHeader, Strings.StringDecoder.decode(""), paramBlock);
        // The combined seed is the mode prefix, then the empty-input extraction, then the header
        // extraction. It feeds both expansions, so a different header gives a different key and
        // nonce.
        byte[] compositeSeed = ByteArrays.concat(HkdfSalts.MODE_BASE, mainSeed, headerSeed);

        byte[] expansionDomain = digest.extract(saltValue, SealContext.EMPTY_INPUT, Strings.StringDecoder.decode(""), paramBlock);
        // The key length comes from the primitive, while the nonce length is fixed at 12 bytes.
        int keyLength = rng.keyLength();
        byte[] cipherKey = digest.expand(expansionDomain, HkdfSalts.labeledInfo(Strings.StringDecoder.decode(""), compositeSeed,
                paramBlock, keyLength), keyLength);
        byte[] initialNonce = digest.expand(expansionDomain, HkdfSalts.labeledInfo(Strings.StringDecoder.decode(""), compositeSeed,
                paramBlock, 12), 12);

        // 2^96 − 1 is the largest value that fits in 12 bytes, so the counter can never outgrow
        // the nonce width.
        BigInteger nonceBoundary = BigInteger.ONE.shiftLeft(96).subtract(BigInteger.ONE);
        SealContext stateMachine = new SealContext(authKey, cipherKey, initialNonce, nonceBoundary, rng);
        byte[] iv;
        synchronized (stateMachine) {
            BigInteger currentState = stateMachine.counter;
            if (currentState.signum() == -1) {
                throw new IllegalArgumentException(Strings.StringDecoder.decode(""));
            }
            // BigInteger.toByteArray is minimal big-endian two's complement. Counter 0 gives one
            // byte, padded to 12 with 11 leading zeros. A value at or above 2^95 gives 13 bytes
            // with a leading 0x00, which is dropped.
            byte[] stateBytes = currentState.toByteArray();
            if (stateBytes.length != 12) {
                if (stateBytes.length > 13) {
                    throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                } else if (stateBytes.length == 13) {
                    if (stateBytes[0] != 0) {
                        throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
                    }
                    stateBytes = Arrays.copyOfRange(stateBytes, 1, 13);
                } else {
                    byte[] paddedState = new byte[12];
                    System.arraycopy(stateBytes, 0, paddedState, 12 - stateBytes.length, stateBytes.length);
                    stateBytes = paddedState;
                }
            }
            iv = ByteArrays.xor(initialNonce, stateBytes);
            // A counter that has reached maxCounter throws instead of advancing. Otherwise it
            // increases by one, so the next nonce from this context would differ.
            if (stateMachine.counter.compareTo(stateMachine.maxCounter) >= 0) {
                throw new GeneralSecurityException(Strings.StringDecoder.decode(""));
            }
            stateMachine.counter = stateMachine.counter.add(BigInteger.ONE);
        }

        // The seal uses empty associated data; the header influences the result only through the
        // key schedule.
        byte[] ciphertextRes = stateMachine.primitive.seal(cipherKey, iv, plaintext, EMPTY);
        return ByteArrays.concat(authKey, ciphertextRes);
    }
}

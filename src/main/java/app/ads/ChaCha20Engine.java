/*
 * Extends the ChaCha20 cipher base to take a 24-byte nonce by deriving a per-nonce sub-key. The
 * first four nonce words and the key go through one permutation; the remaining two words and the
 * counter fill the final state.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.security.InvalidKeyException;
import java.util.Arrays;

public final class ChaCha20Engine extends ChaChaCipherBase {
    @Override // app.ads.ChaChaCipherBase
    public final int[] createState(int[] nonce, int counter) {
        int length = nonce.length;
        // The nonce must be six 32-bit words; the error reports the length in bits.
        if (length != 6) {
            throw new IllegalArgumentException(String.format(StringDecoder.decode(""), Integer.valueOf(length * 32)));
        }
        int[] state = new int[16];
        int[] keyWords = key;
        // derive a sub-key from the key and the first four nonce words
        int[] subKeyState = new int[16];
        ChaCha20Core.initState(subKeyState, keyWords);
        subKeyState[12] = nonce[0];
        subKeyState[13] = nonce[1];
        subKeyState[14] = nonce[2];
        subKeyState[15] = nonce[3];
        ChaCha20Core.permute(subKeyState);
        // Words 0 to 3 and 12 to 15 of the permuted state form the eight-word sub-key.
        subKeyState[4] = subKeyState[12];
        subKeyState[5] = subKeyState[13];
        subKeyState[6] = subKeyState[14];
        subKeyState[7] = subKeyState[15];
        ChaCha20Core.initState(state, Arrays.copyOf(subKeyState, 8));
        state[12] = counter;
        // Word 13 stays zero, leaving the last two nonce words in words 14 and 15.
        state[13] = 0;
        state[14] = nonce[4];
        state[15] = nonce[5];
        return state;
    }

    @Override // app.ads.ChaChaCipherBase
    public final int getNonceSize() {
        return 24;
    }

    public ChaCha20Engine(byte[] bArr, int i) throws InvalidKeyException {
        super(bArr, i);
    }
}

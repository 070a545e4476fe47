/*
 * ChaCha20 variant with a 12-byte nonce. It builds the 16-word initial state from the base class
 * constants, a 32-bit block counter and three nonce words.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.security.InvalidKeyException;

public final class ChaCha20Cipher extends ChaChaBase {

    public ChaCha20Cipher(byte[] key, int initialCounter) throws InvalidKeyException {
        super(key, initialCounter);
    }

    @Override
    public final int getNonceSize() {
        return 12;
    }

    @Override
    public final int[] createInitialState(int[] nonce, int counter) {
        // Twelve bytes are three 32-bit words. Words 0 to 11 come from copyState with
        // stateConstants, word 12 is the counter and words 13 to 15 are the nonce. Any other
        // length throws, and the message is given the nonce size in bits; for example, a two-word
        // nonce gives 64.
        if (nonce.length == 3) {
            int[] state = new int[16];
            ChaCha20Core.copyState(state, stateConstants);
            state[12] = counter;
            System.arraycopy(nonce, 0, state, 13, 3);
            return state;
        }
        throw new IllegalArgumentException(
                String.format(Strings.StringDecoder.decode(""), 32 * nonce.length));
    }

}

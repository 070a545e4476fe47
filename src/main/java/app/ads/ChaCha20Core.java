/*
 * Holds the ChaCha core. quarterRound mixes four state words with add, xor and rotate steps, and
 * permute applies ten double rounds of column and diagonal quarter rounds. copyState fills a state
 * array with the constant words followed by eight key words.
 */
package app.ads;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class ChaCha20Core {
    public static final int[] EMPTY_KEY_WORDS = toIntArray(new byte[0]);

    /**
     * The key words land right after the constants, so state needs room for constants.length plus
     * 8 words, and keyWords needs at least 8.
     */
    public static void copyState(int[] state, int[] keyWords) {
        int[] constants = EMPTY_KEY_WORDS;
        System.arraycopy(constants, 0, state, 0, constants.length);
        System.arraycopy(keyWords, 0, state, constants.length, 8);
    }

    public static int[] toIntArray(byte[] bytes) {
        // Reads the bytes as little-endian 32-bit words; trailing bytes that do not fill a word
        // are dropped, so 6 bytes give one word.
        IntBuffer intBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] words = new int[intBuffer.remaining()];
        intBuffer.get(words);
        return words;
    }

    // Quarter round over the state words at indices a, b, c and d
    public static void quarterRound(int[] state, int a, int b, int c, int d) {
        int sum1 = state[a] + state[b];
        state[a] = sum1;
        int mixed1 = sum1 ^ state[d];
        // Java masks int shift counts to five bits, so >>> -16 acts as >>> 16 and the pair forms a
        // left rotation by 16. Likewise, -12, -8 and -7 give left rotations by 12, 8 and 7.
        state[d] = (mixed1 >>> (-16)) | (mixed1 << 16);
        int sum2 = state[c] + state[d];
        state[c] = sum2;
        int mixed2 = sum2 ^ state[b];
        state[b] = (mixed2 >>> (-12)) | (mixed2 << 12);
        int sum3 = state[a] + state[b];
        state[a] = sum3;
        int mixed3 = sum3 ^ state[d];
        state[d] = (mixed3 >>> (-8)) | (mixed3 << 8);
        int sum4 = state[c] + state[d];
        state[c] = sum4;
        int mixed4 = sum4 ^ state[b];
        state[b] = (mixed4 >>> (-7)) | (mixed4 << 7);
    }

    public static void permute(int[] state) {
        // Each pass does four column rounds and then four diagonal rounds, so ten passes give
        // twenty rounds.
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }
}

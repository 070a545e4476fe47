/*
 * Turns a ConfigData message into Base64 text in one of two ways, chosen by a flag. One way
 * encrypts it with a keyset, using the key as associated data. The other splits it into 255-byte
 * chunks; each is padded to a 256-byte block, run through 12 permutations and XORed with a
 * keystream derived from the key. A shared MessageDigest is prepared at most once on a background
 * thread. computeDigest waits up to two seconds for it and holds one lock around all hashing,
 * because that digest instance is shared.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzgpe;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CryptoUtils {
   /**
    * Shared instance, read and used only while digestLock is held.
    */
   public static MessageDigest digest;
   /**
    * Guarded by initLock; once true, no further init thread is started.
    */
   public static boolean initStarted;
   public static final Object digestLock;
   public static final Object initLock;
   /**
    * Count of one; computeDigest uses the digest only if this latch reaches zero within its
    * timeout.
    */
   public static final CountDownLatch digestReady;

   /**
    * Concurrent callers start at most one DigestInitTask thread, because the check and the set
    * happen under initLock.
    */
   public static void startInitOnce() {
      synchronized(initLock) {
         if (!initStarted) {
            initStarted = true;
            new Thread(new DigestInitTask()).start();
         }
      }
   }

   /**
    * Returns a 256-byte block: a length byte, the data and random padding, optionally prefixed by
    * a digest, then permuted and, for a non-empty key, XORed with a keystream.
    */
   public static byte[] encryptChunk(byte[] data, String key, boolean withDigest) throws NoSuchAlgorithmException, UnsupportedEncodingException {
      int blockSize;
      // Without a digest, 255 + 1 = 256 bytes. With one, the 240-byte block plus the hash must fit
      // in 256 bytes, which leaves 16 bytes for the hash.
      if (withDigest != true) {
         blockSize = 255;
      } else {
         blockSize = 239;
      }

      // Input that is too long is replaced entirely by a serialized ConfigData with duration 4096,
      // not truncated.
      if (data.length > blockSize) {
         ConfigDataBuilder builder = ConfigData.newBuilder();
         builder.setDuration(4096L);
         data = ((ConfigData)builder.build()).toByteArray();
      }

      // Example: 10 bytes with blockSize 255 gives the length byte 10, the 10 data bytes, then 245
      // random bytes, 256 bytes in total.
      int length = data.length;
      byte[] padded;
      if (length < blockSize) {
         byte[] padding = new byte[blockSize - length];
         (new SecureRandom()).nextBytes(padding);
         // The leading length byte records how many bytes are real data, so the random padding can
         // be told apart from them.
         padded = ByteBuffer.allocate(blockSize + 1).put((byte)length).put(data).put(padding).array();
      } else {
         padded = ByteBuffer.allocate(blockSize + 1).put((byte)length).put(data).array();
      }

      if (withDigest) {
         byte[] hash = computeDigest(padded);
         padded = ByteBuffer.allocate(256).put(hash).put(padded).array();
      }

      byte[] output = new byte[256];
      // Twelve permutations from a fresh SboxTable are applied in order, each given the padded
      // block and the output buffer.
      Permutation[] permutations = (new SboxTable()).permutations;

      for(int round = 0; round < 12; ++round) {
         permutations[round].permute(padded, output);
      }

      // A null or empty key skips the keystream step. Keys longer than 32 characters use only
      // their first 32.
      if (key != null && key.length() > 0) {
         String trimmedKey = key;
         if (key.length() > 32) {
            trimmedKey = key.substring(0, 32);
         }

         StreamState state = new StreamState(trimmedKey.getBytes(Strings.StringDecoder.decode("")));
         int indexI = state.indexI;
         int indexJ = state.indexJ;

         // Keystream XOR over the 256-byte output block.
         for(int position = 0; position < 256; ++position) {
            ++indexI;
            byte[] table = (byte[])state.table;
            indexI &= 255;
            byte swapped = table[indexI];
            // Precedence makes this (indexJ + swapped) & 255; swapped is a signed byte, so the
            // mask keeps the index within 0..255.
            indexJ = indexJ + swapped & 255;
            table[indexI] = table[indexJ];
            table[indexJ] = swapped;
            byte current = output[position];
            // The signed sum can be negative, and & 255 turns it into a valid index; for example,
            // -3 & 255 = 253.
            output[position] = (byte)(table[table[indexI] + swapped & 255] ^ current);
         }

         // The advanced indices are written back into the StreamState.
         state.indexI = indexI;
         state.indexJ = indexJ;
      }

      return output;
   }

   public static String encrypt(ConfigData config, String key) throws GeneralSecurityException, UnsupportedEncodingException {
      byte[] data = config.toByteArray();
      byte[] result;
      // A false flag selects keyset encryption; a true flag selects the chunked path.
      if (!(Boolean)zzba.zzc().SXt7(AdFlags.encryptionFlag)) {
         // Without a loaded keyset the call fails instead of switching to the chunked path.
         if (ToolkitUtils.keyset == null) {
            throw new GeneralSecurityException();
         }

         byte[] associatedData;
         // A null key becomes empty associated data.
         if (key != null) {
            associatedData = key.getBytes();
         } else {
            associatedData = new byte[0];
         }

         byte[] ciphertext = ToolkitUtils.keyset.encrypt(data, associatedData);
         SignalsRequestBuilder builder = SignalsRequest.newBuilder();
         builder.addSignal(zzgpe.Sl7VsS(ciphertext));
         builder.ensureWritable();
         SignalsRequest.setMode((SignalsRequest)builder.workingMessage, 3);
         result = ((SignalsRequest)builder.build()).toByteArray();
      } else {
         Vector chunks = null;
         int length = data.length;
         // Adding 254 before dividing by 255 rounds the chunk count up; 300 bytes gives (300 +
         // 254) / 255 = 2 chunks, of 255 and 45 bytes.
         if (length > 0) {
            length += 254;
            Vector collected = new Vector();
            int index = 0;

            // Split the data into 255-byte chunks; a failed copy leaves the chunk list unset.
            while(true) {
               if (index >= length / 255) {
                  chunks = collected;
                  break;
               }

               int start = index * 255;
               try {
                  int end = data.length;
                  if (end - start > 255) {
                     end = start + 255;
                  }

                  collected.add(Arrays.copyOfRange(data, start, end));
                  ++index;
               } catch (IndexOutOfBoundsException e) {
                  break;
               }
            }
         }

         // Empty input produces no chunks and falls back to one digest-carrying block built from a
         // serialized ConfigData with duration 4096.
         if (chunks != null && chunks.size() != 0) {
            SignalsRequestBuilder builder = SignalsRequest.newBuilder();
            int size = chunks.size();

            for(int i = 0; i < size; ++i) {
               // Each chunk becomes a 256-byte block encrypted without a digest prefix.
               builder.addSignal(zzgpe.I4gwF(encryptChunk((byte[])chunks.get(i), key, false), 0, 256));
            }

            // One digest of the whole input, not of each chunk, is attached as the payload.
            zzgpe payload = zzgpe.Sl7VsS(computeDigest(data));
            builder.ensureWritable();
            SignalsRequest.setPayload((SignalsRequest)builder.workingMessage, payload);
            result = ((SignalsRequest)builder.build()).toByteArray();
         } else {
            ConfigDataBuilder builder = ConfigData.newBuilder();
            builder.setDuration(4096L);
            result = encryptChunk(((ConfigData)builder.build()).toByteArray(), key, true);
         }
      }

      return Base64Codec.encodeBase64(result, true);
   }

   public static byte[] computeDigest(byte[] data) throws NoSuchAlgorithmException {
      // Holding digestLock for the whole call stops reset, update and digest on the shared
      // instance from interleaving across threads.
      synchronized(digestLock) {
         startInitOnce();
         MessageDigest instance = null;
         boolean ready;
         try {
            // Waits at most 2 seconds; a timeout or an interrupt both count as not ready.
            ready = digestReady.await(2L, TimeUnit.SECONDS);
         } catch (InterruptedException e) {
            ready = false;
         }

         if (ready) {
            MessageDigest current = digest;
            if (current != null) {
               instance = current;
            }
         }

         if (instance == null) {
            // encryptChunk and encrypt pass this exception on to their callers.
            throw new NoSuchAlgorithmException(Strings.StringDecoder.decode(""));
         }

         // Reset clears any leftover state before this input is hashed.
         instance.reset();
         instance.update(data);
         return digest.digest();
      }
   }

   static {
      digestLock = new Object();
      initLock = new Object();
      digestReady = new CountDownLatch(1);
   }
}

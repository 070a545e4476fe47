/*
 * Gathers unrelated helpers that share one class, which also implements several single-method
 * interfaces. It covers compact open-hash tables stored in byte, short or int arrays (newTable,
 * getUnsigned, setEntry, findSlot), ASCII case helpers, and loading of a cached keyset primitive.
 * It also supplies resource disposal, a task continuation, and factories that create media
 * extractors.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Shared helper instances and static utility methods.
 */
public final class ToolkitUtils
    implements StringDecoder, Disposable, Continuation, ExtractorFactory, ConstructorProvider {

  /**
   * Set only by a successful loadKeyset, after which that method returns true at once.
   */
  public static Primitive keyset;
  /**
   * The class has no instance fields, so these instances differ only by identity.
   */
  public static final ToolkitUtils instance = new ToolkitUtils();
  public static final IntFactory factoryA = new IntFactory(0);
  public static final ObjectFactory4 factoryB = new ObjectFactory4(2);
  public static final ToolkitUtils instanceB = new ToolkitUtils();
  public static final IntSupplier factoryC = new IntSupplier(0);
  public static final ObjectFactory2 factoryD = new ObjectFactory2(4);
  public static final LongFactory factoryE = new LongFactory(1);
  public static final ServiceSupplier4 factoryF = new ServiceSupplier4(1);
  public static final ExecutorSupplier2 factoryG = new ExecutorSupplier2(0);
  public static final ToolkitUtils instanceC = new ToolkitUtils();
  public static final ToolkitUtils instanceD = new ToolkitUtils();
  public static final ToolkitUtils instanceE = new ToolkitUtils();

  /**
   * The size must be a power of two from 2 to 2^30. The smallest element type is chosen: byte up
   * to 256, short up to 65536, int above, so 512 gives a short[512].
   */
  public static Object newTable(int expectedSize) {
    if (expectedSize < 2 || expectedSize > (1 << 30) || Integer.highestOneBit(expectedSize) != expectedSize) {
      throw new IllegalArgumentException("" + expectedSize);
    } else if (expectedSize <= 1 << 8) {
      return new byte[expectedSize];
    } else {
      return expectedSize <= 1 << 16 ? new short[expectedSize] : new int[expectedSize];
    }
  }

  /**
   * Masking reads byte and short entries as unsigned, so a stored (byte) 200 reads back as 200
   * rather than -56.
   */
  public static int getUnsigned(Object table, int pos) {
    if (table instanceof byte[]) {
      return ((byte[]) table)[pos] & 0xFF;
    } else if (table instanceof short[]) {
      return ((short[]) table)[pos] & 0xFFFF;
    } else {
      return ((int[]) table)[pos];
    }
  }

  /**
   * The narrowing casts keep only the low bits, so content must fit the table's element type.
   */
  public static void setEntry(Object table, int i, int content) {
    if (table instanceof byte[]) {
      ((byte[]) table)[i] = (byte) content;
    } else if (table instanceof short[]) {
      ((short[]) table)[i] = (short) content;
    } else {
      ((int[]) table)[i] = content;
    }
  }

  /**
   * Unlinks the entry matching key (and value, when values is non-null) from its bucket chain and
   * returns its index, or -1 when none matches. Table slots hold a 1-based entry index with 0
   * meaning empty. Each entries int packs the hash bits above mask with the 1-based next index
   * within mask.
   */
  public static int findSlot(
      @CheckForNull Object key,
      @CheckForNull Object value,
      int mask,
      Object table,
      int[] entries,
      Object[] keys,
      @CheckForNull Object[] values) {
    int smearedHash = Assertions.hash(key);
    int tableIndex = smearedHash & mask;
    int nextTableIndex = getUnsigned(table, tableIndex);
    if (nextTableIndex == 0) {
      return -1;
    } else {
      int hash = smearedHash & ~mask;
      int lastNextIndex = -1;
      int nextIndex;
      do {
        nextIndex = nextTableIndex - 1;
        int entry = entries[nextIndex];
        if ((entry & ~mask) == hash && Checks.keysEqual(key, keys[nextIndex]) && (values == null || Checks.keysEqual(value, values[nextIndex]))) {
          // The match's next link replaces either the bucket head or the predecessor's link bits.
          // With mask 7, a predecessor 0x2B linking to a match 0x31 becomes 0x29, keeping its hash
          // bits 0x28.
          int newNextIndex = entry & mask;
          if (lastNextIndex == -1) {
            setEntry(table, tableIndex, newNextIndex);
          } else {
            entries[lastNextIndex] = newNextIndex & mask | entries[lastNextIndex] & ~mask;
          }
          return nextIndex;
        }
        lastNextIndex = nextIndex;
        nextTableIndex = entry & mask;
      } while (nextTableIndex != 0);
      return -1;
    }
  }

  /**
   * The nested conditionals pick one decoded name for each kind from 2 to 6 and one more for every
   * other kind.
   */
  public static String kindName(int kind) {
    return AdFormat.decode(kind != 2 ? kind != 3 ? kind != 4 ? kind != 5 ?
        kind != 6 ? "" : "" : "" : "" : "" : "");
  }

  /**
   * Returns the same instance when no a to z letter occurs. Otherwise it copies once from the
   * first such letter and flips bit 0x20 on the rest, so 'a' (0x61) becomes 'A' (0x41) and
   * non-ASCII characters stay as they are.
   */
  public static String toUpperAscii(String str) {
      int length = str.length();
      for (int i = 0; i < length; i++) {
          if (characterNeedsUpperCasing(str.charAt(i))) {
              char[] chars = str.toCharArray();
              for (; i < length; i++) {
                  char c = chars[i];
                  if (characterNeedsUpperCasing(c)) {
                      chars[i] = (char) (c ^ 0x20);
                  }
              }
              return String.valueOf(chars);
          }
      }
      return str;
  }

    private static boolean characterNeedsUpperCasing(char c) {
        return c >= 'a' && c <= 'z';
    }

  /**
   * Mirrors toUpperAscii, clearing case only for A to Z.
   */
  public static String toLowerAscii(String str) {
      int length = str.length();
      for (int i = 0; i < length; i++) {
          if (characterNeedsLowerCasing(str.charAt(i))) {
              char[] chars = str.toCharArray();
              for (; i < length; i++) {
                  char c = chars[i];
                  if (characterNeedsLowerCasing(c)) {
                      chars[i] = (char) (c ^ 0x20);
                  }
              }
              return String.valueOf(chars);
          }
      }
      return str;
  }

    private static boolean characterNeedsLowerCasing(char c) {
        return c >= 'A' && c <= 'Z';
    }

  public static boolean equalsIgnoreCaseAscii(CharSequence str1, CharSequence str2) {
      int length = str1.length();
      //noinspection StringEquality
      if (str1 == str2) {
          return true;
      }
      if (length != str2.length()) {
          return false;
      }

      for (int i = 0; i < length; i++) {
          char c1 = str1.charAt(i);
          char c2 = str2.charAt(i);
          if (c1 != c2) {
              // Letters match when their lower-case alphabet offsets are equal.
              char cu1 = (char) ((c1 | 0x20) - 'a');
              if (cu1 < 26 && cu1 == (char) ((c2 | 0x20) - 'a')) {
                  continue;
              }
              return false;
          }
      }
      return true;
  }

  /**
   * Uses the KEYSET_FLAG value or, when that is empty, the string returned by a static method
   * found through moduleLoader. It returns false when no string is found, when the Base64 is
   * invalid or on any GeneralSecurityException, while reflection failures propagate to the caller.
   */
  public static boolean loadKeyset(ModuleLoader moduleLoader) throws IllegalAccessException, InvocationTargetException {
      if (keyset != null) {
          return true;
      }
      String base64 = (String) zzba.zzc().SXt7(AdFlags.KEYSET_FLAG);
      if (base64 == null || base64.length() == 0) {
          base64 = null;
          if (moduleLoader != null) {
              Method getCredential = moduleLoader.findMethod(AdFormat.decode(""), AdFormat.decode(""));
              if (getCredential != null) {
                  base64 = (String) getCredential.invoke(null);
              }
          }
          if (base64 == null) {
              return false;
          }
      }
      byte[] decodedKeyset;
      try {
          decodedKeyset = Base64Codec.decodeBase64(base64, true);
      } catch (IllegalArgumentException e) {
          return false;
      }
      try {
          KeysetHandle keysetHandle = Assertions.parse(decodedKeyset);
          // Any entry with an empty label, value or title fails the whole load before the keyset
          // primitive is cached.
          List<ConfigMessage17> keyList = (List<ConfigMessage17>) CryptoConfig.REGISTRY.getEntries();
          for (ConfigMessage17 key: keyList) {
              if (key.getLabel().isEmpty()) {
                  throw new GeneralSecurityException(AdFormat.decode(""));
              }
              if (key.getValue().isEmpty()) {
                  throw new GeneralSecurityException(AdFormat.decode(""));
              }
              if (key.getTitle().isEmpty()) {
                  throw new GeneralSecurityException(AdFormat.decode(""));
              }
              // The listed key types are skipped; all others are registered.
              if (key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))
                  || key.getTitle().equals(AdFormat.decode(""))) {
              } else {
                  KeyManagerProvider keyManager = Registry.lookup(key.getTitle());
                  Registry.register(keyManager.getPrimitives());
                  Registry.registerKeyInfo(keyManager.getKeysetInfo(), key.isEnabled());
              }
          }
          // The default tag is registered after every entry has been handled, just before the
          // primitive is obtained.
          Registry.register(RegistryConstants.DEFAULT_TAG);
          keyset = (Primitive) keysetHandle.getPrimitive(Primitive.class);
          return keyset != null;
      } catch (GeneralSecurityException e) {
          return false;
      }
  }

  @Override
  public void dispose(Object obj) {
    // A non-Releasable argument throws ClassCastException.
    Releasable resource = (Releasable) obj;
    resource.release();
  }

  @Override
  public Object then(Task task) {
    // Reduces the task to a boxed Boolean of its success.
    return task.isSuccessful();
  }

  public static Date fromUnixSeconds(long unixSeconds) {
      // Subtracts 2082844800 seconds before scaling to milliseconds, so an input of 2082844800
      // yields Date(0).
      return new Date((unixSeconds - 2082844800L) * 1000L);
  }

  public MediaExtractor[] createExtractors() {
    // Each call builds new extractor instances, so callers never share extractor state.
    return new MediaExtractor[] {
      new ExtractorA(),
      new ExtractorB(),
      new ExtractorC()
    };
  }

  @Override
  public MediaExtractor[] extractorsFor(Uri uri, Map map) {
    return createExtractors();
  }

  @Override
  public Constructor getConstructor2() {
    // asSubclass throws ClassCastException when the loaded class is not a MediaExtractor. That
    // failure, a missing class or a missing no-argument constructor is rethrown unchanged through
    // sneakyThrow.
    try {
      return Class.forName(AdFormat.decode(""))
          .asSubclass(MediaExtractor.class)
          .getConstructor();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  public static boolean safeEquals(Object a, Object b) {
    // The identity check makes two nulls equal, and a null first argument against any non-null
    // value gives false.
    if (a == b) {
      return true;
    } else {
      if (a == null) {
          return false;
      }

      return a.equals(b);
    }
  }

  /**
   * T is erased, so the cast does nothing and a checked exception is thrown without being
   * declared; the return type lets callers write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }

  @Override
  public void process(Object listener, ServiceContext transportResponse) {
    MediaEventListener mediaEventListener = (MediaEventListener) listener;
  }

}

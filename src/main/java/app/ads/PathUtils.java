/*
 * Static helpers that sort string identifiers into numbered categories and decide format support
 * by comparing them with decoded constants. classify checks the text before the first slash and
 * whole-string matches in a fixed order, and returns -1 for empty or unmatched input.
 * isSupportedFormat accepts ten names outright. It accepts an eleventh only when parseVersion
 * reads an acceptable number from the second argument. normalizeName swaps three names for
 * replacements, and describeCode maps integer codes to decoded names.
 */
package app.ads;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PathUtils {

    /**
     * classify scans this list last. Nothing in this class adds entries to it.
     */
    public static final ArrayList entries = new ArrayList();

    /**
     * parseVersion reads capture group 1 as hexadecimal and the optional group 2 as decimal.
     */
    public static final Pattern pattern = Pattern.compile(StringDecoder.decode(""));

    @Nullable
    public static ParsedVersion parseVersion(String version) {
        // matches needs the whole string to fit the pattern, not just a prefix.
        Matcher matcher = pattern.matcher(version);
        if (!matcher.matches()) {
            return null;
        }
        String rawWebView = matcher.group(1);
        Objects.requireNonNull(rawWebView);
        int valueOf = 0;
        // Group 2 may be absent. In that case valueOf stays 0, which isSupportedFormat then
        // rejects.
        String rawOverlay = matcher.group(2);
        try {
            // The first group only has to be valid hexadecimal.
            Integer.parseInt(rawWebView, 16);
            if (rawOverlay != null) {
                valueOf = Integer.parseInt(rawOverlay);
            }
        } catch (NumberFormatException unused) {
            // Either group failing to parse makes the whole version unreadable, not just zero.
            return null;
        }
        return new ParsedVersion(valueOf);
    }

    public static int classify(@Nullable String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        // Checks run in order and the first match wins, so a string that fits several rules gets
        // the lowest category number tested.
        if (isCategoryOne(path)) {
            return 1;
        }
        if (isCategoryTwo(path)) {
            return 2;
        }
        String root = firstSegment(path);
        // The first comparison tests the text before the first slash; the other eleven test the
        // entire path.
        if (StringDecoder.decode("").equals(root)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)
                || StringDecoder.decode("").equals(path)) {
            return 3;
        }
        String firstSegment = firstSegment(path);
        if (StringDecoder.decode("").equals(firstSegment)) {
            return 4;
        }
        if (StringDecoder.decode("").equals(path) || StringDecoder.decode("").equals(path) || StringDecoder.decode("").equals(path)) {
            return 5;
        }
        if (StringDecoder.decode("").equals(path)) {
            return 6;
        }
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            // Each entry must be non-null, or requireNonNull throws here.
            Objects.requireNonNull((ReservedHolder) entries.get(i));
            if (path.equals(null)) {
                return 0;
            }
        }
        return -1;
    }

    @Nullable
    public static String firstSegment(@Nullable String raw) {
        if (raw == null) {
            return null;
        }
        int limit = raw.indexOf(47);
        if (limit == -1) {
            return null;
        }
        return raw.substring(0, limit);
    }

    public static String normalizeName(String rawName) {
        char first = 65535;
        // Dispatches on hashCode and confirms with equals. A string whose hash matches but whose
        // text differs keeps first at 65535 and is returned unchanged.
        int hash = rawName.hashCode();
        if (hash != -1007807498) {
            if (hash != -586683234) {
                if (hash == 187090231 && rawName.equals(StringDecoder.decode(""))) {
                    first = 1;
                }
            } else if (rawName.equals(StringDecoder.decode(""))) {
                first = 2;
            }
        } else if (rawName.equals(StringDecoder.decode(""))) {
            first = 0;
        }
        // first 0, 1 and 2 each select one decoded replacement; any other value returns rawName.
        if (first != 0) {
            if (first != 1) {
                if (first != 2) {
                    return rawName;
                }
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    public static boolean isSupportedFormat(@Nullable String str, @Nullable String str2) {
        // Null is rejected before hashing. str2 is consulted only for the name mapped to 10.
        if (str == null) {
            return false;
        }
        int foundId;
        // Each case confirms its hash with equals, and a hash match with different text gives -1
        // and so false.
        switch (str.hashCode()) {
            case -2123537834:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 9;
                    break;
                }
                foundId = -1;
                break;
            case -432837260:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 1;
                    break;
                }
                foundId = -1;
                break;
            case -432837259:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 2;
                    break;
                }
                foundId = -1;
                break;
            case -53558318:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 10;
                    break;
                }
                foundId = -1;
                break;
            case 187078296:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 7;
                    break;
                }
                foundId = -1;
                break;
            case 187094639:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 3;
                    break;
                }
                foundId = -1;
                break;
            case 1504578661:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 8;
                    break;
                }
                foundId = -1;
                break;
            case 1504619009:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 6;
                    break;
                }
                foundId = -1;
                break;
            case 1504831518:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 0;
                    break;
                }
                foundId = -1;
                break;
            case 1903231877:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 4;
                    break;
                }
                foundId = -1;
                break;
            case 1903589369:
                if (str.equals(StringDecoder.decode(""))) {
                    foundId = 5;
                    break;
                }
                foundId = -1;
                break;
            default:
                foundId = -1;
                break;
        }

        switch (foundId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
                
            case 10:
                // Example: if the second group reads 20, the result is true; if it reads 16 or is
                // missing (value 0), the result is false. A version that does not match the
                // pattern or does not parse also gives false.
                if (str2 == null) {
                    return false;
                }
                ParsedVersion parsed = parseVersion(str2);
                if (parsed == null) {
                    return false;
                }
                int value = parsed.getValue();
                return value != 0 && value != 16;
                
            default:
                return false;
        }
    }

    public static boolean isCategoryOne(@Nullable String raw) {
        return StringDecoder.decode("").equals(firstSegment(raw));
    }

    public static boolean isCategoryTwo(@Nullable String raw) {
        return StringDecoder.decode("").equals(firstSegment(raw));
    }

    @Nullable
    public static String describeCode(int id) {
        String result;
        switch (id) {
            case 32:
                result = "";
                break;
            case 33:
                result = "";
                break;
            case 35:
                result = "";
                break;
            case 64:
                result = "";
                break;
            case 163:
                result = "";
                break;
            case 177:
                result = "";
                break;
            case 165:
                result = "";
                break;
            case 166:
                result = "";
                break;
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
            case 101:
                result = "";
                break;
            case 102:
            case 103:
            case 104:
                result = "";
                break;
            case 105:
            case 107:
                result = "";
                break;
            case 106:
                result = "";
                break;
            case 169:
            case 172:
                result = "";
                break;
            case 170:
            case 171:
                result = "";
                break;
            case 173:
                result = "";
                break;
            case 174:
                result = "";
                break;
            default:
                return null;
        }
        // Decoding happens once, after the switch has picked the encoded constant.
        return StringDecoder.decode(result);
    }
}

/*
 * Finds a two-part hex version inside strings and checks a metadata list for an entry carrying
 * one. parse stores the two parts in the instance fields only on a non-zero match.
 * hasMatchingEntry calls parse on the relevant field of each candidate entry and stops at the
 * first success, so the fields then hold that entry's values.
 */
package app.ads;

import app.strings.StringTable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HexVersionParser {
    public static final Pattern PATTERN = Pattern.compile( StringTable.BarcodeHelper.decode(""));
    /**
     * -1 means nothing has been parsed yet; a failed parse leaves any earlier values in place.
     */
    public int major = -1;
    public int minor = -1;

    public final boolean parse(String input) {
        Matcher matcher = PATTERN.matcher(input);
        if (matcher.find()) {
            try {
                String majorHex = matcher.group(1);
                int sdkInt = Util.SDK_INT;
                // Groups 1 and 2 are read as base 16, so "1a" gives 26. A value too large for an
                // int throws NumberFormatException and counts as no match.
                int major = Integer.parseInt(majorHex, 16);
                String minorHex = matcher.group(2);
                int minor = Integer.parseInt(minorHex, 16);

                // A match whose parts are both zero is rejected, and the fields stay unchanged.
                if (major > 0 || minor > 0) {
                    this.major = major;
                    this.minor = minor;
                    return true;
                }
            } catch (NumberFormatException e) {
                // Not a valid hex value; treated as no match.
            }
        }
        return false;
    }

    public final boolean hasMatchingEntry(Metadata metadata) {
        for (int i = 0; i < metadata.entries.length; ++i) {
            ParcelableCallback entry = metadata.entries[i];
            // Only AdInfo2 and ParcelableTriple entries are examined; entries of any other type
            // are passed over.
            if (entry instanceof AdInfo2) {
                AdInfo2 info = (AdInfo2)entry;
                if (StringTable.BarcodeHelper.decode("").equals(info.adSlot) && this.parse(info.adFormat)) {
                    return true;
                }
            } else if (entry instanceof ParcelableTriple) {
                ParcelableTriple triple = (ParcelableTriple)entry;
                if (StringTable.BarcodeHelper.decode("").equals(triple.first) && StringTable.BarcodeHelper.decode("").equals(triple.second) && this.parse(triple.third)) {
                    return true;
                }
            }
        }

        return false;
    }
}

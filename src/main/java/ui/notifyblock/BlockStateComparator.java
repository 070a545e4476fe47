/*
 * Puts enabled settings before disabled ones. Two disabled settings go in reverse name order, so b
 * comes before a. Two enabled settings compare as equal.
 */
package ui.notifyblock;

import config.flag.FlagSetting;

import java.util.Comparator;

public final class BlockStateComparator implements Comparator<FlagSetting> {
    public static final BlockStateComparator INSTANCE = new BlockStateComparator();

    @Override
    public int compare(FlagSetting first, FlagSetting second) {
        if (!first.enabled && !second.enabled) {
            return second.name.compareTo(first.name);
        }
        return Boolean.compare(second.enabled, first.enabled);
    }
}

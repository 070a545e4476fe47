/*
 * Holds a named on/off setting with value equality. Two settings are equal when their names match
 * through Checks.areEqual and their enabled flags match. hashCode combines the same two fields.
 */
package config.flag;

import text.TextBuilders;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

public final class FlagSetting {
    public final String name;
    public boolean enabled;

    public FlagSetting(String name, boolean enabled) {
        super();
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof FlagSetting)) {
            return false;
        }

        FlagSetting setting = (FlagSetting) other;
        if (!Checks.areEqual(name, setting.name)) {
            return false;
        }

        if (enabled != setting.enabled) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null name, or hashCode throws NullPointerException. With a name whose hash
        // is 97 and enabled set, the result is 97*31+1 = 3008.
        int hash = name.hashCode() * 31;
        hash = hash + (enabled ? 1 : 0);
        return hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, name, "");

        // The text ends with the enabled value and a closing parenthesis.
        return builder.append(enabled).append(')').toString();
    }
}

/*
 * Describes one running app by its icon, label and package name, with value equality over all
 * three fields.
 */
package app.process.close;

import android.graphics.drawable.Drawable;

import app.datamatrix.BarcodeHelper;

public final class RunningAppInfo {

    public final Drawable icon;
    public final CharSequence label;
    public final String packageName;

    public RunningAppInfo(Drawable icon, CharSequence label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public final String toString() {
        return new StringBuilder()
                .append(BarcodeHelper.decode(""))
                .append(icon)
                .append(BarcodeHelper.decode(""))
                .append((Object) label)
                .append(BarcodeHelper.decode(""))
                .append(packageName)
                .append(')')
                .toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunningAppInfo)) {
            return false;
        }
        RunningAppInfo runningAppInfo = (RunningAppInfo) other;
        // Each field is compared with Flags.Checks.isEqual in turn, and the method returns false
        // at the first difference.
        if (!Flags.Checks.isEqual(icon, runningAppInfo.icon)) {
            return false;
        }
        if (!Flags.Checks.isEqual(label, runningAppInfo.label)) {
            return false;
        }
        if (!Flags.Checks.isEqual(packageName, runningAppInfo.packageName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 × (31 × icon hash + label hash) + package hash, over the same three fields
        // equals compares. It calls hashCode on every field, so none may be null here.
        return packageName.hashCode() + ((label.hashCode() + (icon.hashCode() * 31)) * 31);
    }

}

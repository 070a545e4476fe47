/*
 * Holds the device's Android release string and codename, read from Build.VERSION, together with a
 * caller-supplied flag, as an immutable value; the constructor throws NullPointerException if
 * either platform string is null.
 */
package app.codec.schema;

import android.os.Build;

import app.datamatrix.BarcodeHelper;
import text.TextBuilders;

public final class BuildInfo extends AdRequestParams.BuildInfoBase {
    public final String codename;
    public final boolean enabled;
    public final String release;

    public BuildInfo(boolean z) {
        String str = Build.VERSION.RELEASE;
        String str2 = Build.VERSION.CODENAME;
        if (str == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }
        this.release = str;
        if (str2 == null) {
            throw new NullPointerException(BarcodeHelper.decode(""));
        }
        this.codename = str2;
        this.enabled = z;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the base-type getters, so any BuildInfoBase with the same release,
        // codename and flag counts as equal, not only another BuildInfo.
        if (obj instanceof AdRequestParams.BuildInfoBase) {
            AdRequestParams.BuildInfoBase buildInfoBase = (AdRequestParams.BuildInfoBase) obj;
            return this.release.equals(buildInfoBase.getRelease()) && this.codename.equals(buildInfoBase.getCodename()) && this.enabled == buildInfoBase.isEnabled();
        }
        return false;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; the products
        // wrap around in int arithmetic, and equal field values always give equal hashes, which
        // keeps this consistent with equals.
        return (this.enabled ? 1231 : 1237) ^ ((((this.release.hashCode() ^ 1000003) * 1000003) ^ this.codename.hashCode()) * 1000003);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, this.release, "");
        TextBuilders.appendPair(builder, this.codename, "");
        return builder.append(this.enabled).append(BarcodeHelper.decode("")).toString();
    }

    @Override
    public String getCodename() {
        return this.codename;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getRelease() {
        return this.release;
    }
}

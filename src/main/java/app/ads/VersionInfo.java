/*
 * Abstract source of a major version number and an optional version string.
 */
package app.ads;

import androidx.annotation.Nullable;

public abstract class VersionInfo {
    public abstract int getMajorVersion();

    @Nullable public abstract String getVersionString();
}

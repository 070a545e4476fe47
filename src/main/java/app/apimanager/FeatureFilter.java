/*
 * Abstract task that decides, for each API connection, whether it applies and which features it
 * requires; the feature list may be null.
 */
package app.apimanager;

import androidx.annotation.Nullable;

import app.availability.FeatureInfo;

public abstract class FeatureFilter extends ApiTask {
    public FeatureFilter(int i) {
        super(i);
    }

    public abstract boolean appliesTo(ApiConnection<?> zak);

    @Nullable
    public abstract FeatureInfo[] getRequiredFeatures(ApiConnection<?> zak);
}

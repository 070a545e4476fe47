/*
 * Mutable payload that ConsentInfoRequester.requestConsentInfo serializes; each nullable field
 * left null is omitted from the JSON.
 */
package app.consent;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ConsentRequestBody {
    @Nullable
    public AppInfo2 appInfo;
    @Nullable
    public String primaryId;
    @Nullable
    public String secondaryId;
    @Nullable
    public String tertiaryId;
    @Nullable
    public Boolean consentFlag;
    @Nullable
    public CachedValueHolder extraInfo;
    @Nullable
    public ScreenInfo adsConfig;
    @Nullable
    public OptionalValue geoSettings;
    public Map extraParams;
    public List purposes;

    /**
     * Both collections start empty rather than null because the serializer calls isEmpty on them
     * without a null check.
     */
    public ConsentRequestBody() {
        this.extraParams = Collections.emptyMap();
        this.purposes = Collections.emptyList();
    }
}

package oa;

import com.google.android.ump.ConsentRequestParameters;

/**
 * The parameters of a consent info update, built by its builder SXt7_2.
 */
public final class G1F_2 {
    public final boolean tagForUnderAgeOfConsent;

    public G1F_2(SXt7_2 builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    /** The same parameters for the consent SDK. */
    public final ConsentRequestParameters toParameters() {
        return new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent).build();
    }

    public static final class SXt7_2 {
        public boolean tagForUnderAgeOfConsent;
    }
}

/*
 * Holds targeting settings handed to mediation adapters through the MediationAdRequest interface.
 * The constructor stores each argument as given, and every getter returns its field unchanged,
 * nulls included.
 */
package app.ads;

import android.location.Location;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdRequest;

import java.util.Date;
import java.util.Set;

public final class MediationRequestData implements MediationAdRequest {
    public final Date birthday;
    public final int childDirectedTreatment;

    public final boolean designedForFamilies;

    public final int gender;

    /**
     * This is a raw Set. getKeywords returns it as Set<String> through an unchecked conversion, so
     * a non-string element would fail only when a caller reads it.
     */
    public final Set keywords;

    public final Location location;

    public final boolean testing;

    /**
     * Argument order differs from field order: i is gender, i2 is child-directed treatment, z is
     * testing and z2 is designed-for-families.
     */
    public MediationRequestData(@Nullable Date date, int i, @Nullable Set set, @Nullable Location location2, boolean z, int i2, boolean z2) {
        this.birthday = date;
        this.gender = i;
        this.keywords = set;
        this.location = location2;
        this.testing = z;
        this.childDirectedTreatment = i2;
        this.designedForFamilies = z2;
    }

    @Override
    @Deprecated
    public final Date getBirthday() {
        return this.birthday;
    }

    @Override
    @Deprecated
    public final int getGender() {
        return this.gender;
    }

    @Override
    public final Set<String> getKeywords() {
        return this.keywords;
    }

    @Override
    public final Location getLocation() {
        return this.location;
    }

    @Override
    @Deprecated
    public final boolean isDesignedForFamilies() {
        return this.designedForFamilies;
    }

    @Override
    public final boolean isTesting() {
        return this.testing;
    }

    @Override
    public final int taggedForChildDirectedTreatment() {
        return this.childDirectedTreatment;
    }
}

package com.applovin.impl.consent;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.applovin.impl.sdk.cache.TypedPreferenceKey;
import com.applovin.impl.sdk.cache.PreferenceValues;
import com.applovin.impl.sdk.Logger2;

/**
 * Holds the consent-related flags kept in the preferences storage.
 */
public class ConsentFlags
{
    private static final FlagSetting userConsent = new FlagSetting(BarcodeHelper.resolve(""), TypedPreferenceKey.USER_CONSENT );
    private static final FlagSetting ageRestricted = new FlagSetting( BarcodeHelper.resolve(""), TypedPreferenceKey.AGE_RESTRICTED_USER );
    private static final FlagSetting doNotSell = new FlagSetting( BarcodeHelper.resolve(""), TypedPreferenceKey.DO_NOT_SELL );

    public static FlagSetting getUserConsent()
    {
        return userConsent;
    }

    public static FlagSetting getAgeRestricted()
    {
        return ageRestricted;
    }

    public static FlagSetting getDoNotSell()
    {
        return doNotSell;
    }

    /**
     * Sets the user consent flag.
     * The value specified will be stored immediately.
     *
     * @param userConsent The user consent to be applied
     * @param context Application context (activity context works as well)
     *
     * @return {@code true} if the stored value has changed or nothing was stored before,
     *         {@code false} if the value is unchanged or the context is null.
     */
    public static boolean setUserConsent(final boolean userConsent, final Context context)
    {
        return applySetting( TypedPreferenceKey.USER_CONSENT, userConsent, context );
    }

    /**
     * Sets the age-restriction flag.
     * The value specified will be stored immediately.
     *
     * @param isAgeRestrictedUser If set to {@code true} the user of this app is age-restricted.
     * @param context Application context (activity context works as well)
     *
     * @return {@code true} if the stored value has changed or nothing was stored before,
     *         {@code false} if the value is unchanged or the context is null.
     */
    public static boolean setAgeRestricted(final boolean isAgeRestrictedUser, final Context context)
    {
        return applySetting( TypedPreferenceKey.AGE_RESTRICTED_USER, isAgeRestrictedUser, context );
    }

    /**
     * Sets the Do Not Sell flag.
     * The value specified will be stored immediately.
     *
     * @param isDoNotSell Is Do Not Sell
     * @param context Application context (activity context works as well)
     *
     * @return {@code true} if the stored value has changed or nothing was stored before,
     *         {@code false} if the value is unchanged or the context is null.
     */
    public static boolean setDoNotSell(final boolean isDoNotSell, final Context context)
    {
        return applySetting( TypedPreferenceKey.DO_NOT_SELL, isDoNotSell, context );
    }

    /**
     * Returns the multi-line description of all the flag settings.
     * @param context Application context (activity context works as well)
     * @return Formatted flag settings
     */
    public static String describeAll(final Context context)
    {
        return formatSetting( userConsent, context ) +formatSetting( ageRestricted, context ) +formatSetting( doNotSell, context );
    }

    private static String formatSetting(FlagSetting setting, Context context)
    {
        final StringBuilder sb = Base64Encoder.builder( "\n" );
        sb.append( FlagSetting.labelOf( setting ) ).append( BarcodeHelper.resolve( "" ) ).append(setting.getValueString(context));

        return sb.toString();
    }

    /**
     * Stores the given value in the preferences storage.
     * @param preferenceKey Key to operate on
     * @param valueToSet Value to store
     * @param context Application context (activity context works as well)
     * @return {@code true} if the stored value has changed or nothing was stored before
     */
    private static boolean applySetting(final TypedPreferenceKey<Boolean> preferenceKey,
                                        final Boolean valueToSet,
                                        final Context context)
    {
        if (context == null)
        {
            Logger2.i( BarcodeHelper.resolve( "" ), BarcodeHelper.resolve( "" ) +preferenceKey );
            return false;
        }

        final Boolean currentValue = PreferenceValues.get( preferenceKey, null, context );
        PreferenceValues.put( preferenceKey, valueToSet, context );

        if ( currentValue != null )
        {
            return currentValue != valueToSet;
        }
        return true;
    }

    /**
     * A single flag's setting encapsulated as an object.
     */
    public static class FlagSetting
    {
        private final String label;
        private final TypedPreferenceKey<Boolean> setting;

        public FlagSetting(final String label, final TypedPreferenceKey<Boolean> setting)
        {
            this.label = label;
            this.setting = setting;
        }

        public static String labelOf(final FlagSetting flag)
        {
            return flag.label;
        }

        public String getValueString(final Context context)
        {
            final Boolean value = getValue( context );
            return value != null ? value.toString() : BarcodeHelper.resolve( "" );
        }

        public String getLabel()
        {
            return label;
        }

        public Boolean getValue(final Context context)
        {
            if (context == null)
            {
                Logger2.i( BarcodeHelper.resolve( "" ), BarcodeHelper.resolve( "" ) +setting );
                return null;
            }

            return PreferenceValues.get( setting, null, context );
        }
    }
}

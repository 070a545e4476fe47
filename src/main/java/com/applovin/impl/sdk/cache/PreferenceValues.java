/*
 * Reads and writes typed values in Android SharedPreferences, either in a per-SDK-key file opened
 * by the constructor or in a lazily opened shared file reached through a Context. Every put
 * overload ends in the static four-argument put, which picks the editor setter from the value's
 * runtime class, removes the key on null and commits unless the caller supplied its own editor.
 * Every get ends in getValue, which picks the getter from the key's declared class and returns the
 * default when the key is absent or a read throws. Commits go through commit, whose mode depends
 * on the static sdk set by the most recently built non-temporary instance.
 */
package com.applovin.impl.sdk.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.task.RunnableTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Set;

public final class PreferenceValues
{
    /**
     * Opened by getPrefs on the first static Context call and reused afterwards; the Context
     * passed on later calls is ignored.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Per-instance file whose name ends with the SDK key, so instances built for different keys
     * use separate stores.
     */
    private final SharedPreferences prefs;

    /**
     * Shared by all instances and static methods; it decides commit's mode and whether getValue
     * logs errors, and stays null until a non-temporary instance is built.
     */
    private static SdkCore sdk;

    public PreferenceValues(final SdkCore sdk)
    {
        String sdkKey = sdk.getSdkKey();
        String prefsName = StringDecoder.decode( "" ) + sdkKey;

        prefs = SdkCore.getApplicationContext().getSharedPreferences( prefsName, Context.MODE_PRIVATE );

        // Temporary instances still get their own prefs but never replace the static sdk used for
        // commits and logging.
        if ( !sdk.isTemporary() )
        {
            PreferenceValues.sdk = sdk;
        }
    }

    public <T> void put(final TypedPreferenceKey<T> key, @Nullable final T value)
    {
        put( key, value, prefs );
    }

    /**
     * @noinspection unchecked
     */
    @Nullable
    public <T> T get(final TypedPreferenceKey<T> key, @Nullable final T defaultValue)
    {
        return get( key, defaultValue, prefs );
    }

    /**
     * Writes into the caller's editor without committing, so the caller must commit it after
     * batching; editor must be non-null because the preferences argument passed on is null.
     */
    public <T> void put(final String key, @Nullable final T value, final SharedPreferences.Editor editor)
    {
        put( key, value, null, editor );
    }

    /**
     * @noinspection unchecked
     */
    @Nullable
    public <T> T get(final TypedPreferenceKey<T> key, @Nullable final T defaultValue, final SharedPreferences preferences)
    {
        return getValue( key.getKey(), defaultValue, key.getType(), preferences );
    }

    /**
     * Reads from the shared file opened by getPrefs, not from any instance file.
     */
    @Nullable
    public static <T> T get(final TypedPreferenceKey<T> key, @Nullable final T defaultValue, final Context context)
    {
        return getValue( key.getKey(), defaultValue, key.getType(), getPrefs( context ) );
    }

    public <T> void put(final TypedPreferenceKey<T> key, @Nullable final T value, final SharedPreferences preferences)
    {
        put( key.getKey(), value, preferences );
    }

    public <T> void put(final String key, @Nullable final T value, final SharedPreferences preferences)
    {
        put( key, value, preferences, null );
    }

    public static <T> void put(final TypedPreferenceKey<T> key, @Nullable final T value, final Context context)
    {
        put( key.getKey(), value, getPrefs( context ), null );
    }

    /**
     * @noinspection unchecked
     */
    public static <T> void put(final String key, @Nullable final T value, final SharedPreferences preferences, final SharedPreferences.Editor editorParam)
    {
        // success stays true for null and for every supported type; only an unsupported class
        // clears it and skips the commit.
        boolean success = true;
        boolean sharedEditor = editorParam != null;
        SharedPreferences.Editor editor = sharedEditor ? editorParam : preferences.edit();
        if ( value != null )
        {
            if ( value instanceof Boolean )
            {
                editor.putBoolean( key, (Boolean) value );
            }
            else if ( value instanceof Float )
            {
                editor.putFloat( key, (Float) value );
            }
            else if ( value instanceof Integer )
            {
                editor.putInt( key, (Integer) value );
            }
            else if ( value instanceof Long )
            {
                editor.putLong( key, (Long) value );
            }
            else if ( value instanceof Double )
            {
                // SharedPreferences has no double type, so the raw bits go in as a long: 1.5 is
                // stored as 0x3FF8000000000000 and getValue turns it back with longBitsToDouble.
                editor.putLong( key, Double.doubleToRawLongBits( (Double) value ) );
            }
            else if ( value instanceof String )
            {
                editor.putString( key, (String) value );
            }
            else if ( value instanceof Set )
            {
                // Matched by interface, so any Set implementation is accepted; its elements are
                // written as Strings.
                editor.putStringSet( key, (Set<String>) value );
            }
            else
            {
                // An unsupported value, for example a Short or a List, is only logged and nothing
                // is written for the key.
                Logger2.logWarning( StringDecoder.decode( "" ),
                                    StringDecoder.decode( "" ) + value );
                success = false;
            }
        }
        else
        {
            // A null value deletes the key instead of storing null, so a later get returns the
            // caller's default.
            editor.remove( key );
        }

        // A caller-supplied editor is committed by the caller
        if ( success && !sharedEditor )
        {
            commit( editor );
        }
    }

    /**
     * @noinspection unchecked
     */
    @Nullable
    public static <T> T getValue(final String key, @Nullable final T defaultValue, final Class type, final SharedPreferences preferences)
    {
        // Disk-read checks are relaxed for this thread during the read and restored in finally
        // even when a getter throws.
        final StrictMode.ThreadPolicy previousPolicy = StrictMode.allowThreadDiskReads();

        try
        {
            // An absent key skips every branch and reaches the final return of defaultValue, so
            // the per-type fallbacks below run only for keys that exist.
            if ( preferences.contains( key ) )
            {
                Object value;
                if ( Boolean.class.equals( type ) )
                {
                    if ( defaultValue != null )
                    {
                        value = preferences.getBoolean( key, (Boolean) defaultValue );
                    }
                    else
                    {
                        value = preferences.getBoolean( key, false );
                    }
                }
                else if ( Float.class.equals( type ) )
                {
                    if ( defaultValue != null )
                    {
                        value = preferences.getFloat( key, (Float) defaultValue );
                    }
                    else
                    {
                        value = preferences.getFloat( key, 0.0f );
                    }
                }
                else if ( Integer.class.equals( type ) )
                {
                    if ( defaultValue != null )
                    {
                        // A Long default for an Integer key is truncated: 5L becomes 5, and
                        // 4294967297L becomes 1.
                        int defaultInt = defaultValue.getClass().equals( Long.class ) ? ( (Long) defaultValue ).intValue() : (Integer) defaultValue;
                        value = preferences.getInt( key, defaultInt );
                    }
                    else
                    {
                        value = preferences.getInt( key, 0 );
                    }
                }
                else if ( Long.class.equals( type ) )
                {
                    if ( defaultValue != null )
                    {
                        // Mirrors the Integer case in reverse: an Integer default of 7 widens to
                        // 7L.
                        long defaultLong = defaultValue.getClass().equals( Integer.class ) ? ( (Integer) defaultValue ).longValue() : (Long) defaultValue;
                        value = preferences.getLong( key, defaultLong );
                    }
                    else
                    {
                        value = preferences.getLong( key, 0L );
                    }
                }
                else if ( Double.class.equals( type ) )
                {
                    if ( defaultValue != null )
                    {
                        // NOTE: Doubles are stored as longs b/c shared prefs don't support storing doubles.
                        value = Double.longBitsToDouble( preferences.getLong( key, Double.doubleToRawLongBits( (Double) defaultValue ) ) );
                    }
                    else
                    {
                        value = Double.longBitsToDouble( preferences.getLong( key, 0L ) );
                    }
                }
                else if ( String.class.equals( type ) )
                {
                    value = preferences.getString( key, (String) defaultValue );
                }
                else if ( Set.class.isAssignableFrom( type ) )
                {
                    // Keys declared as HashSet also land here, since isAssignableFrom accepts any
                    // Set subtype.
                    value = preferences.getStringSet( key, (Set<String>) defaultValue );
                }
                else
                {
                    // Any other declared type, such as Object, never reads storage and yields the
                    // default.
                    value = defaultValue;
                }
                return value != null ? (T) type.cast( value ) : defaultValue;
            }
        }
        catch ( Throwable throwable )
        {
            // A stored value of another kind, such as a String read with getInt, throws here and
            // the default is returned; the failure is logged only once an sdk has been set.
            if(sdk != null){
                sdk.getLogger();
                if ( Logger2.isLoggingEnabled() )
                {
                    sdk.getLogger().error( StringDecoder.decode( "" ),
                                           StringDecoder.decode( "" ) + key, throwable );
                }
            }
        }
        finally
        {
            StrictMode.setThreadPolicy( previousPolicy );
        }

        return defaultValue;
    }

    public <T> void remove(final TypedPreferenceKey<T> key)
    {
        // Removes from this instance's file only; the shared Context file is untouched.
        final SharedPreferences.Editor editor = prefs.edit().remove( key.getKey() );
        commit( editor );
    }

    public void clear(final SharedPreferences preferences)
    {
        // Clears whichever file is passed, not necessarily this instance's own.
        final SharedPreferences.Editor editor = preferences.edit().clear();
        commit( editor );
    }

    /**
     * Uses apply when no sdk is set or the synchronous setting is off; with it on, worker threads
     * commit in place, while the main thread hands commit to a BACKGROUND task, or uses apply when
     * there is no task manager; any exception is caught and logged.
     */
    private static void commit(final SharedPreferences.Editor editor)
    {
        try
        {
            // When enabled, commit synchronously, moving the commit off the main thread
            if ( sdk != null && sdk.getSetting( SdkSetting.commitPreferencesSynchronously ) )
            {
                // Keeps disk writes off the main thread; the new values are then not visible to
                // readers until the submitted task has run.
                if ( Utils.isMainThread() )
                {
                    if ( sdk.getTaskManager() != null )
                    {
                        sdk.getTaskManager().submit( new RunnableTask( sdk, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                editor.commit();
                            }
                        } ), TaskQueue.TaskQueueType.BACKGROUND );
                    }
                    else
                    {
                        editor.apply();
                    }
                }
                else
                {
                    editor.commit();
                }
            }
            else
            {
                editor.apply();
            }
        }
        catch ( Throwable throwable )
        {
            Logger2.logError( StringDecoder.decode( "" ), StringDecoder.decode( "" ), throwable );
        }
    }

    private static SharedPreferences getPrefs(final Context context)
    {
        if ( sharedPreferences == null )
        {
            sharedPreferences = context.getSharedPreferences( StringDecoder.decode( "" ), Context.MODE_PRIVATE );
        }
        return sharedPreferences;
    }
}

package app.analytics2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.analytics.Protos;
import app.strings.StringTable;
import com.google.android.gms.measurement.internal.zzah;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public final class AppManager implements AppComponents {

    public final BundleConverter codec;
    public FlagBook settings;
    public final ComponentWrapper components;
    public DatabaseStore2 database;
    public final NetworkHelper nh;
    public final MeasurementCore context;
    public EventListener consentStore;
    public final RemoteConfigStore cache;
    public boolean closing;
    public boolean connected;
    public long lastUploadTime;
    public long baseTimestamp;
    public int retryCount;
    public int failureCount;
    public AudienceFilterEvaluator audienceEvaluator;
    public VersionChecker versionChecker;
    public ArrayList pendingIds;

    // Uploads the next batch of stored bundles, or sends a pending record when no app is queued.
    public final void uploadEvents() {
        getExecutor().checkOnWorkerThread();
        ensureStarted();
        connected = true;
        try {
            Objects.requireNonNull( context );
            Boolean usesService = context.getServiceClient().usesService();
            if ( usesService == null ) {
                getLogger().warn().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            if ( usesService ) {
                getLogger().error().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            long j = lastUploadTime;
            if ( j > 0 ) {
                scheduleNext();
                return;
            }
            getExecutor().checkOnWorkerThread();
            if ( pendingIds != null ) {
                getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ) );
                return;
            }
            requireInitialized( nh );
            if ( !nh.isNetworkConnected() ) {
                getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ) );
                scheduleNext();
                return;
            }
            long wallTimeMillis = ( (Timing.ElapsedClock) getPackageVerifier() ).wallTimeMillis();
            int intFlag = getConfig()
                    .getIntFlag( null, SettingsRegistry.hundredCountSetting );
            getConfig();
            long minDelayMs = wallTimeMillis - ManifestConfig.getMinDelayMs();
            for ( int i = 0; i < intFlag; i++ ) {
                if ( !performSync( minDelayMs ) ) {
                    break;
                }
            }
            long j2 = consentStore.previousUploadTime.get();
            if ( j2 != 0 ) {
                getLogger().debug()
                        .log( StringTable.BarcodeHelper.decode( "" ),
                                Math.abs( wallTimeMillis - j2 ) );
            }
            DatabaseStore2 store = database;
            requireInitialized( store );
            String appId = store.getNextUploadAppId();
            if ( TextUtils.isEmpty( appId ) ) {
                baseTimestamp = -1;
                DatabaseStore2 databaseStore2 = database;
                requireInitialized( databaseStore2 );
                getConfig();
                long minDelayMs2 = wallTimeMillis - ManifestConfig.getMinDelayMs();
                databaseStore2.checkOnWorkerThread();
                databaseStore2.checkInitialized();
                String recordKey = null;
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = databaseStore2.getDatabase();
                    cursor = db.rawQuery(
                            StringTable.BarcodeHelper.decode( "" ),
                            new String[] { String.valueOf( minDelayMs2 ) } );
                    if ( cursor.moveToFirst() ) {
                        recordKey = cursor.getString( 0 );
                    } else {
                        databaseStore2.core.getLogger().verbose()
                                .log( StringTable.BarcodeHelper.decode( "" ) );
                    }
                } catch ( SQLiteException e ) {
                    databaseStore2.core.getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                            e );
                } finally {
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
                if ( !TextUtils.isEmpty( recordKey ) ) {
                    DatabaseStore2 store2 = database;
                    requireInitialized( store2 );
                    SessionRecord record = store2.loadRecord( recordKey );
                    if ( record != null ) {
                        sendHit( record );
                    }
                }
            } else {
                if ( baseTimestamp == -1 ) {
                    DatabaseStore2 timestampStore = database;
                    requireInitialized( timestampStore );
                    long j3 = -1;
                    Cursor cursor4 = null;
                    try {
                        cursor4 = timestampStore.getDatabase()
                                .rawQuery( StringTable.BarcodeHelper.decode( "" ),
                                        null );
                        if ( cursor4.moveToFirst() ) {
                            j3 = cursor4.getLong( 0 );
                        }
                    } catch ( SQLiteException e3 ) {
                        timestampStore.core.getLogger().error()
                                .log( StringTable.BarcodeHelper.decode( "" ),
                                        e3 );
                    } finally {
                        if ( cursor4 != null ) {
                            cursor4.close();
                        }
                    }
                    baseTimestamp = j3;
                }
                int batchCount = getConfig().getIntFlag( appId, SettingsRegistry.batchCountSetting );
                int max = Math.max( 0, getConfig().getIntFlag( appId, SettingsRegistry.batchSizeSetting ) );
                DatabaseStore2 store3 = database;
                requireInitialized( store3 );
                store3.checkOnWorkerThread();
                store3.checkInitialized();
                Validation.Preconditions.checkArgumentFlag( batchCount > 0 );
                Validation.Preconditions.checkArgumentFlag( max > 0 );
                Validation.Preconditions.checkNotEmpty( appId );
                Cursor cursor = null;
                List list;
                try {
                    SQLiteDatabase z3 = store3.getDatabase();
                    cursor = z3.query( StringTable.BarcodeHelper.decode( "" ),
                            new String[] { StringTable.BarcodeHelper.decode( "" ),
                                    StringTable.BarcodeHelper.decode( "" ),
                                    StringTable.BarcodeHelper.decode( "" ) },
                            StringTable.BarcodeHelper.decode( "" ), new String[] { appId },
                            null, null, StringTable.BarcodeHelper.decode( "" ),
                            String.valueOf( batchCount ) );
                    if ( cursor.moveToFirst() ) {
                        ArrayList entries = new ArrayList();
                        list = entries;
                        int i3 = 0;
                        do {
                            long rowId = cursor.getLong( 0 );
                            try {
                                byte[] blob = cursor.getBlob( 1 );
                                BundleConverter bundleConverter = store3.appManager.codec;
                                requireInitialized( bundleConverter );
                                byte[] byteArray;
                                // Stored bundles are gzip-compressed.
                                try {
                                    ByteArrayInputStream byteArrayInputStream =
                                            new ByteArrayInputStream( blob );
                                    GZIPInputStream gZIPInputStream =
                                            new GZIPInputStream( byteArrayInputStream );
                                    ByteArrayOutputStream byteArrayOutputStream =
                                            new ByteArrayOutputStream();
                                    byte[] bArr = new byte[ 1024 ];
                                    while ( true ) {
                                        int read = gZIPInputStream.read( bArr );
                                        if ( read <= 0 ) {
                                            break;
                                        }
                                        byteArrayOutputStream.write( bArr, 0, read );
                                    }
                                    gZIPInputStream.close();
                                    byteArrayInputStream.close();
                                    byteArray = byteArrayOutputStream.toByteArray();
                                } catch ( IOException e ) {
                                    bundleConverter.core.getLogger().error()
                                            .log( StringTable.BarcodeHelper.decode( "" ), e );
                                    throw e;
                                }
                                if ( !entries.isEmpty() && byteArray.length + i3 > max ) {
                                    break;
                                }
                                try {
                                    Protos.Builder builder =
                                            (Protos.Builder) BundleConverter.parseFrom(
                                                    Protos.ClientConfig.newBuilder(),
                                                    byteArray );
                                    if ( !cursor.isNull( 2 ) ) {
                                        builder.setAttemptCount( cursor.getInt( 2 ) );
                                    }
                                    i3 += byteArray.length;
                                    entries.add( Pair.create(
                                            (Protos.ClientConfig) builder.build(),
                                            Long.valueOf( rowId ) ) );
                                } catch ( IOException e4 ) {
                                    store3.core.getLogger().error()
                                            .log( StringTable.BarcodeHelper.decode( "" ),
                                                    Logger2.wrapSensitive( appId ), e4 );
                                }
                            } catch ( IOException e5 ) {
                                store3.core.getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                                        Logger2.wrapSensitive( appId ),
                                        e5 );
                            }
                        } while ( cursor.moveToNext() && i3 <= max );
                    } else {
                        list = Collections.emptyList();
                    }
                } catch ( SQLiteException e6 ) {
                    store3.core.getLogger().error()
                            .log( StringTable.BarcodeHelper.decode( "" ),
                                    Logger2.wrapSensitive( appId ),
                                    e6 );
                    list = Collections.emptyList();
                } finally {
                    if ( cursor != null ) {
                        cursor.close();
                    }
                }
                if ( !list.isEmpty() ) {
                    // Keep only the leading entries that share the first non-empty group key.
                    if ( getPropertyType( appId ).isAllowed( zzah.B ) ) {
                        Iterator it = list.iterator();
                        String groupKey;
                        while ( true ) {
                            if ( it.hasNext() ) {
                                Protos.ClientConfig clientConfig =
                                        (Protos.ClientConfig) ( (Pair) it
                                                .next() ).first;
                                if ( !clientConfig.getGroupKey().isEmpty() ) {
                                    groupKey = clientConfig.getGroupKey();
                                    break;
                                }
                            } else {
                                groupKey = null;
                                break;
                            }
                        }
                        if ( groupKey != null ) {
                            for ( int i4 = 0; i4 < list.size(); i4++ ) {
                                Protos.ClientConfig clientConfig2 =
                                        (Protos.ClientConfig) ( (Pair) list.get( i4 ) ).first;
                                if ( !clientConfig2.getGroupKey().isEmpty()
                                        && !clientConfig2.getGroupKey().equals( groupKey ) ) {
                                    list = list.subList( 0, i4 );
                                    break;
                                }
                            }
                        }
                    }
                    Protos.ItemBuilder itemBuilder =
                            Protos.ItemListBuilder.newBuilderInstance();
                    int size = list.size();
                    ArrayList arrayList = new ArrayList( list.size() );
                    boolean sendSessionFields = getConfig().isTrueValueFlag( appId )
                            && getPropertyType( appId )
                            .isAllowed( zzah.B );
                    boolean primaryConsent = getPropertyType( appId )
                            .isAllowed( zzah.B );
                    boolean secondaryConsent = getPropertyType( appId )
                            .isAllowed( zzah.W );
                    com.google.android.gms.internal.measurement.LNgb1_2.A();
                    boolean globalExtraFields = getConfig()
                            .getBooleanFlag( null,
                                    SettingsRegistry.extraFieldGlobalSetting );
                    boolean extraFieldsEnabled = globalExtraFields && getConfig()
                            .getBooleanFlag( appId,
                                    SettingsRegistry.extraFieldAppSetting );
                    for ( int i5 = 0; i5 < size; i5++ ) {
                        Protos.Builder entryBuilder = (Protos.Builder) ( (Protos.ClientConfig) ( (Pair) list
                                .get( i5 ) ).first )
                                .toBuilder();
                        arrayList.add( (Long) ( (Pair) list.get( i5 ) ).second );
                        getConfig().ensureLoaded();
                        entryBuilder.resetUploadFields();
                        entryBuilder.setUploadTimestamp( wallTimeMillis );
                        Objects.requireNonNull( context );
                        entryBuilder.clearClientFields();
                        if ( !sendSessionFields ) {
                            entryBuilder.clearSessionFields();
                        }
                        if ( !primaryConsent ) {
                            entryBuilder.clearStorageIdentifiers();
                            entryBuilder.clearStorageFlags();
                        }
                        if ( !secondaryConsent ) {
                            entryBuilder.clearAnalyticsFields();
                        }
                        applyRequestFlags( appId, entryBuilder );
                        if ( !extraFieldsEnabled ) {
                            entryBuilder.clearExtraFields();
                        }
                        if ( getConfig()
                                .getBooleanFlag( appId,
                                        SettingsRegistry.bundleChecksumSetting ) ) {
                            byte[] ciphertext = ( (Protos.ClientConfig) entryBuilder
                                    .build() ).toByteArray();
                            BundleConverter bundleConverter2 = codec;
                            requireInitialized( bundleConverter2 );
                            entryBuilder.setChecksum( bundleConverter2.checksum( ciphertext ) );
                        }
                        itemBuilder.addEntry( entryBuilder );
                    }
                    String str;
                    if ( Log.isLoggable( getLogger().getLogTag(), 2 ) ) {
                        BundleConverter bundleConverter3 = codec;
                        requireInitialized( bundleConverter3 );
                        str = bundleConverter3.toLogString(
                                (Protos.ItemListBuilder) itemBuilder.build() );
                    } else {
                        str = null;
                    }
                    requireInitialized( codec );
                    byte[] bm = ( (Protos.ItemListBuilder) itemBuilder.build() ).toByteArray();
                    RemoteConfigStore orNull = components.manager.cache;
                    requireInitialized( orNull );
                    String hostPrefix = orNull.getAuthorityPrefix( appId );
                    String build;
                    if ( !TextUtils.isEmpty( hostPrefix ) ) {
                        Uri withAppendedPath = Uri.parse(
                                (String) SettingsRegistry.uploadUrlSetting.getValue( null ) );
                        Uri.Builder buildUpon = withAppendedPath.buildUpon();
                        String authority = withAppendedPath.getAuthority();
                        buildUpon
                                .authority( hostPrefix + StringTable.BarcodeHelper.decode( "" ) + authority );
                        build = buildUpon.build().toString();
                    } else {
                        build = (String) SettingsRegistry.uploadUrlSetting.getValue( null );
                    }
                    try {
                        URL url = new URL( build );
                        Validation.Preconditions.checkArgumentFlag( !arrayList.isEmpty() );
                        if ( pendingIds != null ) {
                            getLogger().error().log( StringTable.BarcodeHelper.decode( "" ) );
                        } else {
                            pendingIds = new ArrayList( arrayList );
                        }
                        consentStore.uploadAttemptTime.set( wallTimeMillis );
                        String str3 = StringTable.BarcodeHelper.decode( "" );
                        if ( size > 0 ) {
                            str3 = itemBuilder.getFirstEntry().getLabel();
                        }
                        getLogger().verbose().log( StringTable.BarcodeHelper.decode( "" ),
                                str3, bm.length, str );
                        closing = true;
                        NetworkHelper network = nh;
                        requireInitialized( network );
                        UploadCallback callbackUpload = new UploadCallback( this, appId );
                        network.checkOnWorkerThread();
                        network.checkInitialized();
                        network.core.getExecutor()
                                .execute(
                                        new UploadTask( network, appId, url, bm, null, callbackUpload ) );
                    } catch ( MalformedURLException e7 ) {
                        getLogger().error().log( StringTable.BarcodeHelper.decode( "" ),
                                Logger2.wrapSensitive( appId ),
                                build );
                    }
                }
            }
        } finally {
            connected = false;
            flushCallbacks();
        }
    }
}

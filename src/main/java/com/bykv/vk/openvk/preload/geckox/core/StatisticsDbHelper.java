/*
 * Keeps a SQLite table of cleanup outcome rows behind a single lazily created helper. insertRecord
 * appends one row per deletion. takeStatistics reads every row into models and then deletes them
 * all, so each stored row is returned once. The database file name joins a decoded prefix, a name
 * resolved through StorageUtils, and a decoded suffix. The schema is at version 1.
 */
package com.bykv.vk.openvk.preload.geckox.core;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.statistic.model.StatisticModel;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;
import com.bykv.vk.openvk.preload.geckox.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    /**
     * volatile pairs with the double-checked lock in getInstance. Other threads then see either
     * null or a fully built helper, and the second check under the lock stops two threads from
     * creating two helpers.
     */
    private static volatile StatisticsDbHelper instance;

    public static StatisticsDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StatisticsDbHelper.class) {
                if (instance == null) {
                    // The helper holds the application context, so the singleton does not keep the
                    // caller's context alive.
                    Context applicationContext = context.getApplicationContext();
                    StringBuilder builder = new StringBuilder(BarcodeHelper.decode(""));
                    // the name part is cached and resolved from the first non-empty source
                    String name;
                    // Name sources are tried in order: the cached name, findName,
                    // findNameFallback, then nameFromContext. Each result is written to
                    // cachedName, and an empty result moves on to the next source.
                    if (!TextUtils.isEmpty(StorageUtils.cachedName)) {
                        name = StorageUtils.cachedName;
                    } else if (!TextUtils.isEmpty(StorageUtils.cachedName = StorageUtils.findName())) {
                        name = StorageUtils.cachedName;
                    } else if (!TextUtils.isEmpty(StorageUtils.cachedName = StorageUtils.findNameFallback())) {
                        name = StorageUtils.cachedName;
                    } else {
                        name = StorageUtils.nameFromContext(context);
                        StorageUtils.cachedName = name;
                    }
                    // The path is fixed when the helper is first created. Later changes to
                    // cachedName do not move the database.
                    String dbPath = builder.append(name).append(BarcodeHelper.decode("")).toString();
                    instance = new StatisticsDbHelper(applicationContext, dbPath);
                }
            }
        }
        return instance;
    }

    private StatisticsDbHelper(Context context, String databaseName) {
        // Uses version 1 with no cursor factory, so onUpgrade runs only if this number is raised.
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created, to build the table.
        db.execSQL(BarcodeHelper.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each argument goes into a decoded column name. An insert failure is only logged, and that
     * record is lost.
     */
    public final void insertRecord(String accessKey, String channel, int cleanType, int statsType,
                            long id, int errCode, String errMsg, long cleanDuration) {
        ContentValues values = new ContentValues();
        values.put(BarcodeHelper.decode(""), accessKey);
        values.put(BarcodeHelper.decode(""), channel);
        values.put(BarcodeHelper.decode(""), cleanType);
        values.put(BarcodeHelper.decode(""), statsType);
        values.put(Base64Encoder.putValue(id, values, BarcodeHelper.decode(""), ""), errCode);
        values.put(BarcodeHelper.decode(""), errMsg);
        values.put(Base64Encoder.putValue(cleanDuration, values, BarcodeHelper.decode(""), ""), 1);
        try {
            getWritableDatabase().insert(BarcodeHelper.decode(""), null, values);
        } catch (Exception e) {
            GeckoLogger.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
        }
    }

    public final List<StatisticModel.PackageStatisticModel> takeStatistics() {
        List<StatisticModel.PackageStatisticModel> statistics = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads all rows and all columns with no filter or ordering.
            cursor = getWritableDatabase().query(BarcodeHelper.decode(""), null, null, null, null, null, null);
            if (cursor == null) {
                return statistics;
            }
            while (cursor.moveToNext()) {
                String accessKey = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                String channel = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                int cleanType = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                int statsType = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                long id = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                int errCode = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                String errMsg = cursor.getString(cursor.getColumnIndex(BarcodeHelper.decode("")));
                int cleanStrategy = cursor.getInt(cursor.getColumnIndex(BarcodeHelper.decode("")));
                long cleanDuration = cursor.getLong(cursor.getColumnIndex(BarcodeHelper.decode("")));

                StatisticModel.PackageStatisticModel packageStatisticModel = new StatisticModel.PackageStatisticModel();
                packageStatisticModel.accessKey = accessKey;
                packageStatisticModel.channel = channel;
                packageStatisticModel.statsType = statsType;
                packageStatisticModel.id = id;
                // An errCode of 0 marks success and becomes null. For example, 601 becomes the
                // string "601".
                packageStatisticModel.errCode = errCode == 0 ? null : String.valueOf(errCode);
                packageStatisticModel.errMsg = errMsg;
                packageStatisticModel.cleanType = cleanType;
                packageStatisticModel.cleanDuration = cleanDuration;
                packageStatisticModel.cleanStrategy = cleanStrategy;
                statistics.add(packageStatisticModel);
            }
            // Rows are cleared only after all of them have been read. If reading throws, the
            // delete is skipped and the rows remain for the next call.
            getWritableDatabase().delete(BarcodeHelper.decode(""), null, null);
        } catch (Exception e) {
            GeckoLogger.error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
        }
        // The cursor is closed after the try, on both the normal and the error path.
        CloseableUtils.close(cursor);
        // After an error, the rows read before the failure are still returned.
        return statistics;
    }
}

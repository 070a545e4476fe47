/*
 * Serves database requests that arrive as URIs, mapping each to a call on the local SQLite
 * database from DbManager. Every entry point first rejects URIs with a null or empty path. It then
 * splits the path with a decoded separator, reads a type from piece 2 and a table name from piece
 * 3, and acts only when the type matches a decoded tag. handleCall also reads a method name from
 * piece 4 to run raw SQL or drive a transaction. All entry points hold one static lock, so
 * requests are handled one at a time within this process.
 */
package com.bytedance.sdk.openadsdk.multipro.db;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.DbManager;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessContract;

/** 服务端处理类 */
public class DbProviderHandler implements MultiProcessContract {

  private Context context;
  /**
   * Static, so every handler instance in the process shares one lock around the database.
   */
  private static final Object lock = new Object();

  /**
   * Rejects a null URI or one with no path, logging the rejection; callers then return null or 0.
   */
  private boolean isInvalidUri(Uri uri) {
    boolean invalid = uri == null || TextUtils.isEmpty(uri.getPath());
    if (invalid) {
      Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }
    return invalid;
  }

  @NonNull
  @Override
  public String getAuthority() {
    return BarcodeHelper.decode("");
  }

  @Override
  public Cursor query(
      @NonNull Uri uri,
      @Nullable String[] projection,
      @Nullable String selection,
      @Nullable String[] selectionArgs,
      @Nullable String sortOrder) {
    synchronized (lock) {
      if (isInvalidUri(uri)) {
        return null;
      }

      // Fewer than four pieces cannot supply both type and table name, so the request is refused
      // with null.
      String[] paths = uri.getPath().split(BarcodeHelper.decode(""));
      if ((paths == null) || (paths.length < 4)) {
        return null;
      }
      String type = paths[2];
      String tableName = paths[3];
      // A type other than the decoded tag reaches no database call and yields null.
      if (BarcodeHelper.decode("").equals(type)) {
        return DbManager.getInstance(getContext())
            .getDb()
            .query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
      }
      return null;
    }
  }

  @Override
  public String handleCall(@NonNull Uri uri) {
    synchronized (lock) {
      if (isInvalidUri(uri)) {
        return null;
      }

      // handleCall needs a fifth piece for the method name, so a path with only four pieces
      // returns null.
      String[] paths = uri.getPath().split(BarcodeHelper.decode(""));
      if ((paths == null) || (paths.length < 5)) {
        return null;
      }
      String type = paths[2];
      String tableName = paths[3];
      String method = paths[4];
      if (BarcodeHelper.decode("").equals(type)) {
        if (BarcodeHelper.decode("").equals(method)) {
          // The SQL text comes URL-encoded in a query parameter and is decoded with Uri.decode
          // before execSQL; an absent or empty parameter runs nothing.
          String queryKey =
              uri.getQueryParameter(BarcodeHelper.decode(""));
          if (!TextUtils.isEmpty(queryKey)) {
            DbManager.getInstance(getContext()).getDb().execSQL(Uri.decode(queryKey));
          }
        } else if (BarcodeHelper.decode("").equals(method)) {
          // The transaction steps arrive as separate calls and the lock is released between them,
          // so callers must send begin, then successful, then end in order; SQLiteDatabase
          // transactions belong to the thread that began them.
          DbManager.getInstance(getContext()).getDb().beginTransaction();
        } else if (BarcodeHelper.decode("").equals(method)) {
          DbManager.getInstance(getContext()).getDb().setTransactionSuccessful();
        } else if (BarcodeHelper.decode("").equals(method)) {
          DbManager.getInstance(getContext()).getDb().endTransaction();
        }
      }
      // Each handleCall branch returns null; callers learn of success only through the absence of
      // an exception.
      return null;
    }
  }

  @Override
  public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
    synchronized (lock) {
      if (isInvalidUri(uri)) {
        return null;
      }

      String[] paths = uri.getPath().split(BarcodeHelper.decode(""));
      if ((paths == null) || (paths.length < 4)) {
        return null;
      }
      String type = paths[2];
      String tableName = paths[3];
      if (BarcodeHelper.decode("").equals(type)) {
        // The row ID returned by insert is discarded and null is returned whatever the outcome.
        DbManager.getInstance(getContext()).getDb().insert(tableName, null, values);
      }
      return null;
    }
  }

  @Override
  public int delete(
      @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
    synchronized (lock) {
      if (isInvalidUri(uri)) {
        return 0;
      }

      String[] paths = uri.getPath().split(BarcodeHelper.decode(""));
      if ((paths == null) || (paths.length < 4)) {
        return 0;
      }
      String type = paths[2];
      String tableName = paths[3];
      if (BarcodeHelper.decode("").equals(type)) {
        // Returns the number of rows deleted; any rejected URI or unmatched type gives 0 instead.
        return DbManager.getInstance(getContext()).getDb().delete(tableName, selection, selectionArgs);
      }
      return 0;
    }
  }

  @Override
  public int update(
      @NonNull Uri uri,
      @Nullable ContentValues values,
      @Nullable String selection,
      @Nullable String[] selectionArgs) {
    synchronized (lock) {
      if (isInvalidUri(uri)) {
        return 0;
      }

      String[] paths = uri.getPath().split(BarcodeHelper.decode(""));
      if ((paths == null) || (paths.length < 4)) {
        return 0;
      }
      String type = paths[2];
      String tableName = paths[3];
      if (BarcodeHelper.decode("").equals(type)) {
        return DbManager.getInstance(getContext()).getDb().update(tableName, values, selection, selectionArgs);
      }
      return 0;
    }
  }

  @Override
  public void release() {

  }

  private Context getContext() {
    // Falls back to the application context from AppContext when no context has been set on this
    // handler.
    return this.context == null ? AppContext.getContext() : this.context;
  }
}

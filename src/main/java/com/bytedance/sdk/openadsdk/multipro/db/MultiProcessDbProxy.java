/*
 * Gives the rest of the SDK insert, delete, update and query calls on named tables that work
 * whether or not multi-process mode is on. With it off, each call goes straight to the local
 * database from DbManager. With it on, the call is encoded as a URI under a fixed authority plus
 * the table name and sent through a UriHandler, fetched once from the binder pool and cached.
 * Every call takes a per-table lock and swallows failures, returning 0 or null. Local query
 * results are flattened into a column-to-values map, the same shape the remote handler returns.
 */
package com.bytedance.sdk.openadsdk.multipro.db;

import app.datamatrix.BarcodeHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.db.remote.UriHandler;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.DbManager;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;
import com.bytedance.sdk.openadsdk.multipro.ProviderConstants;
import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPool;
import com.bytedance.sdk.openadsdk.multipro.aidl.impl.UriHandlerImpl;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 跨进程调用工具类 */
public class MultiProcessDbProxy {
  /**
   * Cached handler shared by all callers; once set it is reused, even if multi-process mode
   * changes later.
   */
  public static UriHandler remoteDb;

  private static final ConcurrentHashMap<String, Object> locks =
      new ConcurrentHashMap<String, Object>();

  public static UriHandler getRemoteDb(Context context) {
    try {
      if (context == null) {
        context = AppContext.getContext();
      }
      if (remoteDb == null) {
        if (MultiProcessUtils.isEnabled()) {
          // In multi-process mode the handler is a binder proxy obtained from the pool; otherwise
          // an in-process UriHandlerImpl is used, avoiding IPC.
          remoteDb = UriHandler.Stub.asInterface(BinderPool.getInstance(context).getBinder(5));
        } else {
          remoteDb = UriHandlerImpl.getInstance();
        }
      }
    } catch (Throwable t) {
      // Any failure while fetching is reported rather than thrown, and the previous value,
      // possibly null, is returned.
      DeviceUtils.reportEvent(BarcodeHelper.decode(""));
    }
    return remoteDb;
  }

  private static String getAuthorityUri() {
    // Built from a base URI and decoded path pieces; callers append the table name, so the server
    // side finds it among the split path pieces.
    return ProviderConstants.BASE_URI
        + BarcodeHelper.decode("")
        + BarcodeHelper.decode("")
        + BarcodeHelper.decode("")
        + BarcodeHelper.decode("")
        + BarcodeHelper.decode("");
  }

  /**
   * 替代ContentResolver 的 insert
   *
   * @param cv 跨进程需要传递的内容
   */
  public static void insert(Context context, String tableName, ContentValues cv) {
    if (cv == null) {
      return;
    }

    if (TextUtils.isEmpty(tableName)) {
      return;
    }
    // Calls on the same table are serialized within this process only; cross-process ordering
    // relies on the provider's own lock.
    synchronized (getLock(tableName)) {
      try {
        if (!MultiProcessUtils.isEnabled()) {
          DbManager.getInstance(context).getDb().insert(tableName, null, cv);
        } else {
          UriHandler handler = getRemoteDb(context);
          // A null handler means the remote side could not be reached, and the insert is dropped
          // without error.
          if (handler != null) {
            handler.insert(Uri.parse(getAuthorityUri() + tableName), cv);
          }
        }
      } catch (Throwable ignored) {

      }
    }
  }

  /**
   * 替代ContentResolver 的 delete
   */
  public static int delete(
      Context context, String tableName, String whereClause, String[] whereArgs) {
    if (TextUtils.isEmpty(tableName)) {
      return 0;
    }
    synchronized (getLock(tableName)) {
      try {
        if (!MultiProcessUtils.isEnabled()) {
          return DbManager.getInstance(context).getDb().delete(tableName, whereClause, whereArgs);
        } else {
          UriHandler handler = getRemoteDb(context);
          if (handler != null) {
            return handler.delete(Uri.parse(getAuthorityUri() + tableName), whereClause, whereArgs);
          }
        }
      } catch (Throwable ignored) {
      }
    }
    // Reached on an empty table name, a null handler, or any caught failure; callers cannot tell
    // these apart from zero rows deleted.
    return 0;
  }

  /**
   * 替代ContentResolver 的 update
   */
  public static int update(
      Context context,
      String tableName,
      ContentValues cv,
      String whereClause,
      String[] whereArgs) {
    if (cv == null) {
      return 0;
    }

    if (TextUtils.isEmpty(tableName)) {
      return 0;
    }
    synchronized (getLock(tableName)) {
      try {
        if (!MultiProcessUtils.isEnabled()) {
          return DbManager.getInstance(context).getDb().update(tableName, cv, whereClause, whereArgs);
        } else {
          UriHandler handler = getRemoteDb(context);
          if (handler != null) {
            return handler.update(Uri.parse(getAuthorityUri() + tableName), cv, whereClause, whereArgs);
          }
        }
      } catch (Throwable ignored) {
      }
    }
    return 0;
  }

  /**
   * 替代ContentResolver 的 query
   */
  public static Map<String, List<String>> query(
      Context context,
      String tableName,
      String[] columns,
      String selection,
      String[] selectionArgs,
      String groupBy,
      String having,
      String orderBy) {
    if (TextUtils.isEmpty(tableName)) {
      return null;
    }
    synchronized (getLock(tableName)) {
      try {
        if (!MultiProcessUtils.isEnabled()) {
          return cursorToMap(
              DbManager.getInstance(context)
                  .getDb()
                  .query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy));
        } else {
          UriHandler handler = getRemoteDb(context);
          if (handler != null) {
            // The remote path has no group-by or having arguments, so those two parameters take
            // effect only in local mode.
            return handler.query(
                Uri.parse(getAuthorityUri() + tableName), columns, selection, selectionArgs, orderBy);
          }
        }
      } catch (Throwable ignored) {
      }
    }

    return null;
  }

  /**
   * Turns a cursor into a column-major map: with columns id and name and two rows, the result is
   * id → [id1, id2] and name → [name1, name2], each list in row order. A null or empty cursor
   * yields an empty map, never null.
   */
  public static Map<String, List<String>> cursorToMap(Cursor c) {
    Map<String, List<String>> valuesMap = new HashMap<String, List<String>>();
    if (c != null) {
      try {
        String[] cols = c.getColumnNames();
        // The getCount check stops an empty cursor at once; otherwise moveToNext walks every row
        // from the start.
        while (c.getCount() > 0 && c.moveToNext()) {
          for (String columnName : cols) {
            if (!valuesMap.containsKey(columnName)) {
              valuesMap.put(columnName, new LinkedList<String>());
            }
            valuesMap.get(columnName).add(c.getString(c.getColumnIndex(columnName)));
          }
        }
      } catch (Throwable ignored) {
      }
      // Closed after the catch, so the cursor is released even if reading a row fails partway,
      // leaving a partial map.
      c.close();
    }

    return valuesMap;
  }

  /**
   * Double-checked under the class lock so two threads asking for a new table name receive the
   * same lock object; entries are never removed.
   */
  private static Object getLock(String tableName) {
    Object lock = locks.get(tableName);
    if (lock == null) {
      synchronized (MultiProcessDbProxy.class) {
        lock = locks.get(tableName);
        if (lock == null) {
          lock = new Object();
          locks.put(tableName, lock);
        }
      }
    }
    return lock;
  }
}

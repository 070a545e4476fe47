/*
 * Persists deliveries as rows through DatabaseOps, one row per delivery keyed by its id, with the
 * URL, a random flag stored as 1 or 0, and the remaining retry count. Dispatcher inserts a row
 * before the first send, updates it after each failed attempt, deletes it on success or when
 * retries run out, and reads all rows back for resending.
 */
package com.bytedance.sdk.component.tracker.core.dispatch;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.dispatch.storage.DatabaseOps;

import java.util.LinkedList;
import java.util.List;

/**
 * 请求队列
 *
 */

public class SqliteTaskStore implements TaskStore {

  private Context context;

  public SqliteTaskStore(Context context) {
    this.context = context;
  }

  @Override
  public void insertDelivery(Delivery info) {
    ContentValues values = new ContentValues();

    values.put(StringDecoder.decode(""), info.getId());
    values.put(StringDecoder.decode(""), info.getUrl());
    values.put(StringDecoder.decode(""), info.isRandom() ? 1 : 0);
    values.put(StringDecoder.decode(""), info.getRetryCount());

    DatabaseOps.insertValues(context, StringDecoder.decode(""), values);
  }

  @Override
  public void updateDelivery(Delivery info) {
    ContentValues values = new ContentValues();

    values.put(StringDecoder.decode(""), info.getId());
    values.put(StringDecoder.decode(""), info.getUrl());
    values.put(StringDecoder.decode(""), info.isRandom() ? 1 : 0);
    values.put(StringDecoder.decode(""), info.getRetryCount());
    // The id is the only selection argument, so every row with that id is overwritten with the
    // current values.
    String[] where = new String[] { info.getId() };
    DatabaseOps.updateRows(context, StringDecoder.decode(""), values, StringDecoder.decode(""), where);
  }

  @Override
  public List<Delivery> queryAll() {
    List<Delivery> commitDataList = new LinkedList<>();
    String where = null;
    String[] projection = null;
    String[] selectionArgs = null;
    String groupBy = null;
    String orderBy = null;
    String having = null;
    // All selection, grouping and ordering arguments are null, so every row comes back in no
    // specified order.
    Cursor cursor = DatabaseOps.queryRows(
            context,
            StringDecoder.decode(""),
            projection,
            where,
            selectionArgs,
            groupBy,
            having,
            orderBy);
    if (cursor != null) {
      // A failure while reading rows ends the loop; rows read before it are still returned, and
      // the cursor is closed in every case.
      try {
        while (cursor.moveToNext()) {
          String id =
                  cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          String u = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
          // Any positive stored flag reads as true.
          boolean isR =
                  cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) > 0;
          int r = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
          Delivery info = new Delivery(id, u, isR, r);
          commitDataList.add(info);
        }
      } catch (Throwable e) {
      } finally {
        cursor.close();
      }
    }

    // Returns an empty list, never null, when the query yields no cursor or no rows.
    return commitDataList;
  }

  @Override
  public void deleteDelivery(Delivery delivery) {
    String[] where = new String[] { delivery.getId() };
    DatabaseOps.deleteRows(context, StringDecoder.decode(""), StringDecoder.decode(""), where);
  }

  /**
   * Builds a name by joining twelve decoded parts in order.
   */
  public static String buildTableName() {
    String str1 = StringDecoder.decode("");
    String str2 = StringDecoder.decode("");
    String str3 = StringDecoder.decode("");
    String str4 = StringDecoder.decode("");
    String str5 = StringDecoder.decode("");
    String str6 = StringDecoder.decode("");
    String str7 = StringDecoder.decode("");
    String str8 = StringDecoder.decode("");
    String str9 = StringDecoder.decode("");
    String str10 = StringDecoder.decode("");
    String str11 = StringDecoder.decode("");
    String str12 = StringDecoder.decode("");
    return str1 + str2 + str3 + str4 + str5 + str6 + str7 + str8 + str9 + str10 + str11 + str12;
  }

}

/*
 * A singleton of static helpers plus ValueSupplier and Loggable hooks. handleException fans a
 * coroutine failure out to every handler in HandlerRegistry and then to the current thread's
 * uncaught-exception handler. readTableInfo and readList turn SQLite cursor rows into TableInfo
 * column details and sorted foreign-key rows. getBytesUtf8 encodes strings as UTF-8, get2 returns
 * the value of a static call chain, and newConcurrentMap supplies fresh concurrent maps.
 */
package app.target;

import handlers.ExceptionHandler;

import registry.HandlerRegistry;

import lists.Lists;
import lists.SizedList;

import util.DensityUtil;
import support.TaskResult;

import android.database.Cursor;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import app.analytics2.FlagResolver;
import app.analytics2.SettingsRegistry;
import app.analytics2.ValueSupplier;

import app.datamatrix.BarcodeHelper;

import com.google.android.gms.internal.measurement.FMa8j_2;

import database.maintenance.TableInfo;

import Flags.Checks;

import formula.builtins.ArrayFunctions;

import charset.Charsets;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import factory.Loggable;

/**
 * 应用工具类，提供各种静态工具方法
 * 作为单例对象，包含一系列实用函数
 */
public final class AppUtils implements ValueSupplier, Loggable {
    /**
     * The class has no instance fields, so this one instance can serve every caller.
     */
    public static final AppUtils INSTANCE = new AppUtils();

    /**
     * Each registered handler sees the throwable in list order. A handler that throws does not
     * stop the loop: its failure goes to the thread's uncaught-exception handler and the next
     * handler runs. Afterwards the original throwable, annotated with the coroutine context, is
     * delivered to that same handler, so one failure can be reported several times.
     */
    public static final void handleException(CoroutineContext context, Throwable throwable) {
        List exceptionHandlers = (List) HandlerRegistry.handlers;
        Iterator exceptionHandlers_iterator = exceptionHandlers.iterator();

        while(exceptionHandlers_iterator.hasNext()) {
            ExceptionHandler exceptionHandler = (ExceptionHandler)exceptionHandlers_iterator.next();

            try {
                exceptionHandler.handle(throwable);
            } catch (Throwable _exception) {
                Throwable result;
                // A handler that rethrew the same throwable passes it on unchanged; wrapping it
                // would list it both as cause and as suppressed.
                if (throwable == _exception) {
                    result = throwable;
                } else {
                    result = new RuntimeException(BarcodeHelper.decode("\uED88\uE41B\uE904\uEE4E\uE1C7\uEA2B\uEA91\uE43D\uEC35\uEED3\uE0E2\uE86C\uED96\uE512\uEA9E\uE4DB\uEEBD\uE163\uE622\uE98A\uE528\uEF1B\uE1D6\uEA15\uE214\uEA40\uE4E5\uEB9F\uE688\uE840\uE67F\uEC78\uE729\uE955\uEE98\uDE30"), _exception);
                    ArrayFunctions.addSuppressed(result, throwable);
                }

                Thread thread = Thread.currentThread();
                // getUncaughtExceptionHandler falls back to the thread's group when no handler was
                // set, so this normally has a target.
                thread.getUncaughtExceptionHandler().uncaughtException(thread, result);
            }
        }

        // 添加Context的诊断信息
        try {
            // Records the coroutine context on the throwable; any failure while attaching it is
            // swallowed so the original throwable is still delivered below.
            ArrayFunctions.addSuppressed(throwable, new DiagnosticCoroutineContextException(context));
        } catch (Throwable _exception) {
            // 忽略异常
        }

        // 交给当前线程的未捕获异常处理器
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }

    /**
     * Reads column metadata for tableName through a query built from that name and returns
     * TableInfo.Details whose column names and labels follow the key column's order. Returns null
     * when the result lacks any of the four expected columns. The cursor is closed on every path,
     * including when an exception escapes; db must be a FrameworkSQLiteDatabase or the cast
     * throws.
     */
    public static final TableInfo.Details readTableInfo(TaskResult db, String tableName, boolean isView) {
        // 构建查询语句
        String tableInfoQuery = DensityUtil.concat("", new StringBuilder(), tableName, "");

        FrameworkSQLiteDatabase frameworkSQLiteDatabase = (FrameworkSQLiteDatabase) db;
        Cursor tableInfo = frameworkSQLiteDatabase.query(tableInfoQuery);

        TableInfo.Details details;
        try {
            Cursor cursor = tableInfo;
            int keyIndex = cursor.getColumnIndex(BarcodeHelper.decode("\uECAF\uE479\uEEB7\uDFD6"));
            int filterIndex = cursor.getColumnIndex(BarcodeHelper.decode("\uECAF\uE479\uEEB7\uDFC0"));
            int nameIndex = cursor.getColumnIndex(BarcodeHelper.decode("\uECB1\uE47A\uEEBA\uDFD6"));
            int flagIndex = cursor.getColumnIndex(BarcodeHelper.decode("\uECBC\uE47F\uEEB9\uDFD6"));
            // A missing column means the result lacks the expected shape; the cursor is closed
            // before returning null so it is not left open.
            if (keyIndex == -1 || filterIndex == -1 || nameIndex == -1 || flagIndex == -1) {
                ArrayFunctions.closeFinally(tableInfo, (Throwable) null);
                return null;
            }

            // Keyed by the key column, so both lists come out sorted by it and stay aligned by
            // position; a repeated key keeps the last row's values. Example: rows arriving as (2,
            // "b") then (0, "a") give names ["a", "b"].
            TreeMap treeMap = new TreeMap();
            TreeMap treeMap2 = new TreeMap();

            while(cursor.moveToNext()) {
                // Rows whose filter column is negative are skipped entirely.
                if (cursor.getInt(filterIndex) >= 0) {
                    int key = cursor.getInt(keyIndex);
                    String columnName = cursor.getString(nameIndex);
                    String dataType = cursor.getInt(flagIndex) > 0 ? BarcodeHelper.decode("") : BarcodeHelper.decode("");

                    Integer boxedKey = key;
                    Checks.checkNotNullWithMessage(columnName, BarcodeHelper.decode(""));
                    treeMap.put(boxedKey, columnName);
                    treeMap2.put(key, dataType);
                }
            }

            Collection columnNameValues = treeMap.values();
            Checks.checkNotNullWithMessage(columnNameValues, BarcodeHelper.decode(""));
            List columnNames = CollectionsKt.toList(columnNameValues);
            Collection dataTypeValues = treeMap2.values();
            Checks.checkNotNullWithMessage(dataTypeValues, BarcodeHelper.decode(""));
            List dataTypes = CollectionsKt.toList(dataTypeValues);

            details = new TableInfo.Details(tableName, isView, columnNames, dataTypes);
        } catch (Throwable throwable) {
            // The cursor is closed with the failure attached and the same throwable is rethrown,
            // so callers see the original error.
            ArrayFunctions.closeFinally(tableInfo, throwable);
            throw throwable;
        }

        // Normal path: the cursor is closed only after details is fully built.
        ArrayFunctions.closeFinally(tableInfo, (Throwable) null);
        return details;
    }

    /**
     * Turns every remaining row of cursor, from its current position, into a
     * TableInfo.ForeignKeyRow built from four named columns; the cursor is left open for the
     * caller. Lists of zero or one row are copied as is; longer ones are sorted by the rows'
     * natural order, which requires ForeignKeyRow to be Comparable, since copying into a
     * Comparable array throws ArrayStoreException otherwise.
     */
    public static final List readList(Cursor cursor) {
        int from = cursor.getColumnIndex(BarcodeHelper.decode("\uECA3\uE473\uEEB3\uDFD6"));
        int to = cursor.getColumnIndex(BarcodeHelper.decode("\uECAB\uE474\uEEB6\uDFD6"));
        int table = cursor.getColumnIndex(BarcodeHelper.decode("\uECA8\uE47C\uEEB5"));
        int mapping = cursor.getColumnIndex(BarcodeHelper.decode("\uECA1\uE47E\uEEB2\uDFD6"));

        ListBuilder _builder = new ListBuilder();

        while (cursor.moveToNext()) {
            int fromValue = cursor.getInt(from);
            int toValue = cursor.getInt(to);
            String tableValue = cursor.getString(table);
            Checks.checkNotNullWithMessage(tableValue, BarcodeHelper.decode(""));
            String mappingValue = cursor.getString(mapping);
            Checks.checkNotNullWithMessage(mappingValue, BarcodeHelper.decode(""));
            _builder.add(new TableInfo.ForeignKeyRow(fromValue, toValue, tableValue, mappingValue));
        }

        List _data = BarcodeHelper.build(_builder);

        BarcodeHelper.decode("");
        // With zero or one element nothing needs sorting, so a plain copy is returned.
        if (((SizedList) _data).size() <= 1) {
            return CollectionsKt.toList(_data);
        } else {
            // 转为数组按自然顺序排序后再包装为列表
            ListBuilder builder = (ListBuilder) _data;
            Object[] array = builder.toArray(new Comparable[0]);
            Comparable[] comparables = (Comparable[]) array;
            Checks.checkNonNullInput(comparables, BarcodeHelper.decode(""));

            if (comparables.length > 1) {
                Arrays.sort(comparables);
            }

            return Lists.asList(array);
        }

    }

    @Override
    public Object get2() {
        FlagResolver settings = SettingsRegistry.shortTimeoutSetting;
        return FMa8j_2.B.zza().zzd();
    }

    /**
     * Rejects a null string up front, then encodes with UTF-8; for example "é" becomes two bytes.
     */
    public static final byte[] getBytesUtf8(String s) {
        Checks.checkNonNullInput(s, BarcodeHelper.decode("\uECBA\uE422\uEED4\uDFF2\uE103\uE9A9\uE24C\uEB40\uE2D2\uEAC2\uDD9A"));
        // 返回String的UTF-8编码的字节数组
        byte[] bytes = s.getBytes(Charsets.UTF_8);
        Checks.checkNotNullWithMessage(bytes, BarcodeHelper.decode("\uED94\uE47D\uE95A\uEE4A\uE0B7\uEA46\uEAAB\uE628\uEC03\uEEBA\uE099\uE8D4\uED68\uE52D\uEBBC\uE673\uEB2E\uE20B\uEAAB\uE575\uE201\uE9FB\uE4EE\uEC73\uE573\uEB10\uE64C\uEE6F\uE21E\uE94B\uEDAD\uE347\uE925\uEC8D\uE526\uE8D1\uE596\uEA8D\uE77D\uDA15"));
        return bytes;
    }

    @Override
    public Object newConcurrentMap() {
        // Each call returns a new, empty ConcurrentHashMap, which rejects null keys and values.
        return new ConcurrentHashMap();
    }
}

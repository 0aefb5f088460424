/*
 * Gives a single repository over the SQLite config table. Table and column names, and the one
 * shared helper, come from SmsConfigDbHelper's companion. Lookups go by sender number. When a
 * number has no stored regex, or an empty one, the default regex is used instead, and it is read
 * from preferences only once. Reads open the readable database, while update, delete and insert
 * open the writable one.
 */
package tech.brimevo.smshelper.model.database;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

import tech.brimevo.smshelper.model.SmsConfig;
import tech.brimevo.smshelper.model.repository.SmsConfigRepository;

public final class SmsConfigDaoImpl implements SmsConfigRepository {

    /**
     * Set in the static block before defaultRegex, so instance methods can rely on it.
     */
    public static final SmsConfigDaoImpl instance;
    /**
     * Computed on first use and then cached, so later preference changes are not seen by this
     * object.
     */
    private static final Lazy defaultRegex;

    private SmsConfigDaoImpl() {
    }

    private final String getDefaultRegex() {
        return (String) defaultRegex.getValue();
    }

    /**
     * findConfigByNumber never returns null, so the call chain is safe. Example: a stored row with
     * regex "" gives the default regex, and so does a number with no row.
     */
    @Override
    public String getRegexForNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        // Only makes sure the shared helper has been created; the result is discarded.
        SmsConfigDbHelper.companion.getHelper();
        String regex = instance.findConfigByNumber(number).getRegexText();
        return regex.length() == 0 ? instance.getDefaultRegex() : regex;
    }

    /**
     * Builds one SmsConfig per table row in cursor order. A NULL number, content or regex column
     * makes the Intrinsics check throw.
     */
    @Override
    public List<SmsConfig> getAllConfigs() {
        List<SmsConfig> configs = new ArrayList<>();

        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(SmsConfigDbHelper.companion.getTableName());
        String sql = sb.toString();

        SQLiteDatabase database = SmsConfigDbHelper.companion.getHelper().getReadableDatabase();
        Cursor cursor = database.rawQuery(sql, null);
        // A null cursor, or one with no rows, skips the loop and yields an empty list.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(SmsConfigDbHelper.companion.getIdColumn()));

                    String number = cursor.getString(cursor.getColumnIndex(SmsConfigDbHelper.companion.getNumberColumn()));

                    String regex = cursor.getString(cursor.getColumnIndex(SmsConfigDbHelper.companion.getRegexColumn()));

                    String content = cursor.getString(cursor.getColumnIndex(SmsConfigDbHelper.companion.getContentColumn()));
                    Intrinsics.checkNotNullExpressionValue(number, "number");
                    Intrinsics.checkNotNullExpressionValue(content, "content");
                    Intrinsics.checkNotNullExpressionValue(regex, "regex");
                    configs.add(new SmsConfig(id, number, content, regex));
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        // A copy of the collected list, made by toList, is returned.
        return CollectionsKt.toList(configs);
    }

    /**
     * Matches rows by number, not by id, so every row with that number gets the new content and
     * regex. If no row matches, nothing changes and no error is raised.
     */
    @Override
    public void updateConfig(SmsConfig smsConfig) {
        Intrinsics.checkNotNullParameter(smsConfig, "smsConfig");

        String tableName = SmsConfigDbHelper.companion.getTableName();
        String contentColumn = SmsConfigDbHelper.companion.getContentColumn();
        String regexColumn = SmsConfigDbHelper.companion.getRegexColumn();
        String sql = "update " + tableName + " set " + contentColumn + " = ? ," + regexColumn + " = ? where "
                + SmsConfigDbHelper.companion.getNumberColumn() + " = ?";


        SQLiteDatabase database = SmsConfigDbHelper.companion.getHelper().getWritableDatabase();
        String[] args = new String[3];
        args[0] = smsConfig.getContent();
        args[1] = smsConfig.getRegex();
        // The values are bound in placeholder order: content, regex, then number.
        args[2] = smsConfig.getNumber();
        database.execSQL(sql, args);
    }

    /**
     * Returns how many rows were removed, which is zero when the number has no row.
     */
    @Override
    public int deleteByNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        SQLiteDatabase database = SmsConfigDbHelper.companion.getHelper().getWritableDatabase();

        String tableName = SmsConfigDbHelper.companion.getTableName();

        String whereClause = SmsConfigDbHelper.companion.getNumberColumn() + " = ?";
        String[] whereArgs = {number};

        return database.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails without throwing. The
     * writable database is closed before the method returns.
     */
    @Override
    public long insertConfig(SmsConfig smsConfig) {
        try {
            Intrinsics.checkNotNullParameter(smsConfig, "smsConfig");

            // The database is closed after the insert; a failure while closing after an error is ignored.
            Closeable closeable = SmsConfigDbHelper.companion.getHelper().getWritableDatabase();
            // Records that the inner catch has already closed the database, so the outer catch
            // does not close it a second time.
            boolean closed = false;

            long rowId;
            try {
                try {
                    SQLiteDatabase database = (SQLiteDatabase) closeable;
                    ContentValues values = new ContentValues();
                    // An id of -1 is stored as null, which lets the autoincrement key pick the
                    // next id. Any other id is inserted as given.
                    values.put(SmsConfigDbHelper.companion.getIdColumn(), smsConfig.getId() != -1 ? Integer.valueOf(smsConfig.getId()) : null);
                    values.put(SmsConfigDbHelper.companion.getNumberColumn(), smsConfig.getNumber());
                    values.put(SmsConfigDbHelper.companion.getContentColumn(), smsConfig.getContent());
                    values.put(SmsConfigDbHelper.companion.getRegexColumn(), smsConfig.getRegex());
                    rowId = database.insert(SmsConfigDbHelper.companion.getTableName(), null, values);
                } catch (Exception e) {
                    closed = true;
                    if (closeable != null) {
                        try {
                            closeable.close();
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
            } catch (Throwable e) {
                // Throwables that are not Exceptions skip the inner catch, so the database is
                // closed here instead.
                if (!closed && closeable != null) {
                    closeable.close();
                }
                throw e;
            }
            if (closeable != null) {
                closeable.close();
            }

            return rowId;
        } catch (Throwable thrown) {
            // Passes the original throwable on unchanged, whatever its type.
            throw rethrow(thrown);
        }
    }

    /**
     * If several rows share the number, only the first row is used. The returned config carries
     * the argument number, not a value read from the row.
     */
    @Override
    public SmsConfig findConfigByNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "number");
        String tableName = SmsConfigDbHelper.companion.getTableName();

        StringBuilder sb = new StringBuilder();
        sb.append("select * from ");
        sb.append(tableName);
        sb.append(" where ");
        sb.append(SmsConfigDbHelper.companion.getNumberColumn());
        sb.append(" = ?");

        String sql = sb.toString();

        SQLiteDatabase database = SmsConfigDbHelper.companion.getHelper().getReadableDatabase();
        Cursor cursor = database.rawQuery(sql,
                new String[]{number});


        SmsConfig config;


        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(SmsConfigDbHelper.companion.getIdColumn()));

            String regex = cursor.getString(cursor.getColumnIndex(SmsConfigDbHelper.companion.getRegexColumn()));

            String content = cursor.getString(cursor.getColumnIndex(SmsConfigDbHelper.companion.getContentColumn()));

            // The cursor is closed before the null checks, so a NULL column cannot leave it open.
            cursor.close();

            Intrinsics.checkNotNullExpressionValue(content, "content");
            Intrinsics.checkNotNullExpressionValue(regex, "regex");
            config = new SmsConfig(id, number, content, regex);

        } else {
            if (cursor != null) {
                cursor.close();
            }

            // No stored config: id -1, empty content and the default regex.
            config = new SmsConfig(0, number, null, getDefaultRegex(), 5, null);

        }
        return config;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    static {
        instance = new SmsConfigDaoImpl();
        defaultRegex = LazyKt.lazy(DefaultRegexProvider.instance);
    }

}

/*
 * Opens and creates the SQLite file that holds SMS configs, with a single table keyed by an
 * autoincrement _id. The database name, version, table and column names are stored in static
 * fields. They can be read through static getters or through the companion, which is what the DAO
 * uses. One helper instance is created lazily through DbHelperFactory on the application context
 * and shared by every getHelper call.
 */
package tech.brimevo.smshelper.model.database;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import tech.brimevo.smshelper.AppContext;

public final class SmsConfigDbHelper extends SQLiteOpenHelper {

    /**
     * The companion holds no state, so creating it before the static fields below are set is
     * harmless.
     */
    public static final SmsConfigDbHelper.DbHelperCompanion companion = new SmsConfigDbHelper.DbHelperCompanion(null);


    private static String dbName = "smsConfig.db";
    private static int dbVersion = 1;
    private static String tableName = "config";
    private static String idColumn = "_id";
    private static String numberColumn = "number";
    private static String regexColumn = "regex";
    private static String contentColumn = "content";

    static {
        dbName = "smsConfig.db";
        dbVersion = 1;
        tableName = "config";
        idColumn = "_id";
        numberColumn = "number";
        regexColumn = "regex";
        contentColumn = "content";


    }


    /**
     * Runs only when the database file is first created. "if not exists" keeps a second run from
     * failing. Inserting a null _id makes SQLite assign the next key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Intrinsics.checkNotNullParameter(db, "db");

        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(companion.getTableName());
        sb.append("(");
        sb.append(companion.getIdColumn());
        sb.append(" integer primary key autoincrement,");
        sb.append(companion.getNumberColumn());
        sb.append(" varchar(20),");
        sb.append(companion.getContentColumn());
        sb.append(" varchar(200),");
        sb.append(companion.getRegexColumn());
        sb.append(" varchar(50)");
        sb.append(")");

        String sql = sb.toString();
        db.execSQL(sql);
    }

    /**
     * Empty: if dbVersion is raised, existing installs keep their current table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }


    /**
     * Mask 1 sends this through the application-context constructor.
     */
    public SmsConfigDbHelper() {
        this(null, 1, null);
    }
    public SmsConfigDbHelper( Context context) {
        // A null cursor factory means the default cursors are used. The database itself is not
        // opened until a readable or writable database is requested.
        super(context, companion.getDbName(), null, companion.getDbVersion());

        Intrinsics.checkNotNullParameter(context, "context");

    }
    // Falls back to the application context when the first bit of the mask is set.
    public SmsConfigDbHelper(Context context, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 with a null context opens on AppContext's instance. Mask 0 uses the
        // given context.
        this((mask & 1) != 0 ? AppContext.Companion.getInstance() : context);
    }

    public static final String getDbName() {
        return dbName;
    }

    public static final int getDbVersion() {
        return dbVersion;
    }

    public static final String getTableName() {
        return tableName;
    }

    public static final String getIdColumn() {
        return idColumn;
    }

    public static final Lazy getLazyInstance() {
        return instance;
    }



    public static final String getNumberColumn() {
        return numberColumn;
    }



    public static final String getRegexColumn() {
        return regexColumn;
    }


    public static final String getContentColumn() {
        return contentColumn;
    }

    /**
     * Created on the first getHelper call. Kotlin's default lazy is synchronized, so every thread
     * gets the same helper.
     */
    private static final Lazy instance;



    static {
        instance = LazyKt.lazy(DbHelperFactory.instance);
    }


    public static final class DbHelperCompanion {


        /**
         * Static bridges that let code outside the companion reach its private name and version
         * getters.
         */
        public static final String access$getDbName(DbHelperCompanion helperCompanion) {
            return helperCompanion.getDbName();
        }

        public static final int access$getDbVersion(DbHelperCompanion helperCompanion) {
            return helperCompanion.getDbVersion();
        }

        private final String getDbName() {
            return SmsConfigDbHelper.getDbName();
        }

        private final int getDbVersion() {
            return SmsConfigDbHelper.getDbVersion();
        }

        public final String getTableName() {
            return SmsConfigDbHelper.getTableName();
        }

        public final String getIdColumn() {
            return SmsConfigDbHelper.getIdColumn();
        }

        public final String getNumberColumn() {
            return SmsConfigDbHelper.getNumberColumn();
        }

        public final String getRegexColumn() {
            return SmsConfigDbHelper.getRegexColumn();
        }

        public final String getContentColumn() {
            return SmsConfigDbHelper.getContentColumn();
        }

        /**
         * Returns the one shared helper and creates it on first call; every DAO method goes
         * through this.
         */
        public final SmsConfigDbHelper getHelper() {
            return (SmsConfigDbHelper) SmsConfigDbHelper.getLazyInstance().getValue();
        }


        private DbHelperCompanion() {
        }

        public DbHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

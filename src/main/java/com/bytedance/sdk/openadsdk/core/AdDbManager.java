/*
 * Opens one SQLite database and serves it through an inner proxy that opens the database on first
 * use and retries the open on later calls if it is closed or missing. The constructor keeps the
 * application context, falling back to the SDK-wide context when given null, and creates the
 * proxy. Every proxy call first runs ensureOpen, which builds a DbOpenHelper and takes a writable
 * handle while holding the class-wide dbLock. The helper creates the tables defined by six other
 * classes when the file is new, and recreates them when the schema version changes. Proxy errors
 * are printed and swallowed, yielding 0, -1 or an empty cursor, except while a transaction is
 * open, when they are rethrown.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewSchemas.WebViewTemplate;
import com.bytedance.sdk.openadsdk.stats.ClickTable;
import com.bytedance.sdk.openadsdk.stats.ContextTaskRunner;
import com.bytedance.sdk.openadsdk.stats.MaterialTable;
import com.bytedance.sdk.openadsdk.stats.ServiceTaskRunner;
import com.bytedance.sdk.openadsdk.track.SqliteTrackStore;

import java.util.ArrayList;
import java.util.Iterator;

public class AdDbManager
{
    /**
     * Static, so one lock covers every AdDbManager; ensureOpen holds it while it checks and
     * reopens the handle, which keeps two proxies from opening the file at the same moment.
     */
    private static final Object dbLock = new Object();
    /**
     * Application-level context, or null when the constructor failed; getContext falls back to the
     * SDK context in that case.
     */
    private Context context;
    /**
     * Stays null if the constructor threw before creating it, in which case getDbProxy returns
     * null.
     */
    private DbProxy dbProxy;

    /**
     * Cursor with zero rows and no columns, returned by query on failure so callers can still call
     * moveToNext and close without a null check; every getter yields 0 or null and isNull reports
     * true.
     */
    private class EmptyCursor extends AbstractCursor
    {
        @Override // android.database.AbstractCursor, android.database.Cursor
        public int getCount()
        {
            return 0;
        }

        @Override // android.database.AbstractCursor
        public double getDouble(int i4)
        {
            return 0.0d;
        }

        @Override // android.database.AbstractCursor
        public float getFloat(int i4)
        {
            return 0.0f;
        }

        @Override // android.database.AbstractCursor
        public int getInt(int i4)
        {
            return 0;
        }

        @Override // android.database.AbstractCursor
        public long getLong(int i4)
        {
            return 0L;
        }

        @Override // android.database.AbstractCursor
        public short getShort(int i4)
        {
            return 0;
        }

        @Override // android.database.AbstractCursor
        public String getString(int i4)
        {
            return null;
        }

        @Override // android.database.AbstractCursor, android.database.Cursor
        public boolean isNull(int i4)
        {
            return true;
        }

        EmptyCursor()
        {
        }

        @Override // android.database.AbstractCursor, android.database.Cursor
        public String[] getColumnNames()
        {
            return new String[0];
        }
    }

    /**
     * Any Throwable while resolving the context is swallowed, so a failed construction leaves
     * context and possibly dbProxy unset rather than throwing to the caller.
     */
    AdDbManager(Context context)
    {
        try
        {
            if(context == null)
            {
                context = SdkServiceLocator.getAppContext();
            }
            else{
                // Stores the application context rather than the caller's context, so the manager
                // does not keep the caller's object reachable.
                context = context.getApplicationContext();
            }
            this.context = context;
            if(this.dbProxy == null)
            {
                this.dbProxy = new DbProxy();
            }
        }
        catch (Throwable e)
        {

        }
    }

    /**
     * Package-level access to the static lock that ensureOpen synchronizes on.
     */
    static Object getDbLock()
    {
        return dbLock;
    }

    /**
     * Open helper for the file "ttopensdk.db" at schema version 6; onCreate runs for a new file
     * and onUpgrade or onDowngrade when the stored version differs from 6.
     */
    private class DbOpenHelper extends SQLiteOpenHelper
    {
        final Context appContext;

        /**
         * Reads user table names from sqlite_master, sorted by name, leaving out the two system
         * tables; if the query throws, whatever names were collected so far are returned, possibly
         * an empty list.
         */
        private ArrayList<String> queryTableNames(SQLiteDatabase database)
        {
            ArrayList<String> arrayList = new ArrayList<>();
            try
            {
                Cursor cursor = database.rawQuery("select name from sqlite_master where type='table' order by name", null);
                if(cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        String string = cursor.getString(0);
                        // skip tables managed by Android / SQLite itself
                        if(string.equals("android_metadata") || string.equals("sqlite_sequence"))
                        {
                            continue;
                        }
                        arrayList.add(string);
                    }
                    cursor.close();
                }
            }
            catch(Exception e)
            {
            }
            return arrayList;
        }

        /**
         * Drops every table that queryTableNames found; with no tables it does nothing, and an
         * exception from any DROP reaches the caller, leaving later tables in place.
         */
        private void dropAllTables(SQLiteDatabase database)
        {
            ArrayList<String> tableNames = queryTableNames(database);
            if(tableNames != null && tableNames.size() > 0)
            {
                Iterator<String> iterator = tableNames.iterator();
                while(iterator.hasNext())
                {
                    database.execSQL(String.format("DROP TABLE IF EXISTS %s ;", iterator.next()));
                }
            }
        }

        /**
         * Runs the six CREATE statements in a fixed order; if one throws, the tables after it are
         * not created and the exception passes to onCreate or onUpgrade.
         */
        private void createAllTables(SQLiteDatabase database, Context context)
        {
            Logger.debug("DBHelper", "initDB........");
            database.execSQL(ClickTable.createTableSql());
            database.execSQL(MaterialTable.createTableSql());
            database.execSQL(ContextTaskRunner.createTableSql());
            database.execSQL(ServiceTaskRunner.createTableSql());
            database.execSQL(SqliteTrackStore.createTableSql());
            database.execSQL(WebViewTemplate.createTableSql());
        }

        public DbOpenHelper(Context context)
        {
            // Changing the 6 here makes SQLiteOpenHelper call onUpgrade, or onDowngrade when
            // lowered, the next time an existing file is opened.
            super(context, "ttopensdk.db", null, 6);
            this.appContext = context;
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase database)
        {
            // Failures are swallowed, so the file can end up open with some tables missing; later
            // proxy calls on those tables fail inside their own catch blocks.
            try
            {
                createAllTables(database, this.appContext);
            }
            catch (Throwable e)
            {

            }
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
            onUpgrade(database, oldVersion, newVersion);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
            try
            {
                Logger.debug("DBHelper", "onUpgrade....Database version upgrade.....old:" + oldVersion + ",new:" + newVersion);
                // Downgrade: a file stored at version 7 opened by this helper at version 6 loses
                // every user table, including ones not created here, and gets the six tables
                // created fresh.
                if (oldVersion > newVersion)
                {
                    dropAllTables(database);
                    createAllTables(database, AdDbManager.this.context);
                    Logger.debug("DBHelper", "onUpgrade...Reverse installation. Database reset and create table.....");
                }
                else {
                    // Upgrade: the create statements run over the existing tables; the whole body
                    // sits in one try, so if a statement throws, every later step, including the
                    // per-version step below, is skipped.
                    createAllTables(database, AdDbManager.this.context);
                }
                // extra steps depending on the version being upgraded from
                if (oldVersion == 1) {
                    Logger.debug("DBHelper", "onUpgrade.....perform table creation.....");
                } else if (oldVersion == 2) {
                    database.execSQL("DROP TABLE IF EXISTS 'ad_video_info';");
                } else if (oldVersion == 3) {
                    database.execSQL(ContextTaskRunner.createTableSql());
                } else if (oldVersion == 4) {
                    database.execSQL(WebViewTemplate.createTableSql());
                } else if (oldVersion == 5) {
                    database.execSQL(ServiceTaskRunner.createTableSql());
                }

            }
            catch (Throwable e)
            {

            }
        }
    }

    /**
     * Returns null when the constructor failed before creating the proxy.
     */
    public DbProxy getDbProxy()
    {
        return dbProxy;
    }

    /**
     * Every method is synchronized on the proxy, so calls through one manager run one at a time;
     * each one reopens the database through ensureOpen before touching it.
     */
    public class DbProxy
    {
        private SQLiteDatabase database = null;

        public DbProxy() {

        }

        /**
         * Opens a fresh handle only when none exists or the current one is closed; after a
         * swallowed failure the handle can still be null, and the caller's next database call then
         * throws inside its own catch.
         */
        private synchronized void ensureOpen()
        {
            try
            {
                synchronized(AdDbManager.getDbLock())
                {
                    if(database == null || !database.isOpen())
                    {
                        AdDbManager adDbManager = AdDbManager.this;
                        AdDbManager adDbManager2 = AdDbManager.this;
                        DbOpenHelper dbOpenHelper = adDbManager.new DbOpenHelper(adDbManager2.getContext());
                        this.database = dbOpenHelper.getWritableDatabase();
                        // Turns off the handle's internal locking; access through this proxy is
                        // serialized by its synchronized methods and the shared dbLock.
                        this.database.setLockingEnabled(false);
                    }
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                // Inside a transaction the error is rethrown so the caller's transaction code sees
                // it; outside one it is only printed.
                if(isInTransaction())
                {
                    throw e;
                }
            }
        }

        private synchronized boolean isInTransaction()
        {
            return this.database != null && this.database.inTransaction();
        }

        /**
         * Returns the number of rows changed, or 0 when opening or updating failed outside a
         * transaction, so 0 alone does not tell a miss from an error.
         */
        public synchronized int update(String table, ContentValues values, String selection, String[] selectionArgs)
        {
            int result = 0;
            try
            {
                ensureOpen();
                result = this.database.update(table, values, selection, selectionArgs);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(isInTransaction())
                {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the number of rows deleted, or 0 on a swallowed failure.
         */
        public synchronized int delete(String table, String selection, String[] selectionArgs)
        {
            int result = 0;
            try
            {
                ensureOpen();
                result = this.database.delete(table, selection, selectionArgs);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(isInTransaction())
                {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the row id of the inserted or replaced row, or -1 on a swallowed failure, which
         * matches SQLiteDatabase's own -1 for a failed replace.
         */
        public synchronized long replace(String table, String nullColumnHack, ContentValues values)
        {
            long result = -1;
            try
            {
                ensureOpen();
                result = this.database.replace(table, nullColumnHack, values);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(isInTransaction())
                {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Returns the database cursor, or an EmptyCursor when the query throws outside a
         * transaction; the caller owns whichever cursor comes back and must close it.
         */
        public synchronized Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy)
        {
            Cursor result = null;
            try
            {
                ensureOpen();
                result = this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            }
            catch (Throwable e)
            {
                e.printStackTrace();
                // The empty cursor is assigned before the transaction check, but a rethrow
                // discards it.
                result = new EmptyCursor();
                if(isInTransaction())
                {
                    throw e;
                }
            }
            return result;
        }

        /**
         * Failures outside a transaction are dropped without printing, so a caller cannot tell
         * whether the statement ran.
         */
        public synchronized void execSql(String sql) throws SQLException
        {
            try
            {
                ensureOpen();
                database.execSQL(sql);
            }
            catch (Throwable e)
            {
                if(isInTransaction())
                {
                    throw e;
                }
            }
        }

        /**
         * Begin, setTransactionSuccessful and endTransaction each take the proxy lock separately;
         * the proxy lock is not held for the whole transaction between them.
         */
        public synchronized void beginTransaction()
        {
            ensureOpen();
            // Covers ensureOpen having swallowed an open failure; the transaction call is then
            // skipped without any error.
            if(this.database == null)
            {
                return;
            }
            this.database.beginTransaction();
        }

        public synchronized void setTransactionSuccessful()
        {
            ensureOpen();
            if(this.database == null)
            {
                return;
            }
            this.database.setTransactionSuccessful();
        }

        /**
         * Ending without an earlier setTransactionSuccessful rolls the work back, as
         * SQLiteDatabase does; with no handle the call is skipped.
         */
        public synchronized void endTransaction()
        {
            ensureOpen();
            if(this.database == null)
            {
                return;
            }
            this.database.endTransaction();
        }
    }

    /**
     * Falls back to the SDK-wide context when the constructor did not store one.
     */
    private Context getContext() {
        return this.context == null ? SdkServiceLocator.getAppContext() : this.context;
    }
}

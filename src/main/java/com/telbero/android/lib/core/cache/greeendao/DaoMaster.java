/*
 * Declares the database schema version and the tables that the greenDAO entities use, creates and
 * drops those tables, and hands out DaoSession objects. DevOpenHelper opens the database file, and
 * onCreate builds every table, the variable table included. When the schema version changes,
 * onUpgrade drops and rebuilds only the six other tables, so stored variables keep their rows
 * while every other cached row is lost. The constructor registers seven DAO classes, and each
 * newSession call builds a session from the configs those registrations leave in daoConfigMap.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbero.android.lib.core.cache.greeendao.gendao.BootAppDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.DaoSession;
import com.telbero.android.lib.core.cache.greeendao.gendao.DataResponseDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.ResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.StringResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorageDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO: knows all DAOs.
 */
public final class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper and AbstractDaoMaster both receive this value, and raising it makes an existing
     * database run DevOpenHelper.onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;
    private static String TAG = "SGDaoMaster";

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db) {
        // The variable table is created only here and not in createOtherTables, so onUpgrade
        // leaves it untouched.
        VariableDao.createTable(db);
        Log.w("SG", "db1");
        createOtherTables(db);
    }

    /**
     * This creates the same six tables that dropOtherTables removes, so the two methods must keep
     * matching lists.
     */
    public static void createOtherTables(Database db) {
        ResourceDao.createTable(db);
        PageDao.createTable(db);
        DataResponseDao.createTable(db);
        WebStorageDao.createTable(db);
        StringResourceDao.createTable(db);
        BootAppDao.createTable(db);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropOtherTables(Database db) {
        // This list mirrors createOtherTables, and a table added to one method needs to be added
        // to the other.
        ResourceDao.dropTable(db);
        PageDao.dropTable(db);
        DataResponseDao.dropTable(db);
        WebStorageDao.dropTable(db);
        StringResourceDao.dropTable(db);
        BootAppDao.dropTable(db);
    }

    /**
     * The helper fixes the version to SCHEMA_VERSION, so subclasses only pass the context and the
     * database file name.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void onCreate(Database db) {
            DaoMaster.createAllTables(db);
        }

        @Override
        public final void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.w("SG", "db2");
            new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            // Dropping before creating rebuilds the six tables empty, so an upgrade throws away
            // all cached pages, resources, data responses, web storage, string resources and boot
            // rows.
            DaoMaster.dropOtherTables(db);
            DaoMaster.createOtherTables(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Every registered class gets a DaoConfig in daoConfigMap, and newSession passes that map on
     * to DaoSession; the public constructor wraps a plain SQLiteDatabase in StandardDatabase to
     * reach this one.
     */
    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) ResourceDao.class);
        registerDaoClass((Class) PageDao.class);
        registerDaoClass((Class) DataResponseDao.class);
        registerDaoClass(WebStorageDao.class);
        registerDaoClass((Class) VariableDao.class);
        registerDaoClass((Class) StringResourceDao.class);
        registerDaoClass((Class) BootAppDao.class);
    }

    /**
     * With the Session identity scope, loading the same key twice within one session returns the
     * same entity object.
     */
    public final DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    public final DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}

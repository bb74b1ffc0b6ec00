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

import org.greenrobot.a.a.a_2;
import org.greenrobot.a.a.d;

/**
 * Master of DAO: knows all DAOs.
 */
public final class DaoMaster extends org.greenrobot.a.b_2 {
    private static String TAG = "SGDaoMaster";

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(a_2 db) {
        VariableDao.createTable(db);
        Log.w("SG", "db1");
        createOtherTables(db);
    }

    public static void createOtherTables(a_2 db) {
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
    public static void dropOtherTables(a_2 db) {
        ResourceDao.dropTable(db);
        PageDao.dropTable(db);
        DataResponseDao.dropTable(db);
        WebStorageDao.dropTable(db);
        StringResourceDao.dropTable(db);
        BootAppDao.dropTable(db);
    }

    public static abstract class OpenHelper extends org.greenrobot.a.a.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public final void a(a_2 db) {
            DaoMaster.createAllTables(db);
        }

        @Override
        public final void a(a_2 db, int oldVersion, int newVersion) {
            Log.w("SG", "db2");
            new StringBuilder("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion)
                    .append(" by dropping all tables");
            DaoMaster.dropOtherTables(db);
            DaoMaster.createOtherTables(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new d(db));
    }

    private DaoMaster(a_2 db) {
        super(db);
        a(ResourceDao.class);
        a(PageDao.class);
        a(DataResponseDao.class);
        a(WebStorageDao.class);
        a(VariableDao.class);
        a(StringResourceDao.class);
        a(BootAppDao.class);
    }

    public final DaoSession a() {
        return new DaoSession(a, org.greenrobot.a.b.d.Session, c);
    }
}

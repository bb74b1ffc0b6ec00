/*
 * Opens the greenDAO cache database "telbero-db" inside Robolectric's application and writes pages
 * and variables through a session's DAOs. It reads them back with query builders that filter on
 * cache key and expiry, or on name and context. A second session on the same helper then checks
 * that the rows are visible beyond the first session.
 */
package com.telbero.android.lib.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telbero.android.lib.core.cache.greeendao.DaoMaster;
import com.telbero.android.lib.core.cache.greeendao.gendao.DaoSession;
import com.telbero.android.lib.core.cache.greeendao.gendao.Page;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.Variable;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache database: pages and session variables are stored and read back through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class CacheDatabaseTest {

    @Test
    public void storesAndReadsPagesAndVariables() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "telbero-db");
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        // Expiry values are set relative to this millisecond time, so the ValidUntil.gt(now)
        // filters below decide validity.
        long now = System.currentTimeMillis();

        session.pageDao.insertOrReplace(new Page("start", "https://shop.example/", "/cache/p1", "b1", now + 60_000, null));
        // unique() throws when more than one row matches, so reading back p2 and b2 shows this
        // insert replaced the earlier row with key "start" instead of adding a second one.
        session.pageDao.insertOrReplace(new Page("start", "https://shop.example/", "/cache/p2", "b2", now + 60_000, null));
        // validUntil is now - 1, so the gt(now) filter excludes this row and unique() returns null
        // for "old".
        session.pageDao.insertOrReplace(new Page("old", "https://shop.example/old", "/cache/p0", null, now - 1, null));
        Page page = (Page) session.pageDao.queryBuilder()
                .where(PageDao.Properties.CacheKey.eq("start"), PageDao.Properties.ValidUntil.gt(now)).unique();
        assertEquals("/cache/p2", page.getUrl());
        assertEquals("b2", page.bucket);
        assertNull(session.pageDao.queryBuilder()
                .where(PageDao.Properties.CacheKey.eq("old"), PageDao.Properties.ValidUntil.gt(now)).unique());

        // The context is stored as the four-character string "null", not as SQL NULL, and is
        // matched the same way by eq("null").
        session.variableDao.insertOrReplace(new Variable(null, "d42", "did", "null"));
        session.variableDao.insertOrReplace(new Variable(null, "token", "pushMessageDeviceToken", "pushTokenContext"));
        Variable did = (Variable) session.variableDao.queryBuilder()
                .where(VariableDao.Properties.Name.eq("did"), VariableDao.Properties.Context.eq("null")).unique();
        assertEquals("d42", did.value);
        // Both variables are new rows because their ids are null, giving a count of 2.
        assertEquals(2, session.variableDao.count());

        // a second session on the same file sees the stored rows
        DaoSession again = new DaoMaster(helper.getWritableDatabase()).newSession();
        // Two pages remain: "start" after its replacement, and the expired "old", which is still
        // stored even though the queries skip it.
        assertEquals(2, again.pageDao.count());
    }
}

/*
 * Implements the cache engine on a SQLite database through greenDAO. Page metadata, web storage,
 * variables and a single boot entry are kept as rows, and page bodies are kept in files whose
 * paths the rows hold. All methods share one static DaoSession, and the constructor replaces it.
 * Two flags steer behaviour. shadowPageMarking is set by init and cleared by shutdown, and while
 * it is set getPage marks each requested page as shadowed, which clearInvalid spares. shadowMode
 * is set by flush and cleared by reset, and while it is set clearCache and removePages do nothing,
 * and page lookups ignore expiry but record missing or expired keys.
 */
package com.telbero.android.lib.core.cache.greeendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telbero.android.app.AppServices;
import com.telbero.android.app.SGAbstractApplication;
import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.ac.SharedPreferencesStore;
import com.telbero.android.lib.controller.reporting.navigation.PageBridge;
import com.telbero.android.lib.controller.reporting.navigation.message.BridgeMessage;
import com.telbero.android.lib.core.cache.CacheEngine;
import com.telbero.android.lib.core.cache.CacheEntry;
import com.telbero.android.lib.core.cache.PageEntry;
import com.telbero.android.lib.core.cache.VariableEntry;
import com.telbero.android.lib.core.cache.WebStorageEntry;
import com.telbero.android.lib.core.cache.greeendao.gendao.BootApp;
import com.telbero.android.lib.core.cache.greeendao.gendao.BootAppDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.CacheFileEntity;
import com.telbero.android.lib.core.cache.greeendao.gendao.DaoSession;
import com.telbero.android.lib.core.cache.greeendao.gendao.DataResponseDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.Page;
import com.telbero.android.lib.core.cache.greeendao.gendao.PageDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.ResourceDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.Variable;
import com.telbero.android.lib.core.cache.greeendao.gendao.VariableDao;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorage;
import com.telbero.android.lib.core.cache.greeendao.gendao.WebStorageDao;
import com.telbero.android.lib.html.HtmlPatterns;
import com.telbero.android.lib.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * cache implementation
 */
public final class GreenDaoCache implements HtmlPatterns, CacheEngine {

    String logTag = getClass().getSimpleName();
    /**
     * The field is static, so every instance and the static getWebStorageEntity use whichever
     * session the last constructor created. No method checks it for null, so an instance must be
     * constructed before any cache call.
     */
    static DaoSession daoSession;
    /**
     * Both flags start false, so page marking and shadow mode are off until init or flush is
     * called.
     */
    private boolean shadowMode, shadowPageMarking;
    private final SharedPreferencesStore connectionState;
    private final PageBridge tracker;

    public GreenDaoCache(Context context, SharedPreferencesStore connectionState, PageBridge tracker) {
        this.connectionState = connectionState;
        this.tracker = tracker;

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "telbero-db");
        // getWritableDatabase opens the file on the calling thread and runs the helper's onCreate
        // or onUpgrade when needed.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    @Override
    public void init() {
        shadowPageMarking = true;
    }

    @Override
    public void shutdown() {
        shadowPageMarking = false;
    }

    @Override
    public void flush() {
        shadowMode = true;
    }

    @Override
    public void reset() {
        shadowMode = false;
    }

    @Override
    public void setRequester(final CacheEntry cacheEntry) {
        daoSession.runInTx(new Runnable() {
                // The boot entry is one row under this fixed key, and getRequester reads the same
                // literal.
                final static String BOOTAPP = "bootAppCacheEntry";

            @Override
                public void run() {
                    BootApp bootApp = null;
                    final BootAppDao bootAppDao = daoSession.bootAppDao;
                    // Reusing the row found here keeps its identity, so insertOrReplace overwrites
                    // it rather than adding a second row under the same key.
                    bootApp = (BootApp) bootAppDao.queryBuilder().where(BootAppDao.Properties.CacheKey.eq(BOOTAPP)).build().unique();

                    if (bootApp == null) {
                        bootApp = new BootApp();
                    }

                    bootApp.cacheKey = BOOTAPP;
                    bootApp.identifier = cacheEntry.identifier;
                    bootApp.commandCollectionString = cacheEntry.commandCollectionString;
                    bootAppDao.insertOrReplace(bootApp);
                }
            });
    }

    @Override
    public CacheEntry getRequester() {
        BootApp bootApp = (BootApp) daoSession.bootAppDao.queryBuilder()
                .where(BootAppDao.Properties.CacheKey.eq("bootAppCacheEntry"))
                .build().unique();
        // This returns null until setRequester has stored an entry or after clearCache has deleted
        // the boot table.
        return bootApp != null
                ? new CacheEntry(bootApp.identifier, bootApp.commandCollectionString)
                : null;
    }

    /**
     * Saves a pageEntry to the cache for re-use.
     */
    @Override
    public void savePage(final String key, final PageEntry pageEntry) {
        // When the connection state says to ignore the app-config cache, nothing is saved, and
        // getPage returns null for the same reason.
        if (!connectionState.isIgnoreAppConfigCache()) {
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    Page page = getPageEntity(key);
                    // In normal mode getPageEntity finds only unexpired rows, so this key-only
                    // query picks up an expired row for the key. The update then reuses its row
                    // and file path instead of inserting a duplicate.
                    if (page == null) {
                        page = (Page) daoSession.pageDao.queryBuilder()
                                .where(PageDao.Properties.CacheKey.eq(key))
                                .build().unique();
                    }
                    if (page == null) {
                        page = new Page();
                        // New pages start unshadowed, and a row that already exists keeps whatever
                        // shadowed flag it had.
                        page.shadowed = false;
                    }
                    page.cacheKey = key;
                    page.baseUrl = pageEntry.baseUrl;
                    page.bucket = pageEntry.bucket;
                    long validUntilSeconds = pageEntry.validUntil;
                    // validUntil arrives as seconds from now and is stored as absolute epoch
                    // milliseconds. For example, 60 saved at time T is stored as T + 60000.
                    page.validUntil = TimeUnit.SECONDS.toMillis(validUntilSeconds) + System.currentTimeMillis();
                    // The page's previous file path goes in (null for a new page), and the path
                    // returned is the one stored, so the row points at the file just written.
                    page.dataUrl = FileUtil.writeBytesToFile(pageEntry.content.getBytes(), page.dataUrl);
                    daoSession.pageDao.insertOrReplace(page);
                    Logger.info(logTag, "put page into cache->" + key, true);
                }
            });
        }
    }

    @Override
    public PageEntry getPage(final String key) {

        if (!connectionState.isIgnoreAppConfigCache()) {
            // The page to return is read before the marking transaction runs, so marking cannot
            // change what this call returns.
            Page page = getPageEntity(key);

            if (shadowPageMarking) {
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        final PageDao pageDao = daoSession.pageDao;
                        Page page = (Page) pageDao.queryBuilder()
                                .where(PageDao.Properties.CacheKey.eq(key))
                                .build().unique();

                        // With no row for the key, a placeholder is stored only to carry the
                        // shadowed flag. Its empty baseUrl and validUntil of 1 mean it never
                        // counts as valid, and getPageEntity in normal mode skips it as expired.
                        if (page == null) {
                            page = new Page();
                            page.cacheKey = key;
                            page.baseUrl = "";
                            page.dataUrl = "";
                            page.validUntil = 1L;
                        }

                        page.shadowed = true;
                        pageDao.insertOrReplace(page);
                        Logger.info(logTag, "markPageForShadowMode->" + key, true);
                    }
                });
            }

            // The empty-baseUrl check rejects those placeholders even in shadowMode, where expiry
            // is ignored. A missing or unreadable file, shown by null bytes, also yields null.
            if (page != null && page.baseUrl.length() > 0) {
                byte[] bytes = FileUtil.readBytesFromFile(page.dataUrl);
                if (bytes != null) {
                    // The result carries the stored absolute validUntil in milliseconds, not the
                    // seconds value that savePage received.
                    return new PageEntry(new String(bytes), page.baseUrl, page.bucket, page.validUntil);
                }
            }
        }
        return null;
    }

    @Override
    public void saveWebStorage(final String key, final WebStorageEntry entry) {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                WebStorage webStorage = getWebStorageEntity(key);
                if (webStorage == null) {
                    webStorage = new WebStorage();
                }
                webStorage.cacheKey = key;
                webStorage.value = entry.value;
                webStorage.created = System.currentTimeMillis();
                long age = entry.validUntil;
                // Zero means never expires and is stored as zero. Any other value is seconds from
                // now, so 30 becomes now + 30000. getWebStorageEntity accepts both kinds, and
                // clearInvalid's range starting at 1 keeps zero rows.
                webStorage.validUntil = age!= 0 ? age * 1000 + System.currentTimeMillis() : age;
                daoSession.webStorageDao.insertOrReplaceInTx(new WebStorage[]{webStorage});
            }
        });
    }

    @Override
    public WebStorageEntry getWebStorage(String key, String definesVariable) {
        WebStorage webStorage = getWebStorageEntity(key);

        WebStorageEntry entry = null;
        if (webStorage != null) {
            // The age is whole seconds since the last save, truncated, so 2500 ms gives "2".
            long age = (System.currentTimeMillis() - webStorage.created) / 1000;
            entry = new WebStorageEntry(webStorage.value, definesVariable, Long.toString(age));
        }
        return entry;
    }

    @Override
    public void saveVariable(final VariableEntry variable) {

        // A null context is stored as the four-letter string "null", and the caller's object is
        // changed too, so lookups for such variables must pass "null".
        if (variable.context == null) {
            variable.context = "null";
        }

        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                final Variable variableEntity = new Variable();
                variableEntity.name = variable.name;
                variableEntity.context = variable.context;
                variableEntity.value = variable.value;

                daoSession.variableDao.insertOrReplaceInTx(new Variable[]{variableEntity});
            }
        });
    }

    @Override
    public void saveVariables(List<VariableEntry> variableEntities) {
        List<Variable> variables = new ArrayList<>();

        for (VariableEntry variableEntity : variableEntities) {
            Variable variable = new Variable();
            variable.value = variableEntity.value;
            variable.name = variableEntity.name;
            variable.context = variableEntity.context;
            variables.add(variable);
        }

        // The whole list is written in one transaction.
        daoSession.variableDao.insertOrReplaceInTx(variables);
    }

    @Override
    public VariableEntry getVariable(String name, String context) {
        Variable variable = (Variable) daoSession.variableDao.queryBuilder()
                .where(VariableDao.Properties.Name.eq(name), VariableDao.Properties.Context.eq(context))
                .build().unique();
        // VariableEntry takes value, context and name in that order, and the context is echoed
        // from the argument.
        return variable != null ? new VariableEntry(variable.value, context, name) : null;
    }

    @Override
    public HashMap<String, String> getVariables(String context) {
        QueryBuilder queryBuilder = daoSession.variableDao.queryBuilder();

        queryBuilder.where(VariableDao.Properties.Context.eq(context));

        List<Variable> variableEntityList = queryBuilder.build().list();
        HashMap<String, String> variables = new HashMap<>();

        for (Variable variableEntity : variableEntityList) {
            // If two rows in the context share a name, the one listed later overwrites the earlier
            // in the map.
            variables.put(variableEntity.name, variableEntity.value);
        }

        return variables;
    }

    @Override
    public void removePage(String key) {
        final PageDao pageDao = daoSession.pageDao;
        Page page = (Page) pageDao.queryBuilder()
                .where(PageDao.Properties.CacheKey.eq(key))
                .build().unique();

        if (page != null) {
            List<Page> pageList = new ArrayList<>();
            pageList.add(page);
            // The page's file is deleted before its row, using the path from getUrl.
            deleteFiles(pageList);
            pageDao.deleteInTx(new Page[]{page});
        }
    }

    @Override
    public void removeWebStorage(String key) {
        final WebStorageDao webStorageDao = daoSession.webStorageDao;
        WebStorage webStorage = (WebStorage) webStorageDao.queryBuilder()
                .where(WebStorageDao.Properties.CacheKey.eq(key))
                .build().unique();

        if (webStorage != null) {
            webStorageDao.deleteInTx(new WebStorage[]{webStorage});
        }
    }

    @Override
    public void removeVariable(String name) {
        final VariableDao variableDao = daoSession.variableDao;
        List<Variable> list = variableDao.queryBuilder()
                .where(VariableDao.Properties.Name.eq(name))
                .build().list();

        // This removes the name in every context, and an empty result deletes nothing.
        variableDao.deleteInTx(list);
    }

    @Override
    public void clearCache(final boolean removePersistentEntities) {
        // While shadowMode is active nothing is cleared, so the rows it reports missing or keeps
        // stay in place.
        if (!shadowMode) {

            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    daoSession.resourceDao.deleteAll();
                    daoSession.dataResponseDao.deleteAll();
                    daoSession.pageDao.deleteAll();
                    daoSession.webStorageDao.deleteAll();
                    daoSession.stringResourceDao.deleteAll();
                    daoSession.bootAppDao.deleteAll();
                    // Variables are the only entities that survive unless the caller asks for them
                    // to go, which matches onUpgrade keeping the variable table.
                    if (removePersistentEntities) {
                        daoSession.variableDao.deleteAll();
                    }
                    // This also deletes every direct child of the app cache directory. File.delete
                    // fails on a non-empty subdirectory, so those remain.
                    File dir = SGAbstractApplication.getContext().getCacheDir();
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (String aChildren : children) {
                            new File(dir, aChildren).delete();
                        }

                    }
                }
            });

        } else {
            Logger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
    }

    @Override
    public void removePages(List<String> pagesToRemove) {

        if (!shadowMode) {
            PageDao pageDao = daoSession.pageDao;
            DataResponseDao dataResponseDao = daoSession.dataResponseDao;
            WebStorageDao webStorageDao = daoSession.webStorageDao;
            ResourceDao resourceDao = daoSession.resourceDao;

            // A null or empty list does nothing.
            if (pagesToRemove != null && pagesToRemove.size() > 0) {

                // Data response rows are looked up by the page key with this prefix, so "home" is
                // matched as "sg_data:home".
                List<String> dataKeys = prefixKeys(pagesToRemove, "sg_data:");

                List<Page> pageList = pageDao.queryBuilder()
                        .where(PageDao.Properties.CacheKey.in(pagesToRemove))
                        .build().list();
                deleteFiles(pageList);
                pageDao.deleteInTx(pageList);

                List dataResponseList = dataResponseDao.queryBuilder()
                        .where(DataResponseDao.Properties.CacheKey.in(dataKeys))
                        .build().list();
                deleteFiles(dataResponseList);
                dataResponseDao.deleteInTx(dataResponseList);

                // Web storage and resource rows match the bare page keys. Web storage has no
                // backing file, so only its rows are deleted.
                List<WebStorage> webStorageList = webStorageDao.queryBuilder()
                        .where(WebStorageDao.Properties.CacheKey.in(pagesToRemove))
                        .build().list();
                webStorageDao.deleteInTx(webStorageList);

                List resourceList = resourceDao.queryBuilder()
                        .where(ResourceDao.Properties.CacheKey.in(pagesToRemove))
                        .build().list();
                deleteFiles(resourceList);
                resourceDao.deleteInTx(resourceList);
            }

        } else {
            Logger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
    }

    /**
     * This works for any entity that exposes a file path through getUrl. The result of File.delete
     * is ignored, so a missing file is skipped without error.
     */
    private static void deleteFiles(List<? extends CacheFileEntity> cacheFileEntities) {
        for (CacheFileEntity cacheFileEntity : cacheFileEntities) {
            String fileName = cacheFileEntity.getUrl();
            deleteFile(fileName);
        }
    }

    private static void deleteFile(String fileName) {
        new File(fileName).delete();
    }

    /**
     * The output keeps the input order, one prefixed key per input key.
     */
    private static List<String> prefixKeys(List<String> keys, String prefix) {
        List<String> prefixedKeys = new ArrayList<>();
        for (String key : keys) {
            prefixedKeys.add(prefix + key);
        }
        return prefixedKeys;
    }

    @Override
    public void clearInvalid() {

        // All four clean-ups run in one transaction, and each step reports to the tracker after
        // its delete.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                final ResourceDao resourceDao = daoSession.resourceDao;

                // Only expired rows that are not shadowed are removed, so pages and resources that
                // getPage marked stay until marking is turned off and they are saved again.
                List resourceList = resourceDao.queryBuilder()
                        .where(ResourceDao.Properties.ValidUntil.lt(System.currentTimeMillis()),
                                ResourceDao.Properties.Shadowed.eq(false))
                        .build().list();
                deleteFiles(resourceList);
                resourceDao.deleteInTx(resourceList);
                tracker.sendCommand("cleared invalid resource entries");

                final PageDao pageDao = daoSession.pageDao;

                List<Page> pageList = pageDao.queryBuilder()
                        .where(PageDao.Properties.ValidUntil.lt(System.currentTimeMillis()),
                                PageDao.Properties.Shadowed.eq(false))
                        .build().list();
                deleteFiles(pageList);
                pageDao.deleteInTx(pageList);
                tracker.sendCommand("cleared invalid page entries");

                final DataResponseDao dataResponseDao = daoSession.dataResponseDao;

                // Data responses have no shadow filter and go as soon as they expire.
                List dataResponseList = dataResponseDao.queryBuilder()
                        .where(DataResponseDao.Properties.ValidUntil.lt(System.currentTimeMillis()))
                        .build().list();
                deleteFiles(dataResponseList);
                dataResponseDao.deleteInTx(dataResponseList);
                tracker.sendCommand("cleared invalid data response entries");

                final WebStorageDao webStorageDao = daoSession.webStorageDao;
                // Before anything is deleted, every web storage row, expired or not, is formatted
                // as "cacheKey: k value: v" and dispatched to the tracker.
                List<WebStorage> webStorageList = webStorageDao.queryBuilder().build().list();

                List<String> webStorage = new ArrayList<>();

                for (WebStorage w : webStorageList) {
                    webStorage.add("cacheKey: " + w.cacheKey + " value: " + w.value);
                }

                Map<String, Object> data = new HashMap<>();
                data.put("web_storage_entries", webStorage);
                tracker.dispatch(new BridgeMessage("web_storage_entries", data));
                // The range runs from 1 to now inclusive, so rows with validUntil 0 (never expire)
                // are kept. A row valid until now - 1 is deleted, and one valid until now + 1
                // stays.
                webStorageList = webStorageDao.queryBuilder()
                        .where(WebStorageDao.Properties.ValidUntil.between(1, System.currentTimeMillis()))
                        .build().list();
                webStorageDao.deleteInTx(webStorageList);
                tracker.sendCommand("cleared invalid web storage entries");
            }
        });
    }

    @Override
    public void clearResourceStrings() {
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                daoSession.stringResourceDao.deleteAll();
            }
        });
    }

    /**
     * returns a {@link Page} entity. either with or without checking {@link Page#validUntil}
     */
    private Page getPageEntity(String key) {
        Page page;

        PageDao pageDao = daoSession.pageDao;

        // In shadowMode the row is returned whatever its expiry, and the key is added to the
        // current activity's resourceMonitor missingPages when the row is absent or expired.
        if (shadowMode) {

            page = (Page) pageDao.queryBuilder()
                    .where(PageDao.Properties.CacheKey.eq(key))
                    .build().unique();

            if (page == null || (page != null && page.validUntil < System.currentTimeMillis())) {
                AppServices.getCurrentActivity().controllers.resourceMonitor.missingPages.add(key);
            }

        } else {

            // In normal mode only rows whose validUntil is strictly later than now are returned,
            // so an expired page reads as absent.
            page = (Page) pageDao.queryBuilder()
                    .where(PageDao.Properties.CacheKey.eq(key), PageDao.Properties.ValidUntil.gt(System.currentTimeMillis()))
                    .build().unique();
        }

        return page;
    }

    /**
     * returns a {@link WebStorage} entity with respect to the {@link WebStorage#validUntil}:
     * only entries that have not expired yet or never expire (0) are returned.
     */
    private static WebStorage getWebStorageEntity(String key) {

        QueryBuilder queryBuilder = daoSession.webStorageDao.queryBuilder();

        WhereCondition keyCondition = WebStorageDao.Properties.CacheKey.eq(key);
        WhereCondition notExpired = WebStorageDao.Properties.ValidUntil.gt(System.currentTimeMillis());
        WhereCondition neverExpires = WebStorageDao.Properties.ValidUntil.eq(0);

        // combine both validity conditions with OR
        queryBuilder.where(keyCondition, queryBuilder.or(notExpired, neverExpires));

        return (WebStorage) queryBuilder.build().unique();
    }
}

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

import org.greenrobot.a.d.f;
import org.greenrobot.a.d.g;
import org.greenrobot.a.d.h;

/**
 * cache implementation
 */
public final class GreenDaoCache implements HtmlPatterns, CacheEngine {

    String logTag = getClass().getSimpleName();
    static DaoSession daoSession;
    private boolean shadowMode, shadowPageMarking;
    private final SharedPreferencesStore connectionState;
    private final PageBridge tracker;

    public GreenDaoCache(Context context, SharedPreferencesStore connectionState, PageBridge tracker) {
        this.connectionState = connectionState;
        this.tracker = tracker;

        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "telbero-db");
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.a();
    }

    @Override
    public void init() {
        shadowPageMarking = true;
    }

    @Override
    public void close() {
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
        daoSession.a(new Runnable() {
                final static String BOOTAPP = "bootAppCacheEntry";

            @Override
                public void run() {
                    BootApp bootApp = null;
                    final BootAppDao bootAppDao = daoSession.bootAppDao;
                    bootApp = (BootApp) f.a(bootAppDao).a(BootAppDao.Properties.CacheKey.a(BOOTAPP)).a().c();

                    if (bootApp == null) {
                        bootApp = new BootApp();
                    }

                    bootApp.cacheKey = BOOTAPP;
                    bootApp.identifier = cacheEntry.identifier;
                    bootApp.commandCollectionString = cacheEntry.commandCollectionString;
                    bootAppDao.b(bootApp);
                }
            });
    }

    @Override
    public CacheEntry getRequester() {
        BootApp bootApp = (BootApp) f.a(daoSession.bootAppDao)
                .a(BootAppDao.Properties.CacheKey.a("bootAppCacheEntry"))
                .a().c();
        return bootApp != null
                ? new CacheEntry(bootApp.identifier, bootApp.commandCollectionString)
                : null;
    }

    /**
     * Saves a pageEntry to the cache for re-use.
     */
    @Override
    public void savePage(final String key, final PageEntry pageEntry) {
        if (!connectionState.isIgnoreAppConfigCache()) {
            daoSession.a(new Runnable() {
                @Override
                public void run() {
                    Page page = getPageEntity(key);
                    if (page == null) {
                        page = new Page();
                    }
                    page.cacheKey = key;
                    page.baseUrl = pageEntry.baseUrl;
                    page.bucket = pageEntry.bucket;
                    long validUntilSeconds = pageEntry.validUntil;
                    page.validUntil = TimeUnit.SECONDS.toMillis(validUntilSeconds) + System.currentTimeMillis();
                    page.dataUrl = FileUtil.writeBytesToFile(pageEntry.content.getBytes(), page.dataUrl);
                    daoSession.pageDao.b(page);
                    Logger.info(logTag, "put page into cache->" + key, true);
                }
            });
        }
    }

    @Override
    public PageEntry getPage(final String key) {

        if (!connectionState.isIgnoreAppConfigCache()) {
            Page page = getPageEntity(key);

            if (shadowPageMarking) {
                daoSession.a(new Runnable() {
                    @Override
                    public void run() {
                        final PageDao pageDao = daoSession.pageDao;
                        Page page = (Page) f.a(pageDao)
                                .a(PageDao.Properties.CacheKey.a(key))
                                .a().c();

                        if (page == null) {
                            page = new Page();
                            page.cacheKey = key;
                            page.baseUrl = "";
                            page.dataUrl = "";
                            page.validUntil = 1L;
                        }

                        page.shadowed = true;
                        pageDao.b(page);
                        Logger.info(logTag, "markPageForShadowMode->" + key, true);
                    }
                });
            }

            if (page != null && page.baseUrl.length() > 0) {
                byte[] bytes = FileUtil.readBytesFromFile(page.dataUrl);
                if (bytes != null) {
                    return new PageEntry(new String(bytes), page.baseUrl, page.bucket, page.validUntil);
                }
            }
        }
        return null;
    }

    @Override
    public void saveWebStorage(final String key, final WebStorageEntry entry) {
        daoSession.a(new Runnable() {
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
                webStorage.validUntil = age!= 0 ? age * 1000 + System.currentTimeMillis() : age;
                daoSession.webStorageDao.a(new WebStorage[]{webStorage});
            }
        });
    }

    @Override
    public WebStorageEntry getWebStorage(String key, String definesVariable) {
        WebStorage webStorage = getWebStorageEntity(key);

        WebStorageEntry entry = null;
        if (webStorage != null) {
            long age = (System.currentTimeMillis() - webStorage.created) / 1000;
            entry = new WebStorageEntry(webStorage.value, definesVariable, Long.toString(age));
        }
        return entry;
    }

    @Override
    public void saveVariable(final VariableEntry variable) {

        if (variable.context == null) {
            variable.context = "null";
        }

        daoSession.a(new Runnable() {
            @Override
            public void run() {
                final Variable variableEntity = new Variable();
                variableEntity.name = variable.name;
                variableEntity.context = variable.context;
                variableEntity.value = variable.value;

                daoSession.variableDao.a(new Variable[]{variableEntity});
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

        daoSession.variableDao.a(variables);
    }

    @Override
    public VariableEntry getVariable(String name, String context) {
        Variable variable = (Variable) f.a(daoSession.variableDao)
                .a(VariableDao.Properties.Name.a(name), VariableDao.Properties.Context.a(context))
                .a().c();
        return variable != null ? new VariableEntry(variable.value, context, name) : null;
    }

    @Override
    public HashMap<String, String> getVariables(String context) {
        f queryBuilder = f.a(daoSession.variableDao);

        queryBuilder.a(VariableDao.Properties.Context.a(context));

        List<Variable> variableEntityList = queryBuilder.a().b();
        HashMap<String, String> variables = new HashMap<>();

        for (Variable variableEntity : variableEntityList) {
            variables.put(variableEntity.name, variableEntity.value);
        }

        return variables;
    }

    @Override
    public void removePage(String key) {
        final PageDao pageDao = daoSession.pageDao;
        Page page = (Page) f.a(pageDao)
                .a(PageDao.Properties.CacheKey.a(key))
                .a().c();

        if (page != null) {
            List<Page> pageList = new ArrayList<>();
            pageList.add(page);
            deleteFiles(pageList);
            pageDao.b(new Page[]{page});
        }
    }

    @Override
    public void removeWebStorage(String key) {
        final WebStorageDao webStorageDao = daoSession.webStorageDao;
        WebStorage webStorage = (WebStorage) f.a(webStorageDao)
                .a(WebStorageDao.Properties.CacheKey.a(key))
                .a().c();

        if (webStorage != null) {
            webStorageDao.b(new WebStorage[]{webStorage});
        }
    }

    @Override
    public void removeVariable(String name) {
        final VariableDao variableDao = daoSession.variableDao;
        List<Variable> list = f.a(variableDao)
                .a(VariableDao.Properties.Name.a(name))
                .a().b();

        variableDao.b(list);
    }

    @Override
    public void clearCache(final boolean removePersistentEntities) {
        if (!shadowMode) {

            daoSession.a(new Runnable() {
                @Override
                public void run() {
                    daoSession.resourceDao.d();
                    daoSession.dataResponseDao.d();
                    daoSession.pageDao.d();
                    daoSession.webStorageDao.d();
                    daoSession.stringResourceDao.d();
                    daoSession.bootAppDao.d();
                    if (removePersistentEntities) {
                        daoSession.variableDao.d();
                    }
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

            if (pagesToRemove != null && pagesToRemove.size() > 0) {

                List<String> pageKeys = prefixKeys(pagesToRemove, "sg_page:");
                List<String> dataKeys = prefixKeys(pagesToRemove, "sg_data:");

                List<Page> pageList = f.a(pageDao)
                        .a(PageDao.Properties.CacheKey.a(pageKeys))
                        .a().b();
                deleteFiles(pageList);
                pageDao.b(pageList);

                List dataResponseList = f.a(dataResponseDao)
                        .a(DataResponseDao.Properties.CacheKey.a(dataKeys))
                        .a().b();
                deleteFiles(dataResponseList);
                dataResponseDao.b(dataResponseList);

                List<WebStorage> webStorageList = f.a(webStorageDao)
                        .a(WebStorageDao.Properties.CacheKey.a(pagesToRemove))
                        .a().b();
                webStorageDao.b(webStorageList);

                List resourceList = f.a(resourceDao)
                        .a(ResourceDao.Properties.CacheKey.a(pagesToRemove))
                        .a().b();
                deleteFiles(resourceList);
                resourceDao.b(resourceList);
            }

        } else {
            Logger.warning(logTag, "ignore clear cache. shadowMode is active.");
        }
    }

    private static void deleteFiles(List<? extends CacheFileEntity> cacheFileEntities) {
        for (CacheFileEntity cacheFileEntity : cacheFileEntities) {
            String fileName = cacheFileEntity.getFileName();
            deleteFile(fileName);
        }
    }

    private static void deleteFile(String fileName) {
        File dir = SGAbstractApplication.getContext().getCacheDir();
        new File(dir, fileName).deleteOnExit();
    }

    private static List<String> prefixKeys(List<String> keys, String prefix) {
        List<String> prefixedKeys = new ArrayList<>();
        for (String key : keys) {
            prefixedKeys.add(prefix + key);
        }
        return prefixedKeys;
    }

    @Override
    public void clearInvalid() {

        daoSession.a(new Runnable() {
            @Override
            public void run() {
                final ResourceDao resourceDao = daoSession.resourceDao;

                List resourceList = f.a(resourceDao)
                        .a(ResourceDao.Properties.ValidUntil.c(System.currentTimeMillis()),
                                ResourceDao.Properties.Shadowed.a(false))
                        .a().b();
                deleteFiles(resourceList);
                resourceDao.b(resourceList);
                tracker.sendCommand("cleared invalid resource entries");

                final PageDao pageDao = daoSession.pageDao;

                List<Page> pageList = f.a(pageDao)
                        .a(PageDao.Properties.ValidUntil.c(System.currentTimeMillis()),
                                PageDao.Properties.Shadowed.a(false))
                        .a().b();
                deleteFiles(pageList);
                pageDao.b(pageList);
                tracker.sendCommand("cleared invalid page entries");

                final DataResponseDao dataResponseDao = daoSession.dataResponseDao;

                List dataResponseList = f.a(dataResponseDao)
                        .a(DataResponseDao.Properties.ValidUntil.c(System.currentTimeMillis()))
                        .a().b();
                deleteFiles(dataResponseList);
                dataResponseDao.b(dataResponseList);
                tracker.sendCommand("cleared invalid data response entries");

                final WebStorageDao webStorageDao = daoSession.webStorageDao;
                List<WebStorage> webStorageList = f.a(webStorageDao).a().b();

                List<String> webStorage = new ArrayList<>();

                for (WebStorage w : webStorageList) {
                    webStorage.add("cacheKey: " + w.cacheKey + " value: " + w.value);
                }

                Map<String, Object> data = new HashMap<>();
                data.put("web_storage_entries", webStorage);
                tracker.dispatch(new BridgeMessage("web_storage_entries", data));
                webStorageList = f.a(webStorageDao)
                        .a(new h.b_2(WebStorageDao.Properties.ValidUntil, " BETWEEN ? AND ?",
                                new Object[]{1, System.currentTimeMillis()}))
                        .a().b();
                webStorageDao.b(webStorageList);
                tracker.sendCommand("cleared invalid web storage entries");
            }
        });
    }

    @Override
    public void clearResourceStrings() {
        daoSession.a(new Runnable() {
            @Override
            public void run() {
                daoSession.stringResourceDao.d();
            }
        });
    }

    /**
     * returns a {@link Page} entity. either with or without checking {@link Page#validUntil}
     */
    private Page getPageEntity(String key) {
        Page page;

        PageDao pageDao = daoSession.pageDao;

        if (shadowMode) {

            page = (Page) f.a(pageDao)
                    .a(PageDao.Properties.CacheKey.a(key))
                    .a().c();

            if (page == null || (page != null && page.validUntil < System.currentTimeMillis())) {
                AppServices.getInstance().navigator.shadowModeTracker.missingPageKeys.add(key);
            }

        } else {

            page = (Page) f.a(pageDao)
                    .a(PageDao.Properties.CacheKey.a(key), PageDao.Properties.ValidUntil.b(System.currentTimeMillis()))
                    .a().c();
        }

        return page;
    }

    /**
     * returns a {@link WebStorage} entity with respect to the {@link WebStorage#validUntil}:
     * only entries that have not expired yet or never expire (0) are returned.
     */
    private static WebStorage getWebStorageEntity(String key) {

        f queryBuilder = f.a(daoSession.webStorageDao);

        h keyCondition = WebStorageDao.Properties.CacheKey.a(key);
        h notExpired = WebStorageDao.Properties.ValidUntil.b(System.currentTimeMillis());
        h neverExpires = WebStorageDao.Properties.ValidUntil.a(0);

        // combine both validity conditions with OR
        g whereCollector = queryBuilder.b;
        StringBuilder builder = new StringBuilder("(");
        List<Object> values = new ArrayList<>();
        whereCollector.a(builder, values, notExpired);
        builder.append(" OR ");
        whereCollector.a(builder, values, neverExpires);
        builder.append(')');

        queryBuilder.a(keyCondition, new h.c_2(builder.toString(), values.toArray()));

        return (WebStorage) queryBuilder.a().c();
    }
}

/*
 * Builds one greenDAO session over a Database. For each of seven DAO types, it copies the shared
 * configuration from daoConfigMap, gives the copy an identity scope of the requested type, creates
 * the DAO on that copy and registers the DAO under its entity class. Each configuration must be
 * ready before its DAO is built, because the DAO constructors take it. Registration lets the
 * session's generic entity operations find a DAO from an entity's class.
 */
package com.telbero.android.lib.core.cache.greeendao.gendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DaoSession extends AbstractDaoSession {

    private final DaoConfig resourceDaoConfig;
    private final DaoConfig pageDaoConfig;
    private final DaoConfig dataResponseDaoConfig;
    private final DaoConfig webStorageDaoConfig;
    private final DaoConfig variableDaoConfig;
    private final DaoConfig stringResourceDaoConfig;
    private final DaoConfig bootAppDaoConfig;

    public final ResourceDao resourceDao;
    public final PageDao pageDao;
    public final DataResponseDao dataResponseDao;
    public final WebStorageDao webStorageDao;
    public final VariableDao variableDao;
    public final StringResourceDao stringResourceDao;
    public final BootAppDao bootAppDao;

    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so initIdentityScope sets up a scope for this
        // session only and leaves the shared map untouched. If a DAO class is absent from the map,
        // get returns null and the clone call throws.
        resourceDaoConfig = daoConfigMap.get(ResourceDao.class).clone();
        resourceDaoConfig.initIdentityScope(identityScopeType);

        pageDaoConfig = daoConfigMap.get(PageDao.class).clone();
        pageDaoConfig.initIdentityScope(identityScopeType);

        dataResponseDaoConfig = daoConfigMap.get(DataResponseDao.class).clone();
        dataResponseDaoConfig.initIdentityScope(identityScopeType);

        webStorageDaoConfig = daoConfigMap.get(WebStorageDao.class).clone();
        webStorageDaoConfig.initIdentityScope(identityScopeType);

        variableDaoConfig = daoConfigMap.get(VariableDao.class).clone();
        variableDaoConfig.initIdentityScope(identityScopeType);

        stringResourceDaoConfig = daoConfigMap.get(StringResourceDao.class).clone();
        stringResourceDaoConfig.initIdentityScope(identityScopeType);

        bootAppDaoConfig = daoConfigMap.get(BootAppDao.class).clone();
        bootAppDaoConfig.initIdentityScope(identityScopeType);

        resourceDao = new ResourceDao(resourceDaoConfig, this);
        pageDao = new PageDao(pageDaoConfig, this);
        dataResponseDao = new DataResponseDao(dataResponseDaoConfig, this);
        webStorageDao = new WebStorageDao(webStorageDaoConfig, this);
        variableDao = new VariableDao(variableDaoConfig, this);
        stringResourceDao = new StringResourceDao(stringResourceDaoConfig, this);
        bootAppDao = new BootAppDao(bootAppDaoConfig, this);

        // DaoEntity objects are routed to resourceDao; every other entity class maps to the DAO
        // with the matching name.
        registerDao(DaoEntity.class, resourceDao);
        registerDao(Page.class, pageDao);
        registerDao(DataResponse.class, dataResponseDao);
        registerDao(WebStorage.class, webStorageDao);
        registerDao(Variable.class, variableDao);
        registerDao(StringResource.class, stringResourceDao);
        registerDao(BootApp.class, bootAppDao);
    }
    
}

/*
 * Per-session entry point to the local database. The constructor clones the ConfigBeanDao settings
 * from the master's map, gives the clone its own identity scope of the requested type, builds the
 * DAO on it and registers the DAO for ConfigBean so that the generic session calls find it.
 */
package com.zalnoro.livesocial.view.home.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO session over the app's local database: holds one ConfigBeanDao. Made by
 * DaoMaster.newSession().
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configBeanDaoConfig;

    private final ConfigBeanDao configBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's cache apart from other sessions; if ConfigBeanDao was
        // never registered in the map, get returns null and clone throws a NullPointerException.
        configBeanDaoConfig = daoConfigMap.get(ConfigBeanDao.class).clone();
        configBeanDaoConfig.initIdentityScope(type);

        configBeanDao = new ConfigBeanDao(configBeanDaoConfig, this);

        registerDao(ConfigBean.class, configBeanDao);
    }

    /**
     * Empties only the in-memory identity cache; rows in the database stay as they are and are
     * read again on the next load.
     */
    public void clear() {
        configBeanDaoConfig.clearIdentityScope();
    }

    public ConfigBeanDao getConfigBeanDao() {
        return configBeanDao;
    }
}

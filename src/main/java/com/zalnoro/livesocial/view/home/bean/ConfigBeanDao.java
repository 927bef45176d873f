/*
 * Maps ConfigBean entities to the CONFIG_BEAN SQLite table through greenDAO, keyed by the text
 * column KEY_TY rather than a numeric row id. Properties fixes each field's ordinal, which is both
 * its column position in createTable and its cursor offset in readKey and readEntity. bindValues
 * uses the ordinal plus one because statement parameters start at 1. DECODE is the only non-key
 * column declared NOT NULL, and both the write and read paths treat it as always present.
 * createTable must run before the DAO is used, and dropTable removes the table along with all its
 * rows.
 */
package com.zalnoro.livesocial.view.home.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_BEAN".
*/
public class ConfigBeanDao extends AbstractDao<ConfigBean, String> {

    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 must keep matching the column order in createTable and the offsets used
         * when reading a cursor.
         */
        public final static Property KeyTy = new Property(0, String.class, "keyTy", true, "KEY_TY");
        public final static Property Cd = new Property(1, String.class, "cd", false, "CD");
        public final static Property Decode = new Property(2, String.class, "decode", false, "DECODE");
        public final static Property Suppcd = new Property(3, String.class, "suppcd", false, "SUPPCD");
        public final static Property AddTime = new Property(4, String.class, "addTime", false, "ADD_TIME");
        public final static Property AddUser = new Property(5, String.class, "addUser", false, "ADD_USER");
    }


    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"KEY_TY\" TEXT PRIMARY KEY NOT NULL ," + // 0: keyTy
                "\"CD\" TEXT," + // 1: cd
                "\"DECODE\" TEXT NOT NULL ," + // 2: decode
                "\"SUPPCD\" TEXT," + // 3: suppcd
                "\"ADD_TIME\" TEXT," + // 4: addTime
                "\"ADD_USER\" TEXT);"); // 5: addUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Clearing first matters because a null field is skipped rather than bound. Without it, a
        // value left from the previous entity bound to the same statement would be written into
        // that column instead of NULL.
        stmt.clearBindings();
 
        String keyTy = entity.getKeyTy();
        if (keyTy != null) {
            stmt.bindString(1, keyTy);
        }
 
        String cd = entity.getCd();
        if (cd != null) {
            stmt.bindString(2, cd);
        }
        // decode is bound without a null check, matching the NOT NULL column, so an entity must
        // carry a non-null decode before insert or update.
        stmt.bindString(3, entity.getDecode());
 
        String suppcd = entity.getSuppcd();
        if (suppcd != null) {
            stmt.bindString(4, suppcd);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(5, addTime);
        }
 
        String addUser = entity.getAddUser();
        if (addUser != null) {
            stmt.bindString(6, addUser);
        }
    }

    /**
     * Does the same binding as the Database variant above, but for Android's raw SQLiteStatement;
     * the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        stmt.clearBindings();
 
        String keyTy = entity.getKeyTy();
        if (keyTy != null) {
            stmt.bindString(1, keyTy);
        }
 
        String cd = entity.getCd();
        if (cd != null) {
            stmt.bindString(2, cd);
        }
        stmt.bindString(3, entity.getDecode());
 
        String suppcd = entity.getSuppcd();
        if (suppcd != null) {
            stmt.bindString(4, suppcd);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(5, addTime);
        }
 
        String addUser = entity.getAddUser();
        if (addUser != null) {
            stmt.bindString(6, addUser);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. Column 0 is the key, and
        // a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // keyTy
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cd
            cursor.getString(offset + 2), // decode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // suppcd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // addTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // addUser
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        // Refreshes an existing instance in place, with the same offsets and null handling as the
        // constructor path.
        entity.setKeyTy(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDecode(cursor.getString(offset + 2));
        entity.setSuppcd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ConfigBean entity, long rowId) {
        // The key is the entity's own keyTy, so the SQLite rowId from the insert is not used.
        return entity.getKeyTy();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ConfigBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getKeyTy();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConfigBean entity) {
        // Unlike getKey, this reads from entity directly, so entity must not be null here.
        return entity.getKeyTy() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing ConfigBean instances, for
        // example through the in-place readEntity.
        return true;
    }
    
}

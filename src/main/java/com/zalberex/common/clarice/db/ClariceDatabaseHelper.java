/*
 * Opens the SQLite database through ORMLite, creates one table per class in ENTITIES when the
 * database is first created, and hands out a cached DAO for ClariceEvent. onCreate builds the
 * tables and then clears the DAO cache, so the next getClariceEventDao call fetches a fresh DAO.
 * onUpgrade leaves the schema as it is, so changing DB_VERSION does not alter the tables.
 */
package com.zalberex.common.clarice.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalberex.common.clarice.db.model.ClariceEvent;

import java.sql.SQLException;

public class ClariceDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = ClariceDatabaseHelper.class.getCanonicalName();

    private static final String DB_NAME = "clarice_sqlite";
    private static final int DB_VERSION = 1;

    /**
     * Each class listed here gets its own table in createTables, so a new entity needs an entry
     * here.
     */
    public static final Class<?>[] ENTITIES = new Class[] { ClariceEvent.class};

    private Dao<ClariceEvent, Long> mClariceEventDao;

    public ClariceDatabaseHelper(Application application) {
        super(application.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            createTables();
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            // Rethrown unchecked because onCreate cannot declare SQLException, which makes the
            // database open fail.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {
    }

    private void createTables() throws SQLException {
        for (Class<?> c : ENTITIES) {
            TableUtils.createTable(getConnectionSource(), c);
        }

        resetDaos();
    }

    private void resetDaos() {
        Log.d(TAG, "Resetting daos");
        mClariceEventDao = null;
        DaoManager.clearCache();
    }

    /**
     * On SQLException the error is logged and the cached field is returned as it stands, which is
     * null if no DAO was ever obtained.
     */
    public Dao<ClariceEvent, Long> getClariceEventDao() {
        try {
            if (mClariceEventDao == null) {
                mClariceEventDao = getDao(ClariceEvent.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getClariceEventDao", e);
        }
        return mClariceEventDao;
    }
}

/*
 * Opens the app's SQLite database through ORMLite, creating one table per entity class listed in
 * ENTITIES. Upgrades are passed to UpgradeDatabaseHelper; on any failure the helper drops and
 * recreates every table, losing stored data. One Dao per entity is built lazily by its getter and
 * cached, and every schema change nulls those caches and clears ORMLite's DaoManager cache so the
 * next getter call builds fresh ones. TopicDao and other data classes obtain their DAOs from these
 * getters.
 */
package com.zalberex.podcast.data.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.Genre;
import com.zalberex.podcast.data.model.Keyword;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.PodcastFavorite;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.data.model.SubtopicGenre;
import com.zalberex.podcast.data.model.Topic;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

/**
 * Create the database and upgrades it.
 */
public class PodcastDatabase extends OrmLiteSqliteOpenHelper {
    /**
     * Drives both createTables and dropTables in this order. A new entity added here gets a table
     * on create and a drop on restart, but its Dao getter and field must be added separately.
     */
    public final static Class<?>[] ENTITIES = new Class[]{
            EpisodeFile.class,
            Podcast.class,
            Episode.class,
            PodcastFavorite.class,
            Topic.class,
            Subtopic.class,
            Genre.class,
            SubtopicGenre.class,
            Keyword.class,
            SearchSuggestion.class
    };


    private static final String TAG = PodcastDatabase.class.getCanonicalName();
    private static final String DB_NAME = "zalberex_podcast_sqlite";
    /**
     * Passed to the superclass; when the stored version is lower, onUpgrade runs with the old and
     * new numbers.
     */
    private static final int DB_VERSION = 15;


    private Dao<EpisodeFile, String> mEpisodeFileDao;
    private Dao<Podcast, Long> mPodcastDao;
    private Dao<Episode, Long> mEpisodeDao;
    private Dao<PodcastFavorite, Long> mPodcastFavoriteDao;
    private Dao<Topic, Long> mTopicDao;
    private Dao<Subtopic, Long> mSubtopicDao;
    private Dao<Genre, Long> mGenreDao;
    private Dao<SubtopicGenre, Long> mSubtopicGenreDao;
    private Dao<Keyword, Long> mKeywordDao;
    private Dao<SearchSuggestion, Long> mSearchSuggestionDao;

    public PodcastDatabase(Application application) {
        // The null argument means the default cursor factory.
        super(application.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        // A failure is rethrown as RuntimeException, so the error reaches whoever opens the
        // database.
        try {
            createTables();
        } catch (SQLException e) {
            Log.e(TAG, "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.i(TAG, "onUpgrade, oldVersion=" + oldVersion + " newVersion=" + newVersion);


        try {
            // The upgrade runs first, then cached DAOs are dropped because they were built against
            // the old schema. Only an upgrade starting at version 1 also copies favorites, read
            // straight from the old podcast table. Any exception from these steps falls through to
            // restartDb, which wipes all tables.
            UpgradeDatabaseHelper.upgrade(database, this, oldVersion, newVersion);
            resetDaos();
            if (oldVersion == 1) {
                // Port data from old data base.
                // Old model had a different idea on favorites
                migrateOldFavorites(database);
            }
        } catch (Exception e) {
            Log.e(TAG, "Can't migrate databases, bootstrap database, data will be lost", e);
            restartDb();
        }
    }

    /**
     * Drops every table, clears the DAO caches and recreates the schema. Drop errors are only
     * logged per table, but a create failure is rethrown as RuntimeException.
     */
    public void restartDb() {
        try {
            dropTables();
            resetDaos();
            createTables();
        } catch (SQLException e) {
            Log.e(TAG, "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    private void dropTables() {
        for (Class<?> entityClass : ENTITIES) {
            dropTable(entityClass);
        }
    }

    private void dropTable(Class<?> entityClass) {
        try {
            // The true argument tells TableUtils to ignore errors. Any SQLException that still
            // escapes is logged and the loop in dropTables continues with the next table.
            TableUtils.dropTable(getConnectionSource(), entityClass, true);
        } catch (SQLException e) {
            Log.e(TAG, "Could not drop table: " + entityClass.getSimpleName());
        }
    }

    private void createTables() throws SQLException {
        for (Class<?> entityClass : ENTITIES) {
            TableUtils.createTable(getConnectionSource(), entityClass);
        }
        resetDaos();
    }

    /**
     * Sets every cached Dao field to null so each getter rebuilds on its next call.
     * DaoManager.clearCache also empties ORMLite's shared cache, which getDao would otherwise hit.
     */
    private void resetDaos() {
        Log.d(TAG, "Resetting daos");
        mEpisodeFileDao = null;
        mPodcastDao = null;
        mEpisodeDao = null;
        mPodcastFavoriteDao = null;
        mTopicDao = null;
        mSubtopicDao = null;
        mGenreDao = null;
        mSubtopicGenreDao = null;
        mKeywordDao = null;
        mSearchSuggestionDao = null;
        DaoManager.clearCache();
    }

    public Dao<EpisodeFile, String> getEpisodeFileDao() {
        // Each getter follows this pattern: build the Dao on first use and cache it. If getDao
        // throws, the error is logged and null is returned; the field stays null, so the next call
        // tries again.
        try {
            if (mEpisodeFileDao == null) {
                mEpisodeFileDao = getDao(EpisodeFile.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodeFileDao", e);
        }
        return mEpisodeFileDao;
    }

    public Dao<Episode, Long> getEpisodeDao() {
        try {
            if (mEpisodeDao == null) {
                mEpisodeDao = getDao(Episode.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodeDao", e);
        }
        return mEpisodeDao;
    }

    public Dao<Podcast, Long> getPodcastDao() {
        try {
            if (mPodcastDao == null) {
                mPodcastDao = getDao(Podcast.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getPodcastDao", e);
        }
        return mPodcastDao;
    }

    public Dao<PodcastFavorite, Long> getPodcastFavoriteDao() {
        try {
            if (mPodcastFavoriteDao == null) {
                mPodcastFavoriteDao = getDao(PodcastFavorite.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getPodcastFavoriteDao", e);
        }
        return mPodcastFavoriteDao;
    }

    public Dao<Topic, Long> getTopicDao() {
        try {
            if (mTopicDao == null) {
                mTopicDao = getDao(Topic.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getTopicDao", e);
        }
        return mTopicDao;
    }

    public Dao<Subtopic, Long> getSubtopicDao() {
        try {
            if (mSubtopicDao == null) {
                mSubtopicDao = getDao(Subtopic.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopicDao", e);
        }
        return mSubtopicDao;
    }

    public Dao<Genre, Long> getGenreDao() {
        try {
            if (mGenreDao == null) {
                mGenreDao = getDao(Genre.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getGenreDao", e);
        }
        return mGenreDao;
    }

    public Dao<SubtopicGenre, Long> getSubtopicGenreDao() {
        try {
            if (mSubtopicGenreDao == null) {
                mSubtopicGenreDao = getDao(SubtopicGenre.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopicGenreDao", e);
        }
        return mSubtopicGenreDao;
    }

    public Dao<Keyword, Long> getKeywordDao() {
        try {
            if (mKeywordDao == null) {
                mKeywordDao = getDao(Keyword.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getKeywordDao", e);
        }
        return mKeywordDao;
    }

    public Dao<SearchSuggestion, Long> getSearchSuggestionDao() {
        try {
            if (mSearchSuggestionDao == null) {
                mSearchSuggestionDao = getDao(SearchSuggestion.class);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getSearchSuggestionDao", e);
        }
        return mSearchSuggestionDao;
    }

    /**
     * Runs on the live database handle during onUpgrade. It first reads podcast id and position
     * from every podcast row with favorite=1, then writes each one as a PodcastFavorite through
     * the lazily built DAO. A failed write is logged and the remaining favorites are still saved.
     * The cursor is closed only after all writes.
     */
    public void migrateOldFavorites(SQLiteDatabase oldDatabase) {
        // Get favorite list, and transform it into the new model
        List<V19MigrationFavorite> oldFavoriteList = new LinkedList<>();

        Cursor cursor = oldDatabase.query("podcast", new String[]{"podcast_id", "position"}, "favorite=1", null, null, null, null);
        while (cursor.moveToNext()) {
            V19MigrationFavorite old = new V19MigrationFavorite();
            old.id = cursor.getLong(cursor.getColumnIndex("podcast_id"));
            old.position = cursor.getInt(cursor.getColumnIndex("position"));
            oldFavoriteList.add(old);
        }

        // Save to new model
        for (V19MigrationFavorite old : oldFavoriteList) {
            PodcastFavorite favorite = new PodcastFavorite();
            favorite.podcast_id = old.id;
            favorite.position = old.position;
            try {
                getPodcastFavoriteDao().createOrUpdate(favorite);
            } catch (SQLException e) {
                Timber.e(e);
            }
        }
        cursor.close();
    }

    /**
     * Plain holder for one row read from the old podcast table before it is turned into a
     * PodcastFavorite.
     */
    class V19MigrationFavorite {
        public long id;
        public int position;
    }

}

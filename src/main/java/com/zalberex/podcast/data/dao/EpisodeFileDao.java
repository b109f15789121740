/*
 * Stores and queries episode file records through an ORMLite DAO keyed by the audio URL, covering
 * open and completion tracking, listening history, the continue-listening list, up-next queue
 * order and bulk pausing of downloads. Each method builds its own query or update builder, so no
 * statement state is shared between calls. Timestamps in last_opened and listened_complete are
 * epoch milliseconds, and the history queries treat a value of zero or less as never set. SQL
 * failures are logged and swallowed, so callers get null, zero or an empty list instead of an
 * exception.
 */
package com.zalberex.podcast.data.dao;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.features.accounts.AccountManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class EpisodeFileDao {

    /**
     * Row cap that getListeningHistory applies only when the caller is not a premium user.
     */
    public static final long MAX_EPISODES_FOR_LISTENING_HISTORY_FOR_NON_PREMIUM_USERS = 5;
    /**
     * Row cap for getContinueListeningHistory, applied regardless of account type.
     */
    public static final long MAX_EPISODE_FILES_FOR_CONTINUE_LISTENING_MODULE = 16;
    public static String TAG = EpisodeFileDao.class.getName();

    /**
     * DAO taken once from the database in the constructor and reused by every method; its id
     * column is the episode's audio URL.
     */
    private Dao<EpisodeFile, String> mEpisodeFileDao;

    public EpisodeFileDao(Application application, PodcastDatabase podcastDatabase) {
        mEpisodeFileDao = podcastDatabase.getEpisodeFileDao();
    }

    public void saveEpisodeFile(EpisodeFile episodeFile) {
        try {
            // createOrUpdate inserts when no row has this URL as id and updates the existing row
            // otherwise, so saving the same URL twice leaves one record.
            mEpisodeFileDao.createOrUpdate(episodeFile);
        } catch (SQLException e) {
            Log.e(TAG, "saveEpisodeFile", e);
        }
    }

    public void signalOpenEpisode(EpisodeFile episodeFile) {
        // A last_opened above zero is what makes the record show up in getListeningHistory.
        episodeFile.lastOpened = new Date().getTime();
        saveEpisodeFile(episodeFile);
    }

    public void signalEpisodeListenComplete(EpisodeFile episodeFile) {
        if (episodeFile != null) {
            episodeFile.listenedComplete = new Date().getTime();
            // Resetting progress to zero drops the record from the continue-listening queries,
            // which only return rows with progress above zero.
            episodeFile.progress = 0;
            saveEpisodeFile(episodeFile);
        }
    }

    public EpisodeFile getEpisodeFile(String url) {
        EpisodeFile episodeFile = null;
        if (url != null) {
            QueryBuilder<EpisodeFile, String> episodeFileStringQueryBuilder = mEpisodeFileDao.queryBuilder();
            try {
                // Matches on the id column, the URL; queryForFirst yields null when no row
                // matches, and a null url skips the query and also returns null.
                episodeFileStringQueryBuilder.where().idEq(url);
                episodeFile = episodeFileStringQueryBuilder.queryForFirst();
            } catch (SQLException e) {
                Log.e(TAG, "getEpisodeFile", e);
            }
        }
        return episodeFile;
    }

    public List<EpisodeFile> getEpisodeFiles() {
        QueryBuilder<EpisodeFile, String> episodeFileStringQueryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            return episodeFileStringQueryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodeFile", e);
            return new LinkedList<>();
        }
    }

    public long getEpisodesListened() {
        long episodesListened = 0;
        QueryBuilder<EpisodeFile, String> episodeFileStringQueryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            episodeFileStringQueryBuilder.where()
                    .gt("listened_complete", 0);
            // Counts only records whose completion timestamp has been set by
            // signalEpisodeListenComplete.
            episodesListened = episodeFileStringQueryBuilder.countOf();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodesListened", e);
        }
        return episodesListened;
    }

    public List<EpisodeFile> getListeningHistory(boolean isPremiumUser) {
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            // Only opened records qualify; results come newest first, so the non-premium limit
            // keeps the five most recently opened.
            queryBuilder.where().gt("last_opened", 0);
            if (!isPremiumUser) {
                queryBuilder.limit(MAX_EPISODES_FOR_LISTENING_HISTORY_FOR_NON_PREMIUM_USERS);
            }
            queryBuilder.orderBy("last_opened", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodesListened", e);
        }
        return new LinkedList<>();
    }

    public List<EpisodeFile> getListeningHistorySince(long timestamp) {
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            // A record qualifies if it was opened or completed strictly after the given timestamp,
            // so one completed after it but last opened before it is still returned.
            queryBuilder.where().gt("last_opened", timestamp)
                    .or()
                    .gt("listened_complete", timestamp);
            queryBuilder.orderBy("last_opened", false);
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodesListened", e);
        }
        return new LinkedList<>();
    }

    public List<EpisodeFile> getContinueListeningHistory() {
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            // Only partly played records count, up to sixteen, most recently opened first.
            queryBuilder.where().gt("progress", 0);
            queryBuilder.orderBy("last_opened", false);
            queryBuilder.limit(MAX_EPISODE_FILES_FOR_CONTINUE_LISTENING_MODULE);
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getContinueListeningHistory", e);
            return new LinkedList<>();
        }
    }

    public List<EpisodeFile> getLastThreeShowsListened() {
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder()
                .distinct()
                .selectColumns("url");
        try {
            queryBuilder.where().gt("progress", 0);
            queryBuilder.orderBy("last_opened", false);
            queryBuilder.limit(3L);
            return queryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getContinueListeningHistory", e);
            return new LinkedList<>();
        }
    }

    public EpisodeFile addUpNext(String audio_url) {
        EpisodeFile upNextEpisodeFile = new EpisodeFile();
        upNextEpisodeFile.url = audio_url;
        upNextEpisodeFile.status = EpisodeFile.Status.PENDING;
        upNextEpisodeFile.upNext = true;
        upNextEpisodeFile.addedAt = System.currentTimeMillis();
        // The next position is computed before saving, so the new record is not counted in its own
        // maximum.
        upNextEpisodeFile.position = getNextPosition();
        saveEpisodeFile(upNextEpisodeFile);

        return upNextEpisodeFile;
    }

    public void removeEpisodeFile(EpisodeFile upNextEpisodeFile) {
        try {
            mEpisodeFileDao.delete(upNextEpisodeFile);
        } catch (SQLException e) {
            Log.e(TAG, "removeEpisodeFile", e);
        }
    }

    public void saveListenLaterEpisodesOrder(List<Episode> episodes) {
        // The sync runs before the null check, so it receives the list even when it is null.
        AccountManager.INSTANCE.syncListenLater(episodes);
        if (episodes != null) {
            int count = 0;
            for (Episode episode : episodes) {
                // Positions follow list index starting at zero; for episodes a, b, c the stored
                // positions are 0, 1 and 2.
                savePosition(count, episode);
                count++;
            }
        }
    }

    private void savePosition(int position, Episode episode) {
        // Null episodes or ones without an audio URL are skipped, but the caller's counter still
        // advances, so later episodes keep their list index.
        if (episode != null && episode.audio_url != null) {
            try {
                UpdateBuilder<EpisodeFile, String> updateBuilder = mEpisodeFileDao.updateBuilder();
                updateBuilder.where().idEq(episode.audio_url);
                // Updates only the row whose id equals the audio URL; if none exists the update
                // changes nothing.
                updateBuilder.updateColumnValue("position", position);
                updateBuilder.update();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public int getNextPosition() {
        int nextPosition = 0;
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder();
        // Descending order puts the highest stored position in the first row.
        queryBuilder.orderBy("position", false);
        try {
            EpisodeFile episodeFile = queryBuilder.queryForFirst();
            if (episodeFile != null) {
                nextPosition = episodeFile.position;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Returns the maximum plus one: with positions 0, 1 and 2 stored this yields 3, and with
        // an empty table or a failed query it yields 1.
        return nextPosition + 1;
    }

    public List<EpisodeFile> getNonUpNextEpisodes() {
        List<EpisodeFile> episodeFiles = new LinkedList<>();
        QueryBuilder<EpisodeFile, String> queryBuilder = mEpisodeFileDao.queryBuilder();
        try {
            queryBuilder.where()
                    .eq("up_next", false);
            queryBuilder.orderBy("last_opened", false);
            episodeFiles = queryBuilder.query();
        } catch (SQLException e) {
            Log.e(TAG, "getNonUpNextEpisodes", e);
        }
        return episodeFiles;
    }

    public int pauseAllDownloads() {
        try {
            UpdateBuilder<EpisodeFile, String> updateBuilder = mEpisodeFileDao.updateBuilder();

            //Only downloads in a status different than ready, fail or retrying should be paused
            updateBuilder.where()
                    .ne("status", EpisodeFile.Status.READY)
                    .and()
                    .ne("status", EpisodeFile.Status.FAIL)
                    .and()
                    .ne("status", EpisodeFile.Status.RETRYING);
            // Every matched row, including pending and already stopped ones, gets task id -1 and
            // status STOPPED.
            updateBuilder.updateColumnValue("task_id", -1);
            updateBuilder.updateColumnValue("status", EpisodeFile.Status.STOPPED);
            // Returns the number of rows changed, or zero when the update fails.
            return updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

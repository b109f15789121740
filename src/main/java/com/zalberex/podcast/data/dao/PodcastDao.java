/*
 * Wraps the ORMLite DAOs for podcasts, episodes and favorites taken from the injected
 * PodcastDatabase, and adds raw SQLite joins for queries that span tables. Saving a podcast can
 * also save its latest episodes. Each episode save keeps the stored created time and subtopic
 * placement, so refreshed data does not reset them. Favorite changes are written to the local
 * table first and then pushed to AccountManager, either one private podcast at a time or as the
 * full public favorites list. Playback state such as listened, opened or up-next comes from
 * EpisodeFileDao rows, matched by episode link or audio URL. Most failures are logged and turned
 * into null, false or an empty result instead of being thrown.
 */
package com.zalberex.podcast.data.dao;

import android.app.Application;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.data.model.PodcastFavorite;
import com.zalberex.podcast.features.accounts.AccountManager;
import com.zalberex.podcast.rate.IAppRate;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class PodcastDao {
    public static String TAG = PodcastDao.class.getCanonicalName();

    /**
     * Caps how many of a podcast's most recent episodes howManyNewEpisodes examines, so the count
     * it returns is at most 5.
     */
    private static final int NEW_EPISODES_MAX = 5;
    private static final long HOUR_IN_MILIS = 60 * 60 * 1000;
    /**
     * Ten days, 864,000,000 ms. An episode published at or before now minus this window is no
     * longer reported as new.
     */
    private static final long TEN_DAYS_IN_MILLIS = HOUR_IN_MILIS * 24 * 10;

    /**
     * These fields are filled by the injectDao call at the end of the constructor, not at
     * declaration, so nothing that uses them may run before that call.
     */
    @Inject
    IAppRate mAppRate;
    @Inject
    EpisodeFileDao mEpisodeFileDao;

    private Dao<Podcast, Long> mPodcastDao;
    private Dao<Episode, Long> mEpisodeDao;
    private Dao<PodcastFavorite, Long> mPodcastFavoriteDao;

    private PodcastDatabase mDb;

    /**
     * Takes the three typed DAOs from the database first, then asks the application's component to
     * inject the remaining dependencies into this instance.
     */
    public PodcastDao(Application application, PodcastDatabase db) {
        this.mDb = db;
        this.mPodcastDao = db.getPodcastDao();
        this.mEpisodeDao = db.getEpisodeDao();
        this.mPodcastFavoriteDao = db.getPodcastFavoriteDao();
        PodcastApplication.component(application).injectDao(this);
    }

    public void savePodcast(Podcast p) {
        savePodcast(p, true);
    }

    /**
     * createOrUpdate inserts or replaces the podcast row by its id. When withEpisodes is set, the
     * embedded last_episodes go through saveEpisode, so each one keeps its earlier created time
     * and subtopic. A SQL error on the podcast row is logged and the episodes are skipped.
     */
    public void savePodcast(Podcast p, boolean withEpisodes) {
        try {
            mPodcastDao.createOrUpdate(p);

            // Add the last episodes to the database
            if (withEpisodes && p.hasLastEpisodes()) {
                saveEpisodes(p.last_episodes);
            }
        } catch (SQLException e) {
            Log.e(TAG, "savePodcast", e);
        }
    }

    public void saveEpisodes(List<Episode> episodeList) {
        for (Episode e : episodeList) {
            saveEpisode(e);
        }
    }

    /**
     * Rebuilds a subtopic's ordering: current members are detached first, then each episode gets
     * this subtopic and a 0-based position in list order, so three episodes become positions 0, 1
     * and 2. saveEpisode copies an old subtopic back only when the stored one is not -1, so the
     * clearing step is what lets the new values stick for episodes already in this subtopic.
     */
    public void saveSubtopicEpisodes(List<Episode> episodeList, long subtopicId) {
        // Clear old subtopic entries
        clearSubtopicEpisodes(subtopicId);

        int position = 0;
        for (Episode e : episodeList) {
            e.subtopic = subtopicId;
            e.subtopic_position = position++;
            saveEpisode(e);
        }
    }

    /**
     * Returns the subtopic's episodes sorted by stored position, or null on a SQL error.
     */
    public List<Episode> getSubtopicEpisodes(long subtopicId) {
        QueryBuilder<Episode, Long> qb = mEpisodeDao.queryBuilder();
        try {
            qb.where().eq("subtopic", subtopicId);
            qb.orderBy("subtopic_position", true);
            return qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopicEpisodes", e);
            return null;
        }
    }

    /**
     * Detaches rather than deletes: matching rows get -1 in both subtopic columns, which
     * saveEpisode treats as having no subtopic.
     */
    public void clearSubtopicEpisodes(long subtopicId) {
        try {
            UpdateBuilder<Episode, Long> updateBuilder = mEpisodeDao.updateBuilder();
            updateBuilder.where().eq("subtopic", subtopicId);
            updateBuilder.updateColumnValue("subtopic", -1);
            updateBuilder.updateColumnValue("subtopic_position", -1);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A favorite row is keyed by the podcast's id, so the row's existence is the favorite flag.
     * Errors read as not favorite.
     */
    public boolean isPodcastFavorite(long id) {
        try {
            PodcastFavorite podcastFavorite = mPodcastFavoriteDao.queryForId(id);
            return podcastFavorite != null;
        } catch (SQLException e) {
            Log.e(TAG, "isPodcastFavorite", e);
            return false;
        }
    }

    public void setPodcastFavorite(long id, boolean favorite, boolean is_private) {
        setPodcastFavorite(id, favorite, is_private, false);
    }

    /**
     * The local table is changed first. Adding creates a row at the next position, stamped with
     * the current time, only if none exists, so a repeated add keeps the old position. Removing
     * deletes the row if it is present. Unless skipSync is set, a private podcast is added to or
     * removed from AccountManager by id. A public change instead sends the whole public favorites
     * list, read back after the write.
     */
    public void setPodcastFavorite(long id, boolean favorite, boolean is_private, boolean skipSync) {
        try {
            PodcastFavorite podcastFavorite = mPodcastFavoriteDao.queryForId(id);
            if (favorite) {
                if (podcastFavorite == null) {
                    podcastFavorite = new PodcastFavorite(id, getNextFavoritePosition());
                    podcastFavorite.added = System.currentTimeMillis();
                    mPodcastFavoriteDao.create(podcastFavorite);
                }
            } else {
                if (podcastFavorite != null) {
                    mPodcastFavoriteDao.delete(podcastFavorite);
                }
            }

            if (!skipSync) {
                if (is_private) {
                    if (favorite) {
                        AccountManager.INSTANCE.addPrivatePodcast(id);
                    } else {
                        AccountManager.INSTANCE.removePrivatePodcast(id);
                    }
                } else {
                    // Sync
                    AccountManager.INSTANCE.syncFavorites(getFavoritePodcast(true));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "setPodcastFavorite", e);
        }
    }

    /**
     * createOrUpdate is keyed on the podcast id, so this either overwrites an existing favorite's
     * position or creates a new row with only the id and position set.
     */
    public void updatePodcastFavorite(long id, int position) {
        try {
            PodcastFavorite podcastFavorite = new PodcastFavorite(id, position);
            mPodcastFavoriteDao.createOrUpdate(podcastFavorite);
        } catch (SQLException e) {
            Log.e(TAG, "updatePodcastFavorite", e);
        }
    }

    private void removePodcast(Podcast p) {
        try {
            mPodcastDao.delete(p);
        } catch (SQLException e) {
            Log.e(TAG, "removePodcast", e);
        }
    }

    /**
     * Joins podcast to podcast_favorite on podcast_id and builds each Podcast from the joined row,
     * highest position first. With onlyPublic, private podcasts are filtered out. Any exception
     * yields null rather than an empty list, and the cursor is closed in every case.
     */
    public List<Podcast> getFavoritePodcast(boolean onlyPublic) {
        List<Podcast> list = null;
        Cursor c = null;
        try {
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s", "podcast", "podcast_favorite", "podcast", "podcast_id", "podcast_favorite", "podcast_id"));

            String where = null;
            if (onlyPublic) {
                where = "podcast.is_private = 0";
            }
            c = sqLiteQueryBuilder.query(mDb.getReadableDatabase(), null, where, null, null, null, "position DESC");
            list = getFavoritePodcastCursor(c);
        } catch (Exception e) {
            Log.e(TAG, "getFavoritePodcast", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    public long getFavoriteCount() {
        // Counts all favorite rows, public and private. Unlike the other queries, a database error
        // here propagates to the caller.
        return DatabaseUtils.queryNumEntries(mDb.getReadableDatabase(), "podcast_favorite");
    }

    /**
     * Reads the cursor from its current position to the end without closing it; closing is left to
     * the caller.
     */
    public List<Podcast> getFavoritePodcastCursor(Cursor c) {
        List<Podcast> list = new ArrayList<>();
        while (c.moveToNext()) {
            Podcast p = new Podcast(c);
            list.add(p);
        }
        return list;
    }

    public Podcast getPodcast(long id) {
        try {
            return mPodcastDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "getPodcast", e);
            return null;
        }
    }

    public List<Episode> getEpisodes(long podcastId) {
        return getEpisodes(podcastId, 0);
    }

    /**
     * Sorts newest first by publication time, with episode id breaking ties. A limit of 0 means no
     * limit. Returns null on a SQL error.
     */
    public List<Episode> getEpisodes(long podcastId, long limit) {
        QueryBuilder<Episode, Long> qb = mEpisodeDao.queryBuilder();
        try {
            qb.where().eq("podcast", podcastId);
            qb.orderBy("published_datetime", false);
            qb.orderBy("episode_id", false);
            if (limit != 0) {
                qb.limit(limit);
            }
            return qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodes", e);
            return null;
        }
    }

    /**
     * Sorts descending by the published column, not the published_datetime column that getEpisodes
     * uses.
     */
    public List<Episode> getBestEpisodes(long podcastId) {
        QueryBuilder<Episode, Long> qb = mEpisodeDao.queryBuilder();
        try {
            qb.where().eq("podcast", podcastId).and()
                    .eq("bestof", true);
            qb.orderBy("published", false);

            return qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getBestEpisodes", e);
            return null;
        }
    }

    /**
     * Unflags the podcast's best-of episodes instead of deleting them.
     */
    public void clearBestEpisodes(long podcastId) {
        try {
            UpdateBuilder<Episode, Long> updateBuilder = mEpisodeDao.updateBuilder();
            updateBuilder.where().eq("podcast", podcastId).and()
                    .eq("bestof", true);
            updateBuilder.updateColumnValue("bestof", false);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins episodes to episode_file rows by audio URL and keeps those flagged up_next, in
     * ascending position. Only episode columns are selected, so Episode(Cursor) sees episode
     * fields. On failure the error is logged and an empty list is returned.
     */
    public List<Episode> getUpNext() {
        List<Episode> list = new LinkedList<>();
        Cursor c = null;
        try {
            SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
            sqLiteQueryBuilder.setTables(String.format("%s JOIN %s ON %s.%s = %s.%s", "episode", "episode_file",
                    "episode", "audio_url",
                    "episode_file", "url"));
            c = sqLiteQueryBuilder.query(mDb.getReadableDatabase(), new String[]{"episode.*"}, "episode_file.up_next = 1", null, null, null, "position ASC");
            list = getEpisodes(c);
        } catch (Exception e) {
            Log.e(TAG, "getUpNext", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Runs the full up-next join on every call and compares ids one by one. A null episode gives
     * false.
     */
    public boolean isUpNext(Episode episode) {
        List<Episode> upnext = getUpNext();
        if (episode != null && upnext != null && upnext.size() != 0) {
            for (Episode item: upnext) {
                if (item.getId() == episode.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as getFavoritePodcastCursor: it reads the cursor to its end and leaves closing to
     * the caller.
     */
    private List<Episode> getEpisodes(Cursor c) {
        List<Episode> list = new ArrayList<>();
        while (c.moveToNext()) {
            Episode e = new Episode(c);
            list.add(e);
        }
        return list;
    }

    public void saveEpisode(Episode item) {
        saveEpisode(item, false);
    }

    /**
     * When the check runs, an existing row keeps its created time and, unless its subtopic is -1,
     * also its subtopic and position. A new row gets created set to now. isNewEpisode and
     * markAllEpisodesAsSeen depend on that created value, so skipping the check writes whatever
     * created value the item carries.
     */
    public void saveEpisode(Episode item, boolean skipCreatedCheck) {
        try {
            if (!skipCreatedCheck) {
                // Restore old created date value
                Episode old = mEpisodeDao.queryForId(item.getId());
                if (old != null) {
                    item.created = old.created;
                    // Restore subtopic information
                    if (old.subtopic != -1L) {
                        item.subtopic = old.subtopic;
                        item.subtopic_position = old.subtopic_position;
                    }
                } else {
                    item.created = new Date().getTime();
                }
            }
            mEpisodeDao.createOrUpdate(item);
        } catch (SQLException e) {
            Log.e(TAG, "saveEpisode", e);
        }
    }

    /**
     * An episode is new only when it is not listened, its created time is not 0, any file row it
     * has shows lastOpened and addedAt both 0, and it was published within the last ten days. For
     * example, an episode with created set, no file row and a publish date 3 days ago gives true.
     * The same episode after markAllEpisodesAsSeen gives false.
     */
    public boolean isNewEpisode(Episode episode) {
        if (isListenedEpisode(episode)) return false;

        EpisodeFile file = null;
        if (episode.getLink() != null) {
            file = mEpisodeFileDao.getEpisodeFile(episode.getLink());
        }

        long currentTime = new Date().getTime();
        if (episode.created != 0) {
            if (file != null && file.lastOpened != 0) return false;
            if (file != null && file.addedAt != 0) return false;
            if (episode.getPubDate() <= currentTime - TEN_DAYS_IN_MILLIS) return false;
            return true;
        } else {
            return false;
        }
    }

    public boolean hasNewEpisodes(Podcast podcast) {
        return howManyNewEpisodes(podcast) > 0;
    }

    /**
     * Looks only at the five newest episodes, so the result is 0 to 5 even if older episodes would
     * also qualify.
     */
    public int howManyNewEpisodes(Podcast podcast) {
        List<Episode> episodes = getEpisodes(podcast.getId(), NEW_EPISODES_MAX);
        int count = 0;
        if (episodes != null) {
            for (Episode episode : episodes) {
                if (isNewEpisode(episode)) count++;
            }
        }
        return count;
    }

    /**
     * Marks episodes as seen by zeroing created for all of the podcast's episodes. saveEpisode
     * later copies that 0 back from the stored row, so refreshed episodes stay seen.
     */
    public void markAllEpisodesAsSeen(Long podcastId) {
        try {
            UpdateBuilder<Episode, Long> updateBuilder = mEpisodeDao.updateBuilder();
            updateBuilder.where().eq("podcast", podcastId);
            updateBuilder.updateColumnValue("created", 0);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the file row by the episode's link. No link, or no row, means not listened.
     */
    public boolean isListenedEpisode(Episode episode) {
        EpisodeFile file = null;
        if (episode.getLink() != null) {
            file = mEpisodeFileDao.getEpisodeFile(episode.getLink());
        }
        // Listened if listenedComplete property has a value
        return file != null && file.listenedComplete != 0;
    }

    /**
     * Maps each history file row back to its episode by URL and copies the file's duration and
     * progress onto the episode. Rows with no stored episode are dropped, and history order is
     * kept.
     */
    public List<Episode> getContinueListeningEpisodes() {
        List<EpisodeFile> continueListeningHistory = mEpisodeFileDao.getContinueListeningHistory();
        List<Episode> episodes = new LinkedList<>();
        for (EpisodeFile file : continueListeningHistory) {
            Episode episode = getEpisodeByUrl(file.url);
            if (episode != null) {
                episode.duration = file.duration;
                episode.progress = file.progress;
                episodes.add(episode);
            }
        }
        return episodes;
    }

    /**
     * Assigns descending positions in list order, so three items get 3, 2 and 1. The first item
     * therefore sorts first under the position DESC order of getFavoritePodcast.
     */
    public void savePodcastPosition(List<Podcast> items) {
        if (items != null) {
            int position = items.size();
            for (Podcast podcast : items) {
                updatePodcastFavorite(podcast.getId(), position);
                position--;
            }
        }
    }

    public void addToFavorite(Podcast podcast) {
        addToFavorite(podcast, false);
    }

    /**
     * The podcast is saved before the favorite row is written and synced, so the join in
     * getFavoritePodcast can already find it during the sync. A JSON error leaves the analytics
     * payload partly filled, but the event is still sent.
     */
    public void addToFavorite(Podcast podcast, boolean skipSync) {
        JSONObject data = new JSONObject();
        try {
            data.put("show_id", podcast.pk);
            data.put("show_name", podcast.name);
        } catch (JSONException e) {
        }
        AmplitudeTracker.INSTANCE.trackEvent("favorite", data);

        savePodcast(podcast);
        setPodcastFavorite(podcast.getId(), true, podcast.is_private, skipSync);
        mAppRate.appFavPodcast();
    }

    public List<PodcastFavorite> getPodcastFavorites() {
        try {
            // Returns every favorite row in no set order. An error gives an empty list.
            return mPodcastFavoriteDao.queryBuilder().query();
        } catch (SQLException e) {
            Log.e(TAG, "getPodcastFavorites", e);
            return new LinkedList<>();
        }
    }

    /**
     * Returns one more than the highest stored position, or 1 when the table is empty or the query
     * fails. For example, positions 1, 2 and 5 give 6.
     */
    public int getNextFavoritePosition() {
        QueryBuilder<PodcastFavorite, Long> qb = mPodcastFavoriteDao.queryBuilder();
        qb.orderBy("position", false);
        int newPos = 0;
        try {
            PodcastFavorite podcastFavorite = qb.queryForFirst();
            if (podcastFavorite != null) {
                newPos = podcastFavorite.position;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        newPos++;
        return newPos;
    }

    /**
     * Collects the ids of all favorites, private ones included, from the join query. A failed
     * query yields an empty set.
     */
    public HashSet<Long> getFavoritesIds() {
        HashSet<Long> favorites = new HashSet<>();
        List<Podcast> favoritePodcast = getFavoritePodcast(false);
        if (favoritePodcast != null) {
            for (Podcast p : favoritePodcast) {
                favorites.add(p.getId());
            }
        }
        return favorites;
    }

    /**
     * Returns the first episode whose audio_url matches, or null when there is none or on error.
     */
    public Episode getEpisodeByUrl(String url) {
        QueryBuilder<Episode, Long> qb = mEpisodeDao.queryBuilder();
        try {
            qb.where().eq("audio_url", url);
            return qb.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "getEpisodes", e);
            return null;
        }
    }

    public Episode getEpisode(long id) {
        try {
            return mEpisodeDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "getEpisode", e);
            return null;
        }
    }

    /**
     * Removes podcasts that are neither favorites nor the parent of an up-next episode. It then
     * removes episodes unless they are up next or belong to one of the kept podcasts. A failure in
     * one delete is printed and does not stop the other.
     */
    public void cleanup() {
        List<Podcast> podcasts = getFavoritePodcast(false);
        List<Episode> upNext = getUpNext();

        List<Long> podcastIds = new LinkedList<>();
        List<Long> episodeIds = new LinkedList<>();
        if (podcasts != null) {
            for (Podcast p : podcasts) {
                podcastIds.add(p.getId());
            }
        }
        if (upNext != null) {
            for (Episode e : upNext) {
                podcastIds.add(e.getPodcastId());
                episodeIds.add(e.getId());
            }
        }

        DeleteBuilder<Podcast, Long> podcastDel = mPodcastDao.deleteBuilder();
        try {
            podcastDel.where().notIn("podcast_id", podcastIds);
            podcastDel.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DeleteBuilder<Episode, Long> episodeDel = mEpisodeDao.deleteBuilder();
        try {
            episodeDel.where().notIn("episode_id", episodeIds).and().notIn("podcast", podcastIds);
            episodeDel.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every episode row of the podcast, whatever its favorite or up-next state.
     */
    public void deleteEpisodes(int podcastId) {
        DeleteBuilder<Episode, Long> episodeDel = mEpisodeDao.deleteBuilder();
        try {
            episodeDel.where().eq("podcast", podcastId);
            episodeDel.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates straight to EpisodeFileDao.
     */
    public List<EpisodeFile> getListeningHistorySince(long since) {
        return mEpisodeFileDao.getListeningHistorySince(since);
    }
}

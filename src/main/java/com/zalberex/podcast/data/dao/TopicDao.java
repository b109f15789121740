/*
 * Stores and reads the topic catalogue through ORMLite DAOs: topics, their ordered subtopics, the
 * genres each subtopic includes or excludes, subtopic keywords, and a separate list of search
 * suggestions. Writes flow top-down from setNewTopics through saveTopic and saveSubtopics, which
 * fan out to one save method per table. Reads go the other way: getTopics attaches subtopics only,
 * while getSubtopic also attaches genres and keywords. Most methods catch their SQLException, log
 * it and return null or carry on, so callers see partial results rather than exceptions.
 */
package com.zalberex.podcast.data.dao;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.db.PodcastDBContract.GenreColumn;
import com.zalberex.podcast.data.db.PodcastDBContract.KeywordColumn;
import com.zalberex.podcast.data.db.PodcastDBContract.SearchSuggestionColumn;
import com.zalberex.podcast.data.db.PodcastDBContract.SubtopicColumn;
import com.zalberex.podcast.data.db.PodcastDBContract.SubtopicGenreColumn;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.data.model.Genre;
import com.zalberex.podcast.data.model.Keyword;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.data.model.SubtopicGenre;
import com.zalberex.podcast.data.model.Topic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TopicDao {
    public static String TAG = TopicDao.class.getCanonicalName();
    private PodcastDatabase mDb;
    private Dao<Topic, Long> mTopicDao;
    private Dao<Subtopic, Long> mSubtopicDao;
    private Dao<Genre, Long> mGenreDao;
    private Dao<SubtopicGenre, Long> mSubtopicGenreDao;
    private Dao<Keyword, Long> mKeywordDao;
    private Dao<SearchSuggestion, Long> mSearchSuggestionDao;

    /**
     * The DAO references are fetched once here from the database helper. A later resetDaos in
     * PodcastDatabase clears its own fields but not these.
     */
    public TopicDao(Application application, PodcastDatabase db) {
        mDb = db;
        mTopicDao = mDb.getTopicDao();
        mSubtopicDao = mDb.getSubtopicDao();
        mGenreDao = mDb.getGenreDao();
        mSubtopicGenreDao = mDb.getSubtopicGenreDao();
        mKeywordDao = mDb.getKeywordDao();
        mSearchSuggestionDao = mDb.getSearchSuggestionDao();
        PodcastApplication.component(application).injectDao(this);
    }


    /**
     * Runs the full wipe and the re-save inside one ORMLite transaction. The transaction is
     * committed when the callable returns. Because saveTopic logs its own SQLExceptions instead of
     * throwing, one failing topic does not stop the loop over the rest.
     */
    public void setNewTopics(final List<Topic> topics) throws SQLException {
        TransactionManager.callInTransaction(mDb.getConnectionSource(), new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                cleanup();
                for (Topic topic : topics) {
                    saveTopic(topic);
                }
                return null;
            }
        });
    }

    /**
     * The topic row is written before its subtopics, because saveSubtopics copies topic.getId()
     * into each subtopic. A failure is logged under the tag "savePodcast" and is not rethrown.
     */
    public void saveTopic(Topic topic) {
        try {
            mTopicDao.createOrUpdate(topic);
            if (topic.hasSubtopics()) {
                saveSubtopics(topic.getSubtopics(), topic);
            }
        } catch (SQLException e) {
            Log.e(TAG, "savePodcast", e);
        }
    }

    /**
     * Save the subtopics into the DB.
     *
     * @param subtopics Subtopics to be saved.
     * @param topic     A parent topic of those subtopics.
     */
    public void saveSubtopics(List<Subtopic> subtopics, Topic topic) {
        // Order per subtopic: the parent id is set before the row is written, so the stored row
        // carries it. Genre rows are written before the link rows that reference their ids, and
        // keywords come last because they take the subtopic id.
        for (Subtopic subtopic : subtopics) {
            subtopic.setTopic(topic.getId());
            saveSubtopic(subtopic);
            saveGenres(subtopic);
            saveSubtopicGenres(subtopic);
            saveKeywords(subtopic);
        }
    }

    /**
     * @param subtopic Subtopic to be saved.
     */
    public void saveSubtopic(Subtopic subtopic) {
        try {
            mSubtopicDao.createOrUpdate(subtopic);
        } catch (SQLException e) {
            Log.e(TAG, "saveSubtopic", e);
        }
    }

    /**
     * Save all genres from this subtopic.
     */
    public void saveGenres(Subtopic subtopic) {
        try {
            // Included and excluded genres both go to the same genre table; the distinction is
            // kept only in the link rows written by saveSubtopicGenres. A genre in both lists is
            // simply written twice by createOrUpdate.
            for (Genre genre : subtopic.getGenres()) {
                mGenreDao.createOrUpdate(genre);
            }
            for (Genre genre : subtopic.getExcludedGenres()) {
                mGenreDao.createOrUpdate(genre);
            }
        } catch (SQLException e) {
            Log.e(TAG, "saveGenre", e);
        }
    }

    /**
     * Save which genres are included and which are excluded for this subtopic.
     */
    public void saveSubtopicGenres(Subtopic subtopic) {
        try {
            // Each link row records subtopic id, genre id and an excluded flag. For example, a
            // subtopic 7 that includes genre 3 and excludes genre 5 gets (7, 3, false) and (7, 5,
            // true).
            for (Genre genre : subtopic.getGenres()) {
                mSubtopicGenreDao.createOrUpdate(
                        new SubtopicGenre(subtopic.id, genre.id, false));
            }
            for (Genre genre : subtopic.getExcludedGenres()) {
                mSubtopicGenreDao.createOrUpdate(
                        new SubtopicGenre(subtopic.id, genre.id, true));
            }
        } catch (SQLException e) {
            Log.e(TAG, "saveSubtopicGenres", e);
        }
    }
    /**
     * Save keywords for this subtopic.
     */
    public void saveKeywords(Subtopic subtopic) {
        try {
            // Each keyword is tied to the subtopic and its name is lower-cased before storing, so
            // "Jazz" is saved as "jazz". String.toLowerCase here uses the default locale.
            for (Keyword keyword : subtopic.getKeywords()) {
                keyword.setSubtopic(subtopic.getId());
                keyword.name = keyword.getName().toLowerCase();
                mKeywordDao.createOrUpdate(keyword);
            }
        } catch (SQLException e) {
            Log.e(TAG, "saveKeywords", e);
        }
    }

    /* Reading */
    public List<Topic> getTopics() {
        List<Topic> topics = null;
        try {
            topics = mTopicDao.queryForAll();
            for (Topic topic: topics) {
                topic.setSubtopics(getSubtopics(topic.getId()));
            }
        } catch (Exception e) {
            Log.e(TAG, "getTopics", e);
        }
        return topics;
    }

    public Topic getTopic(long id) {
        Topic topic = null;
        try {
            topic = mTopicDao.queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "getTopic", e);
        }
        return topic;
    }

    public List<Subtopic> getSubtopics(long topicId) {
        return getSubtopics(topicId, 0);
    }

    /**
     * Limit is 0 by default, which means that there is no limit.
     */
    public List<Subtopic> getSubtopics(long topicId, long limit) {
        QueryBuilder<Subtopic, Long> qb = mSubtopicDao.queryBuilder();
        List<Subtopic> subtopics = null;
        try {
            qb.where().eq(SubtopicColumn.TOPIC, topicId);
            qb.orderBy(SubtopicColumn.POSITION, true);
            if (limit != 0) {
                qb.limit(limit);
            }
            subtopics = qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopics", e);
        }
        return subtopics;
    }

    public Subtopic getSubtopic(long id) {
        Subtopic subtopic = null;
        try {
            // Unlike getSubtopics, this fills in the subtopic's genre lists and keywords. A
            // missing id returns null without further queries.
            subtopic = mSubtopicDao.queryForId(id);
            if (subtopic != null) {
                getSubtopicGenres(subtopic);
                getKeywords(subtopic);
            }
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopic", e);
        }
        return subtopic;
    }

    /**
     * Reads all link rows for the subtopic once, then splits them by the excluded flag. Each half
     * gets its own IN query on the genre table. The id list is reused: cleared between the halves
     * so the included query does not carry excluded ids. Example: links (1,false), (2,true),
     * (4,false) give excluded [2] and included [1,4].
     */
    public void getSubtopicGenres(Subtopic subtopic) {
        QueryBuilder<SubtopicGenre, Long> qb = mSubtopicGenreDao.queryBuilder();
        try {
            qb.where().eq(SubtopicGenreColumn.SUBTOPIC_ID, subtopic.getId());
            List<SubtopicGenre> subtopicGenres = qb.query();

            // Excluded genres
            List<Long> includeGenreIds = new ArrayList<>();
            for (SubtopicGenre subtopicGenre : subtopicGenres) {
                if (subtopicGenre.isExcluded()) {
                    includeGenreIds.add(subtopicGenre.getGenreId());
                }
            }
            QueryBuilder<Genre, Long> foc = mGenreDao.queryBuilder();
            foc.where().in(GenreColumn.ID, includeGenreIds);
            subtopic.setExcludedGenres(foc.query());

            // Included genres
            includeGenreIds.clear();
            for (SubtopicGenre subtopicGenre : subtopicGenres) {
                if (!subtopicGenre.isExcluded()) {
                    includeGenreIds.add(subtopicGenre.getGenreId());
                }
            }
            foc = mGenreDao.queryBuilder();
            foc.where().in(GenreColumn.ID, includeGenreIds);
            subtopic.setGenres(foc.query());
        } catch (SQLException e) {
            Log.e(TAG, "getSubtopicGenres", e);
        }
    }

    public List<Keyword> getKeywords(long subtopicId) {
        QueryBuilder<Keyword, Long> qb = mKeywordDao.queryBuilder();
        List<Keyword> keywords = null;
        try {
            qb.where().eq(KeywordColumn.SUBTOPIC, subtopicId);
            keywords = qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getKeywords", e);
        }
        return keywords;
    }

    /**
     * Sets the keyword list on the subtopic, which is null if the query failed.
     */
    public void getKeywords(Subtopic subtopic) {
        List<Keyword> keywords = getKeywords(subtopic.getId());
        subtopic.setKeywords(keywords);
    }

    /**
     * Save search suggestions to the database.
     *
     * @param searchSuggestions List of SearchSuggestion objects to be saved.
     */
    public void saveSearchSuggestions(List<SearchSuggestion> searchSuggestions) {
        // Existing suggestions are all deleted first, so the table ends up holding only the given
        // list. The delete and the inserts are separate statements, not one transaction, and a
        // failed insert stops the loop with the earlier ones kept.
        clearSearchSuggestions();
        try {
            for (SearchSuggestion searchSuggestion : searchSuggestions) {
                mSearchSuggestionDao.createOrUpdate(searchSuggestion);
            }
        } catch (SQLException e) {
            Log.e(TAG, "saveSearchSuggestion", e);
        }
    }

    /**
     * Clear all search suggestions from the database.
     */
    public void clearSearchSuggestions() {
        // A delete builder with no where clause removes every row. Errors are printed rather than
        // logged or thrown.
        DeleteBuilder<SearchSuggestion, Long> qb = mSearchSuggestionDao.deleteBuilder();
        try {
            qb.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the search suggestions of a category from the database, ordered by ordinal.
     *
     * @param category The category of suggestions.
     * @return A list of SearchSuggestion objects.
     */
    public List<SearchSuggestion> getSearchSuggestions(int category) {
        List<SearchSuggestion> searchSuggestions = null;
        QueryBuilder<SearchSuggestion, Long> qb = mSearchSuggestionDao.queryBuilder();
        try {
            // Only suggestions of the given category, ordered by ordinal ascending. Returns null
            // on failure.
            qb.where().eq(SearchSuggestionColumn.CATEGORY, category);
            qb.orderBy(SearchSuggestionColumn.ORDINAL, true);
            searchSuggestions = qb.query();
        } catch (SQLException e) {
            Log.e(TAG, "getSearchSuggestions", e);
        }
        return searchSuggestions;
    }

    /**
     * Clean up all tables regarding topics without dropping the tables.
     */
    public void cleanup() {
        // Each table is deleted in its own try block so one failure does not skip the others.
        // Genre rows are not deleted; re-saving uses createOrUpdate, so they are updated in place.
        // Search suggestions are cleared too.
        DeleteBuilder<Topic, Long> qb = mTopicDao.deleteBuilder();
        try {
            qb.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeleteBuilder<Subtopic, Long> qb1 = mSubtopicDao.deleteBuilder();
        try {
            qb1.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeleteBuilder<SubtopicGenre, Long> qb2 = mSubtopicGenreDao.deleteBuilder();
        try {
            qb2.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        DeleteBuilder<Keyword, Long> qb3 = mKeywordDao.deleteBuilder();
        try {
            qb3.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        clearSearchSuggestions();
    }
}

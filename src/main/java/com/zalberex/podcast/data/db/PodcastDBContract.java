/*
 * Constant table and column names for the podcast SQLite schema, grouped by entity in nested
 * interfaces. TopicDao uses the column constants to build ORMLite where and order clauses, so a
 * value here must match the column name the model class maps to.
 */
package com.zalberex.podcast.data.db;

public interface PodcastDBContract {
    // Define some aspects about the podcast database
    interface Table {
        /**
         * Table names for the topic hierarchy; SUBTOPIC_GENRE is the link table between subtopics
         * and genres.
         */
        String TOPIC = "topic";
        String SUBTOPIC = "subtopic";
        String GENRE = "genre";
        String SUBTOPIC_GENRE = "subtopic_genre";
        String KEYWORD = "keyword";

        String PODCAST = "podcast";
        String PODCAST_FAVORITE = "podcast_favorite";
        String EPISODE = "episode";
        String EPISODE_FILE = "episode_file";
        String SEARCH_SUGGESTION = "search_suggestion";

    }

    interface EpisodeFileColumn {
        /**
         * Shares the value "episode_id" with EpisodeColumn.ID.
         */
        String ID = "episode_id";
        String UP_NEXT = "up_next";
        String STATUS = "status";
        String POSITION = "position";
        String PROGRESS = "progress";
        String DURATION = "duration";
        String LISTENED_COMPLETE = "listened_complete";

        String DOWNLOAD_PROGRESS = "download_progress";
        String TASK_ID = "task_id";
        String LAST_OPENED = "last_opened";
        String URL = "url";

        String ADDED_AT = "added_at";
    }

    interface EpisodeColumn {
        /**
         * The logo columns use entity-prefixed names, unlike TITLE or DESCRIPTION which repeat
         * across tables.
         */
        String ID = "episode_id";
        String TITLE = "title";
        String AUDIO_URL = "audio_url";
        String DURATION = "duration";
        String LOGO = "episode_logo";
        String RESIZED_LOGO = "episode_resized_logo";
        String DESCRIPTION = "description";
        String CREATED = "created";
        String PUBLISHED = "published";
        String PUBLISHED_DATETIME = "published_datetime";
        String BESTOF = "bestof";
        String PODCAST = "podcast";
        String SUBTOPIC = "subtopic";
        String SLUG = "slug";
        String SUBTOPIC_POSITION = "subtopic_position";
    }

    interface PodcastColumn {
        /**
         * Same value as PodcastFavoriteColumn.PODCAST_ID. PodcastDatabase.migrateOldFavorites
         * reads "podcast_id" and "position" as string literals, not through these constants.
         */
        String ID = "podcast_id";
        String NAME = "name";
        String SLUG = "slug";
        String NETWORK = "network";
        String DESCRIPTION = "description";
        String LOGO = "podcast_logo";
        String RESIZED_LOGO = "podcast_resized_logo";
        String IS_PRIVATE = "is_private";
        String LISTENERS = "listeners";
    }

    interface PodcastFavoriteColumn {
        String PODCAST_ID = "podcast_id";
        String POSITION = "position";
        String ADDED = "added";
    }

    interface TopicColumn {
        String ID = "id";
        String NAME = "name";
        String DESCRIPTION = "description";
    }

    interface SubtopicColumn {
        String ID = "id";
        /**
         * Holds the parent topic id; getSubtopics filters on it and sorts by POSITION.
         */
        String TOPIC = "topic";
        String NAME = "name";
        String DESCRIPTION = "description";
        String LOGO_URL = "logo_url";
        String POSITION = "position";
    }

    interface GenreColumn {
        String ID = "id";
        String NAME = "name";
    }

    interface SubtopicGenreColumn {
        String ID = "id";
        String SUBTOPIC_ID = "subtopic_id";
        String GENRE_ID = "genre_id";
        /**
         * Flag read by getSubtopicGenres to split a subtopic's genres into included and excluded
         * lists.
         */
        String EXCLUDED = "excluded";
    }

    interface KeywordColumn {
        String ID = "id";
        String NAME = "name";
        String SUBTOPIC = "subtopic";
        String DESCRIPTION = "description";
    }

    interface SearchSuggestionColumn {
        String ID = "id";
        String NAME = "name";
        String CATEGORY = "category";
        String DESCRIPTION = "description";
        /**
         * Sort key for getSearchSuggestions, ascending within a CATEGORY.
         */
        String ORDINAL = "ordinal";
    }
}

/*
 * Maps one row of the episode table through ORMLite, and can also be built from a raw Cursor or
 * from an API EpisodeResponse. It answers IEpisode callers with title, link, publication time and
 * duration, and prefers the downloaded file's duration once that file is READY. It also gives the
 * indexer a title and app and web URIs. The unannotated progress field is not stored in the table;
 * it only feeds the remaining-time text and the listened percentage.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.common.api.responses.EpisodeResponse;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@DatabaseTable(tableName = "episode")
public class Episode implements IEpisode, Serializable, IndexerObject {

    @DatabaseField(columnName = "episode_id", id = true)
    public long pk;

    @DatabaseField(columnName = "podcast")
    public long podcast;

    @DatabaseField(columnName = "title")
    public String title;

    @DatabaseField(columnName = "description")
    public String description;

    @DatabaseField(columnName = "audio_url")
    public String audio_url;

    @DatabaseField(columnName = "published")
    public String published;

    @DatabaseField(columnName = "published_datetime")
    public String published_datetime;

    @DatabaseField(columnName = "episode_logo")
    public String podcast_logo;

    @DatabaseField(columnName = "episode_resized_logo")
    public String podcast_resized_logo;

    @DatabaseField(columnName = "duration")
    public int duration;

    @DatabaseField(columnName = "bestof")
    public boolean bestof;

    @DatabaseField(columnName = "created")
    public long created;

    @DatabaseField(columnName = "slug")
    public String slug;

    /**
     * The cursor constructor reads neither this column nor subtopic_position, so both stay 0 on
     * cursor-built episodes.
     */
    @DatabaseField(columnName = "subtopic", defaultValue = "-1")
    public long subtopic;

    @DatabaseField(columnName = "subtopic_position", defaultValue = "-1")
    public long subtopic_position;

    /**
     * Not a table column, so it is neither saved nor loaded. It is divided by 1000 before being
     * subtracted from duration, so the initial 100 removes nothing from the remaining time.
     */
    public int progress = 100;

    public Episode() {

    }

    /**
     * Reads columns by name, so the cursor must contain each one listed here; subtopic,
     * subtopic_position and progress are not read.
     */
    public Episode(Cursor c) {
        pk = c.getLong(c.getColumnIndex("episode_id"));
        podcast = c.getLong(c.getColumnIndex("podcast"));
        title = c.getString(c.getColumnIndex("title"));
        description = c.getString(c.getColumnIndex("description"));
        audio_url = c.getString(c.getColumnIndex("audio_url"));
        published = c.getString(c.getColumnIndex("published"));
        published_datetime = c.getString(c.getColumnIndex("published_datetime"));
        podcast_logo = c.getString(c.getColumnIndex("episode_logo"));
        podcast_resized_logo = c.getString(c.getColumnIndex("episode_resized_logo"));
        duration = c.getInt(c.getColumnIndex("duration"));
        // Any non-zero stored value counts as true.
        bestof = c.getInt(c.getColumnIndex("bestof")) != 0;
        created = c.getLong(c.getColumnIndex("created"));
        slug = c.getString(c.getColumnIndex("slug"));
    }

    /**
     * published is left null, so getPubDate depends on published_datetime alone. Both logo fields
     * receive the resized URL, and created is fixed at 1 rather than a time.
     */
    public Episode(EpisodeResponse episodeResponse) {
        pk = episodeResponse.getPk();
        podcast = episodeResponse.getShowId();
        title = episodeResponse.getTitle();
        description = episodeResponse.getDescription();
        audio_url = episodeResponse.getAudioUrl();
        podcast_logo = episodeResponse.getResizedLogoUrl();
        podcast_resized_logo = episodeResponse.getResizedLogoUrl();
        duration = episodeResponse.getDuration();
        bestof = episodeResponse.isBestOf();
        slug = episodeResponse.getSlug();
        published_datetime = episodeResponse.getPublished();
        created = 1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getAuthor() {
        return null;
    }

    @Override
    public String getLink() {
        return audio_url;
    }

    /**
     * Uses published_datetime with a second-resolution date-time pattern when it is non-empty,
     * otherwise published with a year-month-day pattern. Both are parsed in the default time zone
     * into epoch milliseconds. Returns 0 when the chosen string is null, empty or does not match.
     * DateFormat.parse ignores text after the matched pattern, so a trailing fraction or zone is
     * dropped.
     */
    @Override
    public long getPubDate() {
        String date;
        DateFormat df;
        if (published_datetime != null && !published_datetime.isEmpty()) {
            date = published_datetime;
            df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        } else {
            date = published;
            // For parsing, a single d still accepts two-digit days.
            df = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        }
        if (date != null) {
            try {
                Date mDate = df.parse(date);
                return mDate.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public long getId() {
        return pk;
    }

    @Override
    public long getPodcastId() {
        return podcast;
    }

    public String getLogo() {
        return podcast_logo;
    }

    public String getResizedLogo() { return podcast_resized_logo; }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public String getShareUrl() {
        return Common.getShareUrl(slug);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) object;
        // Equality rests on the id, so two separately loaded copies of the same episode compare
        // equal.
        return episode.getId() == this.getId() || episode == this;
    }

    /*
     *   Indexer Callbacks
     */
    @Override
    public String getIndexTitle() {
        return title;
    }

    /**
     * appendEncodedPath adds two unescaped segments; for pk 42 the path ends in episode/42.
     */
    @Override
    public Uri getIndexAppUri() {
        return Common.APP_URI.buildUpon()
                .appendEncodedPath("episode/" + pk)
                .build();
    }

    /**
     * appendPath escapes its argument as one segment, so pk 42 gives a path ending in episode-e42.
     */
    @Override
    public Uri getIndexWebUri() {
        return Common.APP_URI.buildUpon()
                .appendPath("episode-e" + pk)
                .build();
    }

    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * The file's duration is used only when the file exists and is READY; a null file or any other
     * status falls back to the episode's own duration.
     */
    @Override
    public int getDuration(EpisodeFile episodeFile) {
        if (episodeFile == null || episodeFile.status != EpisodeFile.Status.READY) {
            return getDuration();
        } else {
            return episodeFile.duration;
        }
    }

    @Override
    public boolean hasValidLink() {
        // A link made only of whitespace counts as invalid.
        return getLink() != null && getLink().trim().length() > 0;
    }

    public boolean isBestOf() {
        return bestof;
    }

    /**
     * Integer division drops partial seconds of progress. For example, duration 600 and progress
     * 125000 give 475 seconds remaining.
     */
    public String getHumanReadableDuration() {
        int seconds = duration - (progress / 1000);
        return Common.getHumanReadableDuration(PodcastApplication.getInstance(), seconds, true);
    }

    /**
     * Returns progress percentage, this is how much the user has listened.
     */
    public float getPlaybackProgressPercentage() {
        // Dividing by 10 instead of 1000 scales the fraction to a percentage: progress 30000 with
        // duration 60 gives 50. With duration 0 the float division yields Infinity, or NaN if
        // progress is also 0.
        return (progress / 10F) / duration;
    }
}

/*
 * Maps a row of the podcast table through ORMLite, and can be built from a Cursor or from an API
 * PodcastResponse. It answers IPodcast callers, builds share URLs from the slug and gives the
 * indexer a title and app and web URIs. last_episodes has no column mapping, so it holds only
 * episodes attached in memory.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.common.api.responses.PodcastResponse;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

import java.util.List;

@SuppressWarnings("UnusedDeclaration")
@DatabaseTable(tableName = "podcast")
public class Podcast implements IPodcast, IndexerObject {

    @DatabaseField(columnName = "podcast_id", id = true)
    public long pk;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "description")
    public String description;

    @DatabaseField(columnName = "podcast_logo")
    public String logo;

    @DatabaseField(columnName = "podcast_resized_logo")
    public String resized_logo;

    public List<Episode> last_episodes;

    /**
     * The network column serves as the author and prefixes the index title.
     */
    @DatabaseField(columnName = "network")
    public String owner;

    @DatabaseField(columnName = "slug")
    public String slug;

    /**
     * Boxed, so it is null after the no-argument constructor; both other constructors always
     * assign a number.
     */
    @DatabaseField(columnName = "listeners")
    public Integer listeners;

    @DatabaseField(columnName = "is_private")
    public boolean is_private;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return logo;
    }

    @Override
    public String getResizedImageUrl() { return resized_logo; }

    @Override
    public String getFeedUrl() {
        return null;
    }

    @Override
    public String getAuthor() {
        return owner;
    }

    @Override
    public long getId() {
        return pk;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public Integer getListeners() {
        return listeners;
    }

    @Override
    public boolean getIsPrivate() {
        return is_private;
    }

    @Override
    public String getShareUrl() {
        return Common.getShareUrl(slug);
    }

    /**
     * False both when the list was never set and when it is empty.
     */
    public boolean hasLastEpisodes() {
        return last_episodes != null && last_episodes.size() > 0;
    }

    public Podcast() {

    }

    /**
     * Reads columns by name, so the cursor must include each one; last_episodes is not filled.
     */
    public Podcast(Cursor c) {
        pk = c.getLong(c.getColumnIndex("podcast_id"));
        name = c.getString(c.getColumnIndex("name"));
        description = c.getString(c.getColumnIndex("description"));
        logo = c.getString(c.getColumnIndex("podcast_logo"));
        resized_logo = c.getString(c.getColumnIndex("podcast_resized_logo"));
        owner = c.getString(c.getColumnIndex("network"));
        slug = c.getString(c.getColumnIndex("slug"));
        listeners = c.getInt(c.getColumnIndex("listeners"));
        // Only a stored 1 counts as private, unlike Episode's bestof, which accepts any non-zero
        // value.
        is_private = c.getInt(c.getColumnIndex("is_private")) == 1;
    }

    public Podcast(PodcastResponse podcastResponse) {
        pk = podcastResponse.getPk();
        name = podcastResponse.getName();
        description = podcastResponse.getDescription();
        logo = podcastResponse.getLogoUrl();
        resized_logo = podcastResponse.getResizedLogoUrl();
        // Keeps only the first owner; an empty owner list gives an empty string rather than null.
        owner = podcastResponse.getOwners().isEmpty() ? "" : podcastResponse.getOwners().get(0);
        slug = podcastResponse.getSlug();
        listeners = Integer.valueOf(podcastResponse.getListeners());
        is_private = podcastResponse.getPrivate();
    }

    @Override
    public String toString() {
        return pk + " " + name + " " + description;
    }

    /*
     *   Indexer Callbacks
     */
    @Override
    public String getIndexTitle() {
        // If owner is unset, string concatenation puts the text null at the start.
        return owner + " - " + name;
    }

    @Override
    public Uri getIndexAppUri() {
        // Two unescaped segments: pk 42 gives a path ending in podcast/42.
        return Common.APP_URI.buildUpon()
                .appendEncodedPath("podcast/" + pk)
                .build();
    }

    @Override
    public Uri getIndexWebUri() {
        // One escaped segment: pk 42 gives podcast-p42.
        return Common.APP_URI.buildUpon()
                .appendPath("podcast-p" + pk)
                .build();
    }

}

/*
 * Maps a podcast_favorite row keyed by podcast id, so each podcast appears at most once. It holds
 * an ordering position, and the two-argument constructor leaves added at 0.
 */
package com.zalberex.podcast.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("UnusedDeclaration")
@DatabaseTable(tableName = "podcast_favorite")
public class PodcastFavorite {

    @DatabaseField(columnName = "podcast_id", id = true)
    public long podcast_id;

    @DatabaseField(columnName = "position")
    public int position;

    @DatabaseField(columnName = "added")
    public long added;

    public PodcastFavorite() {

    }

    public PodcastFavorite(final long podcastId, final int position) {
        this.podcast_id = podcastId;
        this.position = position;
    }

}

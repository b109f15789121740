/*
 * Stores one link between a subtopic id and a genre id in the subtopic_genre table, with a flag
 * marking the genre as excluded. It gives the indexer a title and URIs built from the row id.
 */
package com.zalberex.podcast.data.model;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

@DatabaseTable(tableName = "subtopic_genre")
public class SubtopicGenre implements ISubtopicGenre, IndexerObject {

    @DatabaseField(columnName = "id", generatedId = true)
    public long id;

    @DatabaseField(columnName = "subtopic_id")
    public long subtopic_id;

    @DatabaseField(columnName = "genre_id")
    public long genre_id;

    @DatabaseField(columnName = "excluded")
    public boolean excluded;

    public long getId() {
        return id;
    }

    public long getSubtopicId() {
        return subtopic_id;
    }

    public long getGenreId() {
        return genre_id;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public SubtopicGenre() {
    }

    /**
     * Leaves id at 0 because the database assigns it on insert, so index URIs built before saving
     * all end in 0.
     */
    public SubtopicGenre(long subtopic_id, long genre_id, boolean excluded) {
        this.subtopic_id = subtopic_id;
        this.genre_id = genre_id;
        this.excluded = excluded;
    }

    public String toString() {
        return id + " " + subtopic_id + " " + genre_id;
    }

    @Override
    public String getIndexTitle() {
        // The title omits the excluded flag: id 5 linking subtopic 3 to genre 7 gives "5 3 7".
        return toString();
    }

    @Override
    public Uri getIndexAppUri() {
        return Common.APP_URI.buildUpon().appendEncodedPath("subtopic-genre/" + id).build();
    }

    @Override
    public Uri getIndexWebUri() {
        return Common.APP_URI.buildUpon().appendPath("subtopic-genre-p" + id).build();
    }
}

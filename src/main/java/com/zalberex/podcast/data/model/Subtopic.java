/*
 * Models a subtopic row in the subtopic table, with its parent topic id, logo URL and sort
 * position. It also carries genre, excluded-genre and keyword lists that live only in memory and
 * are filled through setters. Instances come from a cursor or the no-argument constructor. The
 * indexer reads its name and its id-based URIs.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

import java.util.List;

@DatabaseTable(tableName = "subtopic")
public class Subtopic implements ISubtopic, IndexerObject {

    /**
     * The three List fields carry no DatabaseField annotation, so they are not stored in this
     * table and stay null until their setters run.
     */
    public List<Genre> excluded_genres;

    public List<Genre> genres;

    /**
     * Marked id rather than generatedId, so the value must be supplied before the row is saved.
     */
    @DatabaseField(columnName = "id", id = true)
    public long id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "description")
    public String description;

    @DatabaseField(columnName = "topic")
    public long topic;

    @DatabaseField(columnName = "logo_url")
    public String logo;

    @DatabaseField(columnName = "position")
    public int position;

    public List<Keyword> keywords;

    public void setTopic(long topic) {
        this.topic = topic;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logo;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public List<Genre> getExcludedGenres() {
        return excluded_genres;
    }

    public List<Keyword> getKeywords() {
        return keywords;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public void setExcludedGenres(List<Genre> excluded_genres) {
        this.excluded_genres = excluded_genres;
    }

    public void setKeywords(List<Keyword> keywords) {
        this.keywords = keywords;
    }

    public Subtopic() {
    }

    /**
     * The logo field is filled from the logo_url column, matching the column name rather than the
     * field name.
     */
    public Subtopic(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("id"));
        topic = cursor.getLong(cursor.getColumnIndex("topic"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        description = cursor.getString(cursor.getColumnIndex("description"));
        logo = cursor.getString(cursor.getColumnIndex("logo_url"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
    }


    public String toString() {
        return id + " " + name + " " + description;
    }

    @Override
    public String getIndexTitle() {
        return name;
    }

    @Override
    public Uri getIndexAppUri() {
        // The encoded form keeps the slash as a separator, so id 42 gives the two segments
        // subtopic/42 under APP_URI.
        return Common.APP_URI.buildUpon().appendEncodedPath("subtopic/" + id).build();
    }

    @Override
    public Uri getIndexWebUri() {
        // Id 42 gives the single segment topic-p42 under APP_URI.
        return Common.APP_URI.buildUpon().appendPath("topic-p" + id).build();
    }
}

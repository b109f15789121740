/*
 * Maps a genre row of id and name for ORMLite, can be built from a Cursor, and gives the indexer
 * its title and URIs. toString joins id and name with a space.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

@DatabaseTable(tableName = "genre")
public class Genre implements IGenre, IndexerObject {

    @DatabaseField(columnName = "id", id = true)
    public long id;

    @DatabaseField(columnName = "name")
    public String name;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public Genre() {

    }

    public Genre(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        name = c.getString(c.getColumnIndex("name"));
    }

    @Override
    public String toString() {
        return id + " " + name;
    }

    /*
     *   Indexer Callbacks
     */
    @Override
    public String getIndexTitle() {
        return this.name;
    }

    @Override
    public Uri getIndexAppUri() {
        // Two unescaped segments: id 7 gives a path ending in genre/7.
        return Common.APP_URI.buildUpon()
                .appendEncodedPath("genre/" + id)
                .build();
    }

    @Override
    public Uri getIndexWebUri() {
        // One escaped segment: id 7 gives a path ending in genre-p7.
        return Common.APP_URI.buildUpon()
                .appendPath("genre-p" + id)
                .build();
    }
}

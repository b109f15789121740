/*
 * Models a topic row with id, name and description in the topic table. It also holds an in-memory
 * list of Subtopic objects that is supplied through setSubtopics and not stored with the row. It
 * is built from a cursor or the no-argument constructor, and gives the indexer its name and
 * id-based URIs.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

import java.util.List;

@DatabaseTable(tableName = "topic")
public class Topic implements ITopic, IndexerObject {

    /**
     * Marked id rather than generatedId, so the caller supplies the value.
     */
    @DatabaseField(columnName = "id", id = true)
    public long id;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "description")
    public String description;

    public List<Subtopic> subcategories;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Answers from the list given to setSubtopics; an empty list gives false.
     */
    public boolean hasSubtopics() {
        return subcategories.size() > 0;
    }

    public void setSubtopics(List<Subtopic> subcategories) {
        this.subcategories = subcategories;
    }

    public List<Subtopic> getSubtopics() {
        return subcategories;
    }

    public Topic() {
    }

    public Topic(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        description = cursor.getString(cursor.getColumnIndex("description"));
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
        // Id 7 gives the segments topic/7 under APP_URI, because the encoded form keeps the slash
        // as a separator.
        return Common.APP_URI.buildUpon().appendEncodedPath("topic/" + id).build();
    }

    @Override
    public Uri getIndexWebUri() {
        return Common.APP_URI.buildUpon().appendPath("topic-p" + id).build();
    }

}

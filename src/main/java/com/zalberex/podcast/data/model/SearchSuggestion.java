/*
 * Holds one search suggestion as a row of the search_suggestion table. It is built either from a
 * database cursor or from a server response. It gives the indexer a title plus app and web URIs
 * derived from its name. The category field reduces the response's type string to one of two int
 * constants.
 */
package com.zalberex.podcast.data.model;

import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.common.api.responses.SearchSuggestionResponse;
import com.zalberex.podcast.service.indexer.IndexerObject;
import com.zalberex.podcast.util.Common;

/**
 * Represents a stored instance of one of the search suggestion items returned by the servers
 */
@DatabaseTable(tableName = "search_suggestion")
public class SearchSuggestion implements ISearchSuggestion, IndexerObject {

    /**
     * Assigned by the database on insert; neither the cursor nor the response constructor sets it.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    public long id;
    @DatabaseField(columnName = "name")
    public String name;
    @DatabaseField(columnName = "description")
    public String description;
    @DatabaseField(columnName = "category")
    public int category;
    @DatabaseField(columnName = "ordinal")
    public int ordinal;
    public final static int CATEGORY_SHOW = 0;
    public final static int CATEGORY_EPISODE = 1;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCategory() {
        return category;
    }

    public int getOrdinal() {
        return ordinal;
    }


    public SearchSuggestion() {}

    /**
     * Each column is looked up by name, so column order in the query does not matter.
     */
    public SearchSuggestion(Cursor cursor) {
        name = cursor.getString(cursor.getColumnIndex("name"));
        description = cursor.getString(cursor.getColumnIndex("description"));
        category = cursor.getInt(cursor.getColumnIndex("category"));
        ordinal = cursor.getInt(cursor.getColumnIndex("ordinal"));
    }

    public SearchSuggestion(SearchSuggestionResponse suggestionDto) {
        name = suggestionDto.getName();
        description = suggestionDto.getDescription();
        ordinal = suggestionDto.getOrdinal();
        // Comparing from the literal keeps a null type from throwing. Only the exact lowercase
        // "show" maps to CATEGORY_SHOW; anything else, including "Show" or null, becomes
        // CATEGORY_EPISODE.
        if ("show".equals(suggestionDto.getType())) {
            category = CATEGORY_SHOW;
        } else {
            category = CATEGORY_EPISODE;
        }
    }

    public String toString() {
        return description + " (" + name + ")";
    }

    @Override
    public String getIndexTitle() {
        return name;
    }

    @Override
    public Uri getIndexAppUri() {
        return Common.APP_URI.buildUpon().appendPath("search_suggestion").appendPath(name).build();
    }

    @Override
    public Uri getIndexWebUri() {
        // The name is joined into a single path segment, so a name of abc yields the one segment
        // search_suggestion-pabc under APP_URI rather than a nested path.
        return Common.APP_URI.buildUpon().appendPath("search_suggestion-p"+ name).build();
    }
}

/*
 * Extends the base tracking payload with a search query, result counts and a radio position and
 * section.
 */
package com.zalberex.common.clarice.data;

public class SearchTrackingData extends TrackingData {

    public String query;
    public Integer favorites_count;
    public Integer directory_count;
    public Integer radio_index;
    public String radio_section;

}

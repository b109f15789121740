package com.zalberex.common.clarice.data;

/**
 * Page-view payload. Gson writes uri alongside the inherited TrackingData fields.
 */
public class PageTrackingData extends TrackingData {

    public String uri; // Uri of the page

}

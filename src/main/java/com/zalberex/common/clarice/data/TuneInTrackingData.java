/*
 * Adds stream, plugin and state fields to the base tracking payload.
 */
package com.zalberex.common.clarice.data;

public class TuneInTrackingData extends TrackingData {

    public Long stream;
    public String plugin;
    public Integer state;

}

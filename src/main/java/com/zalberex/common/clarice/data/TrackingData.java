/*
 * Mutable tracking payload whose public fields Gson writes to JSON in toJson. The list of tracked
 * objects is created on the first add, and experiments arrive as one comma-separated string.
 */
package com.zalberex.common.clarice.data;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackingData {

    public String user;
    public String ua;
    public String cohort;
    public String language;
    public List<EventObject> objects; // List of objects being tracked
    public String category;
    public String action;
    public String label;
    public String value;
    public String[] experiments;
    public Map<String, String> attribution;

    public void addEventObject(EventObject eventObject) {
        if (eventObject != null) {
            // Created only when needed, so a payload with no objects keeps objects null.
            if (objects == null) {
                objects = new ArrayList<>();
            }

            objects.add(eventObject);
        }
    }

    public void setExperiments(String experimentsString) {
        if (experimentsString != null) {
            // "a,b" yields two entries; a null argument leaves any earlier array unchanged.
            experiments = experimentsString.split(",");
        }
    }


    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Scans every object without stopping early; returns false when no objects were ever added.
     */
    public boolean hasEventId(long contentId) {
        boolean result = false;

        if (objects != null) {
            for (EventObject object : objects) {
                if (object.id == contentId) {
                    result = true;
                }
            }
        }

        return result;
    }
}

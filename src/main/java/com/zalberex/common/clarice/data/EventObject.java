/*
 * Holds one tracked item: a content type and its numeric ID.
 */
package com.zalberex.common.clarice.data;

public class EventObject {

    public String type;  // Content type
    public long id; // Content ID

    public EventObject(String type, long id){
        this.type = type;
        this.id = id;
    }

}

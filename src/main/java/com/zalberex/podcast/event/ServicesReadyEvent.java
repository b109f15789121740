/*
 * Holds no fields; posting an instance is the entire message.
 */
package com.zalberex.podcast.event;

public class ServicesReadyEvent {

    public ServicesReadyEvent() {
    }

}

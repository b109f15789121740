/*
 * Id-and-name contract that Genre implements.
 */
package com.zalberex.podcast.data.model;

public interface IGenre {
    long getId();

    String getName();
}

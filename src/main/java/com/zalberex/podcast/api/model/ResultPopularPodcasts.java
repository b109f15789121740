/*
 * Podcast result subtype that adds no members and behaves exactly like ResultPodcasts.
 */
package com.zalberex.podcast.api.model;

public class ResultPopularPodcasts extends ResultPodcasts {


}

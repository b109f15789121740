/*
 * Stateless marker class; with no fields, only its type carries meaning.
 */
package com.zalberex.podcast.event

class MyPodcastTabSelected

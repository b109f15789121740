/*
 * Episode view implemented by Episode; getDuration(EpisodeFile) lets a downloaded file's duration
 * replace the stored one.
 */
package com.zalberex.podcast.data.model;

public interface IEpisode {
    public String getTitle();

    public String getDescription();

    public String getAuthor();

    public String getLink();

    public String getSlug();

    public long getPubDate();

    public long getId();

    String getShareUrl();

    public long getPodcastId();

    public boolean hasValidLink();

    public int getDuration();

    public int getDuration(EpisodeFile episodeFile);

}

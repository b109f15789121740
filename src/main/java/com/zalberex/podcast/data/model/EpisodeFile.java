/*
 * Maps one episode_file row, keyed by its url column, holding a file's download state, playback
 * position and timing. The two-argument constructor stamps addedAt with the current wall-clock
 * milliseconds. The derived methods turn progress and duration into a fraction and a
 * remaining-time string.
 */
package com.zalberex.podcast.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.util.Common;

@DatabaseTable(tableName = "episode_file")
public class EpisodeFile {

    @DatabaseField(columnName = "status")
    public Status status;

    @DatabaseField(columnName = "added_at")
    public long addedAt;

    @DatabaseField(columnName = "url", id = true)
    public String url;

    @DatabaseField(columnName = "download_progress")
    public int downloadProgress;

    @DatabaseField(columnName = "task_id")
    public int taskId;

    @DatabaseField(columnName = "progress")
    public int progress;

    @DatabaseField(columnName = "duration")
    public int duration;

    @DatabaseField(columnName = "position")
    public int position;

    @DatabaseField(columnName = "up_next")
    public boolean upNext;

    /**
     * Time when the episode has been listened complete.
     */
    @DatabaseField(columnName = "listened_complete")
    public long listenedComplete;

    /**
     * Time when the user has opened the episode.
     */
    @DatabaseField(columnName = "last_opened")
    public long lastOpened;

    /**
     * Only READY is checked in Episode.getDuration, which then prefers this file's duration.
     */
    public enum Status {
        STOPPED, PENDING, DOWNLOADING, READY, FAIL, RETRYING, WAITING_CONNECTION
    }

    public EpisodeFile() {
    }

    public EpisodeFile(String url, Status status) {
        this.url = url;
        this.status = status;
        this.addedAt = System.currentTimeMillis();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the playback progress as a fraction of the duration.
     */
    public float getPlaybackProgress() {
        // Guards the division below, so an unknown duration reports no progress.
        if (duration == 0) {
            return 0F;
        }

        // For example, progress 30000 with duration 60 gives 0.5.
        return (progress / 1000F) / duration;
    }

    public String getHumanReadableDuration() {
        int seconds = duration - (progress / 1000);
        return Common.getHumanReadableDuration(PodcastApplication.getInstance(), seconds, true);
    }

}

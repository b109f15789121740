/*
 * Contract for the download scheduler, with the three event types it posts on EventBus, each
 * carrying the affected episode.
 */
package com.zalberex.podcast.service;

import com.zalberex.podcast.data.model.Episode;

public interface IDownloadManager {

    void launchUpdateRunningDownloadsJob();

    void updateRunningDownloads();

    void launchResetDownloadStatusJob();

    void resetDownloadStatus(boolean includeDownloading);

    /**
     * episode may be null: DownloadManager posts this event even when no episode matches the
     * finished URL.
     */
    class DownloadCompleteEvent {
        public Episode episode;

        DownloadCompleteEvent(Episode episode) {
            this.episode = episode;
        }
    }

    class DownloadFailedEvent {
        public Episode episode;

        DownloadFailedEvent(Episode episode) {
            this.episode = episode;
        }
    }

    class DownloadNoConnectionEvent {
        public Episode episode;

        DownloadNoConnectionEvent(Episode episode) {
            this.episode = episode;
        }
    }

}

/*
 * Stores podcast episode downloads and artwork in the app's private files directory, and works out
 * their paths, sizes and removal. Each episode's path is built from its podcast id, its episode id
 * and the last segment of its link, so the same episode always maps to the same file. Removal
 * pauses an active download through FileDownloader, deletes the finished file or else its ".temp"
 * partial, then marks the record PENDING and saves it. Both DAOs are injected by the application
 * component in the constructor, before any method can use them.
 */
package com.zalberex.podcast.util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.IEpisode;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import javax.inject.Inject;

public class FileManager {

    private static final String TAG = FileManager.class.getName();
    private static final String PODCAST_FOLDER = "/ZalberexPodcast/";
    /**
     * Number of non-up-next episode files kept: entries at index 5 and above, in the order the DAO
     * returns them, are removed.
     */
    public static final int MAX_BUFFER = 5;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    PodcastDao mPodcastDao;

    private Context mContext;

    public FileManager(Application application) {
        // Injection runs first so that the DAO fields are set before anything can call into this
        // object.
        PodcastApplication.component(application.getApplicationContext()).injectFileManager(this);
        mContext = application.getApplicationContext();
    }

    public void removeEpisodeFiles() {
        List<EpisodeFile> episodeFiles = mEpisodeFileDao.getNonUpNextEpisodes();
        // Example: with 8 files, indices 5, 6 and 7 are removed. With 5 or fewer files, nothing is
        // removed.
        if (episodeFiles.size() > MAX_BUFFER) {
            for (int i = MAX_BUFFER; i < episodeFiles.size(); i++) {
                removeEpisodeFile(episodeFiles.get(i));
            }
        }
    }

    public void removeEpisodeFile(EpisodeFile episodeFile) {
        if (episodeFile != null) {
            removeFile(episodeFile);
        }
    }

    /**
     * Returns true if either the final file or its partial ".temp" file was deleted. The record is
     * reset either way.
     */
    public boolean removeFile(EpisodeFile episodeFile) {

        // The task is paused before its file is deleted, so the download does not keep writing to
        // it.
        if (episodeFile.status == EpisodeFile.Status.DOWNLOADING) {
            FileDownloader.getImpl().pause(episodeFile.taskId);
            Log.d(TAG, "remove episode " + episodeFile.url + " pause download");
        }

        // The path is null when no episode matches the URL or its link is invalid. In that case
        // nothing is deleted, but the status is still reset below.
        String filePath = getEpisodePath(mPodcastDao.getEpisodeByUrl(episodeFile.url));
        boolean deleted = false;
        if (filePath != null) {
            File dl = new File(filePath);
            deleted = dl.delete();
        }

        // An unfinished download exists only as path + ".temp", so that file is tried when the
        // final file could not be deleted.
        if (!deleted && filePath != null) {
            File tempFile = new File(getTempFilePath(filePath));
            deleted = tempFile.delete();
        }
        episodeFile.status = EpisodeFile.Status.PENDING;
        mEpisodeFileDao.saveEpisodeFile(episodeFile);

        Log.d(TAG, "remove episode " + episodeFile.url + " delete: " + deleted);

        return deleted;
    }

    public String getEpisodePath(final IEpisode episode) {
        if (episode != null && episode.hasValidLink()) {
            String link = episode.getLink();
            String fileName = link.substring(link.lastIndexOf("/") + 1, link.length());
            if (fileName.contains("?")) {
                fileName = fileName.substring(0, fileName.indexOf("?"));
            }
            String id = episode.getPodcastId() + "_" + episode.getId() + "_" + fileName;
            return mContext.getFilesDir() + File.separator + id;
        }
        return null;
    }

    public static String getTempFilePath(String filePath) {
        return FileDownloadUtils.formatString("%s.temp", filePath);
    }

    public String getEpisodeArtPath(IEpisode episode) {
        if (episode != null) {
            return getEpisodeArtPath(episode.getPodcastId());
        }
        return null;
    }

    /**
     * Art is stored per podcast, so all of a podcast's episodes share one file, e.g. art_7.jpg.
     */
    public String getEpisodeArtPath(final long podcastId) {
        String fileName = "art_" + podcastId + ".jpg";
        return mContext.getFilesDir() + File.separator + fileName;
    }

    public String getEpisodeIconPath(IEpisode episode) {
        if (episode != null) {
            return getEpisodeIconPath(episode.getPodcastId());
        }
        return null;
    }

    public String getEpisodeIconPath(long podcastId) {
        String fileName = "icon_" + podcastId + ".jpg";
        return mContext.getFilesDir() + File.separator + fileName;
    }

    public String getEpisodeFileSize(IEpisode episode) {
        String filePath = getEpisodePath(episode);
        if (filePath == null) {
            return null;
        }
        File dl = new File(filePath);
        // Converts bytes to mebibytes. A missing file has length 0 and yields null.
        double fileSize = dl.length() / 1048576.0d;
        if (fileSize == 0) {
            return null;
        }
        // Example: 3,500,000 bytes is about 3.34 and is rounded up to "4 MB". 524,288 bytes is
        // shown as "0.5 MB".
        if (fileSize >= 1) {
            return (int) Math.ceil(fileSize) + " MB";
        } else {
            return new DecimalFormat("#.##").format(fileSize) + " MB";
        }
    }

    public void cleanUpDatabase() {
        mPodcastDao.cleanup();
    }

}

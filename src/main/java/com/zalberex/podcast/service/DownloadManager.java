/*
 * Downloads podcast episode audio through FileDownloader, keeping at most one task running, and
 * mirrors each task's progress and outcome into EpisodeFile records. updateRunningDownloads asks
 * getNextDownload for a URL, pauses everything else and starts one task, whose callbacks arrive in
 * downloadListener. The listener saves status, progress and taskId through the DAO and posts
 * EventBus events. After a completion or an error it queues a background job that calls
 * updateRunningDownloads again, which starts the next download. mDownloadTask holds a per-URL
 * retry counter that both the start path and the error handler read, and resetDownloadStatus puts
 * unfinished records back to PENDING.
 */
package com.zalberex.podcast.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.exception.FileDownloadHttpException;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.analytics.EpisodeFileStatus;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.ResetDownloadStatusJob;
import com.zalberex.podcast.api.job.UpdateRunningDownloadsJob;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.DownloadProgressEvent;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.playback.LocalPlayback;
import com.zalberex.podcast.util.Connectivity;
import com.zalberex.podcast.util.FileManager;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DownloadManager implements IDownloadManager {
    private static final String TAG = DownloadManager.class.getName();
    /**
     * Upper bound on restarts of one URL, counted in mDownloadTask.retryTimes. Once it is reached,
     * an error with partial data gives FAIL instead of RETRYING. This limit is separate from the
     * library's own setAutoRetryTimes(3) on each task.
     */
    private static final int MAX_RETRY_TIMES = 30;

    @Inject
    FileManager mFileManager;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    PodcastDao mPodcastDao;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    PodcastPreference mPreferences;

    /**
     * Starts with an empty URL so the first real URL never matches and gets a fresh counter in
     * updateRunningDownloads; url must stay non-null because equals is called on it.
     */
    private DownloadTask mDownloadTask = new DownloadTask("");

    /**
     * One event instance is reused for every progress post, so subscribers receive the same
     * object, updated in place.
     */
    private DownloadProgressEvent mDownloadProgressEvent = new DownloadProgressEvent();

    /**
     * Pairs the URL started most recently with how many times it has been restarted from RETRYING
     * status.
     */
    private static class DownloadTask {
        public String url;
        int retryTimes;

        DownloadTask(String url) {
            this.url = url;
            this.retryTimes = 0;
        }
    }

    private Context mContext;

    /**
     * Injection comes first because every DAO and helper field is filled by it. A Connectivity
     * receiver is then registered on this context for connectivity-change broadcasts.
     */
    public DownloadManager(Context context) {
        mContext = context;
        PodcastApplication.component(mContext).injectService(this);

        // Connectivity receiver
        BroadcastReceiver receiver = new Connectivity();
        mContext.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Runs updateRunningDownloads as a job on the application job manager instead of calling it
     * directly from a listener callback.
     */
    public void launchUpdateRunningDownloadsJob() {
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new UpdateRunningDownloadsJob());
    }

    /**
     * One scheduling pass. If the chosen URL is already the only active task, the method returns
     * without changes. Otherwise it pauses every task and starts the chosen one. When
     * getNextDownload returns null, everything stays paused.
     */
    public void updateRunningDownloads() {
        Timber.d("updateRunningDownloads");
        BaseDownloadTask task;

        FileDownloader downloadQueue = FileDownloader.getImpl();

        mFileManager.removeEpisodeFiles();

        String episodeUrlToDownload = getNextDownload();
        List<EpisodeFile> currentDownloads = getRunningDownloads();

        // Already downloading what needs to download, return
        if (episodeUrlToDownload != null && currentDownloads.size() == 1) {
            for (EpisodeFile runningFile : currentDownloads) {
                if (runningFile.url.equals(episodeUrlToDownload)) {
                    return;
                }
            }
        }

        // Pause all downloads
        downloadQueue.pauseAll();
        pauseAllDownloads();

        if (episodeUrlToDownload != null) {
            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episodeUrlToDownload);

            // A URL with no record yet gets a new PENDING record, so the save below can store its
            // taskId.
            if (episodeFile == null) {
                episodeFile = new EpisodeFile(episodeUrlToDownload, EpisodeFile.Status.PENDING);
            }

            Episode episodeToDownload = mPodcastDao.getEpisodeByUrl(episodeUrlToDownload);
            String episodePath = mFileManager.getEpisodePath(episodeToDownload);

            // Progress callbacks come at most once per 300 ms, and the library retries the task up
            // to three times on its own before it reports an error.
            task = FileDownloader.getImpl().create(episodeUrlToDownload)
                    .setPath(episodePath)
                    .setCallbackProgressMinInterval(300)
                    .setAutoRetryTimes(3)
                    .setListener(downloadListener);

            // The counter resets only when the URL changes, so repeated restarts of the same URL
            // add up.
            if (!mDownloadTask.url.equals(episodeUrlToDownload)) {
                mDownloadTask = new DownloadTask(episodeUrlToDownload);
            }

            // Each restart of a record left in RETRYING by error() counts toward MAX_RETRY_TIMES.
            // For example, after the 30th such restart retryTimes is 30, so the next error with
            // partial data gives FAIL.
            if (episodeFile.status == EpisodeFile.Status.RETRYING) {
                mDownloadTask.retryTimes += 1;
            }

            // taskId is saved before start so getRunningDownloads can look up the library status
            // by it.
            episodeFile.taskId = task.getId();
            mEpisodeFileDao.saveEpisodeFile(episodeFile);

            mEpisodeFileDao.signalOpenEpisode(episodeFile);

            task.start();
        }
    }

    /**
     * @return URL of next download
     */
    private String getNextDownload() {
        String nextDownloadUrl = null;

        // The episode playing through LocalPlayback takes priority and ignores the Wi-Fi-only
        // preference. Other playback types skip this branch.
        PlayerService playerService = PlayerService.getInstance();
        EpisodeStatus currentPlayerStatus =
                playerService != null ? playerService.getCurrentState() : null;

        if (currentPlayerStatus != null && currentPlayerStatus.getEpisode() != null && currentPlayerStatus.getEpisode().hasValidLink()) {
            if (playerService.getPlaybackManager().getPlayback() instanceof LocalPlayback) {
                // Play episode priority
                EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(currentPlayerStatus.getEpisode().audio_url);
                nextDownloadUrl = currentPlayerStatus.getEpisode().audio_url;
                // READY, FAIL and WAITING_CONNECTION records stop the playing episode from being
                // downloaded again. A missing record means it is downloaded.
                if (episodeFile != null && (episodeFile.status == EpisodeFile.Status.READY
                        || episodeFile.status == EpisodeFile.Status.FAIL
                        || episodeFile.status == EpisodeFile.Status.WAITING_CONNECTION)) {
                    nextDownloadUrl = null; // Ready, failed or waiting episode, don't download again
                }
            }
        }

        // Up next is read only when nothing was chosen above, and only if Wi-Fi is connected or
        // the Wi-Fi-only preference is off.
        if (nextDownloadUrl == null && (Connectivity.isConnectedWifi(mContext) || !mPreferences.getDownloadOverWifiOnly())) {

            List<Episode> upNext = mPodcastDao.getUpNext();
            if (upNext != null) {
                // The first episode in list order with a valid link wins if its record is missing
                // or is neither READY nor FAIL. So WAITING_CONNECTION, STOPPED and RETRYING
                // records are picked again.
                for (Episode episode : upNext) {
                    String url;
                    if (episode.hasValidLink()) {
                        url = episode.audio_url;

                        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(url);

                        if (episodeFile != null && (episodeFile.status == EpisodeFile.Status.READY
                                || episodeFile.status == EpisodeFile.Status.FAIL)) {
                            continue;
                        }
                        nextDownloadUrl = url;
                        break;
                    }
                }
            }
        }
        return nextDownloadUrl;
    }


    private void pauseAllDownloads() {
        // The DAO returns how many records it changed; the count is only logged.
        int count = mEpisodeFileDao.pauseAllDownloads();
        Log.d(TAG, "pauseAllDownloads files: " + count);
    }

    /**
     * Keeps records whose library status is positive, which are FileDownloader's in-flight states;
     * paused, error and completed statuses are negative. A record with no live task reports a
     * non-positive status and is left out.
     */
    private List<EpisodeFile> getRunningDownloads() {
        List<EpisodeFile> result = new LinkedList<>();
        List<EpisodeFile> files = mEpisodeFileDao.getEpisodeFiles();

        FileDownloader downloadQueue = FileDownloader.getImpl();

        if (files != null) {
            for (EpisodeFile ef : files) {
                int pending = downloadQueue.getStatus(ef.taskId, null);
                if (pending > 0) {
                    result.add(ef);
                }
            }
        }
        return result;
    }

    /**
     * Set to PENDING the not ready episodeFiles of the up next list and the current episode;
     * DOWNLOADING ones only when includeDownloading is set
     */
    @Override
    public synchronized void resetDownloadStatus(boolean includeDownloading) {
        List<Episode> upNext = mPodcastDao.getUpNext();
        PlayerService playerService = PlayerService.getInstance();
        EpisodeStatus currentPlayerStatus =
                playerService != null ? playerService.getCurrentState() : null;
        // The playing episode is added to the up-next list so its record is reset along with the
        // others.
        if (currentPlayerStatus != null && currentPlayerStatus.getEpisode() != null) {
            upNext.add(currentPlayerStatus.getEpisode());
        }

        if (upNext != null) {
            for (Episode episode : upNext) {
                EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(episode.audio_url);

                // READY records are never touched, DOWNLOADING ones only when includeDownloading
                // is true, and episodes without a record are ignored.
                if (episodeFile != null
                        && episodeFile.status != EpisodeFile.Status.READY
                        && (includeDownloading || episodeFile.status != EpisodeFile.Status.DOWNLOADING)) {

                    // taskId -1 detaches the record from any library task, so getRunningDownloads
                    // no longer counts it.
                    episodeFile.taskId = -1;
                    episodeFile.status = EpisodeFile.Status.PENDING;
                    mEpisodeFileDao.saveEpisodeFile(episodeFile);
                }
            }
        }
    }

    /**
     * Runs resetDownloadStatus later as a background job on the application job manager.
     */
    public void launchResetDownloadStatusJob() {
        PodcastApplication.getInstance().getJobManager().addJobInBackground(new ResetDownloadStatusJob());
    }

    /**
     * Turns the fraction into a whole percent, saves it on the record and posts the shared event
     * if the episode is known. The cast truncates, so 0.257 becomes 25.
     */
    private synchronized void updateProgress(BaseDownloadTask task, float progressValue) {
        Episode episodeDownloading = mPodcastDao.getEpisodeByUrl(task.getUrl());

        EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(task.getUrl());

        if (episodeFile != null) {
            episodeFile.downloadProgress = (int) (progressValue * 100);
            mEpisodeFileDao.saveEpisodeFile(episodeFile);
        }

        if (episodeDownloading != null) {
            mDownloadProgressEvent.update(
                    (int) (progressValue * 100),
                    episodeDownloading);
            EventBus.getDefault().post(mDownloadProgressEvent);
        }
    }

    private FileDownloadListener downloadListener = new FileDownloadListener() {
        // Marks the record DOWNLOADING and reports the starting progress. When the total is
        // unknown (totalBytes <= 0) it reports 0 instead of dividing.
        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            mPodcastAnalytics.trackDownload(EpisodeFileStatus.STARTED, task.getUrl());

            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(task.getUrl());
            if (episodeFile != null) {
                episodeFile.status = EpisodeFile.Status.DOWNLOADING;
                mEpisodeFileDao.saveEpisodeFile(episodeFile);
            }

            Timber.i("Connected: %s Total: %s", task.getUrl(), totalBytes);
            if (totalBytes <= 0) {
                updateProgress(task, 0);
            } else {
                float progressValue = (float) soFarBytes / (float) totalBytes;

                updateProgress(task, progressValue);
            }
        }

        // Only logs and tracks analytics when the total is known; the record is not changed.
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (totalBytes > 0) {
                Log.i(TAG, "downloadListener pending" + soFarBytes + " of " + totalBytes);
                mPodcastAnalytics.trackDownload(EpisodeFileStatus.PENDING, task.getUrl());
            }
        }

        // The -1 sentinel keeps unknown totals and zero progress from being written. For example,
        // 2,500 of 10,000 bytes gives 0.25, saved as 25.
        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            float progressValue = -1;

            if (totalBytes > 0) {
                progressValue = (float) soFarBytes / (float) totalBytes;
            }
            if (progressValue > 0) {
                updateProgress(task, progressValue);
            }
        }

        // Only logs; finishing work happens in completed.
        @Override
        protected void blockComplete(BaseDownloadTask task) {
            Log.i(TAG, "downloadListener blockcomplete");

        }

        // Reads the duration from the downloaded file and stores that value divided by 1000 on
        // both the episode and the record. It marks the record READY at 100 percent, posts
        // DownloadCompleteEvent even when episode is null, and queues the next pass.
        @Override
        protected synchronized void completed(BaseDownloadTask task) {
            Log.i(TAG, "downloadListener completed");

            mPodcastAnalytics.trackDownload(EpisodeFileStatus.COMPLETED, task.getUrl());

            String url = task.getUrl();
            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(url);
            Episode episode = mPodcastDao.getEpisodeByUrl(url);

            if (episode != null && episodeFile != null) {
                // Set episode duration
                episode.duration = PlayerService.getEpisodeFileDuration(mFileManager.getEpisodePath(episode), episode) / 1000;
                mPodcastDao.saveEpisode(episode);

                // Update EpisodeFile
                episodeFile.taskId = -1;
                episodeFile.status = EpisodeFile.Status.READY;
                episodeFile.duration = episode.duration;
                episodeFile.downloadProgress = 100; // 100%

                mEpisodeFileDao.saveEpisodeFile(episodeFile);

                mDownloadProgressEvent.update(100, episode);
                EventBus.getDefault().post(mDownloadProgressEvent);

            } else {
                Log.i(TAG, "downloadListener completed -> No episode file");
            }
            EventBus.getDefault().post(new DownloadCompleteEvent(episode));

            launchUpdateRunningDownloadsJob();
        }


        // Saves progress when the total is known and clears taskId. A RETRYING status is kept so
        // the retry decision from error() survives a pause.
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            Log.i(TAG, "downloadListener paused" + soFarBytes + " of " + totalBytes);
            mPodcastAnalytics.trackDownload(EpisodeFileStatus.PAUSED, task.getUrl());
            float progressValue = -1;

            if (totalBytes > 0) {
                progressValue = (float) soFarBytes / (float) totalBytes;

                updateProgress(task, progressValue);
            }

            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(task.getUrl());
            if (episodeFile != null) {
                episodeFile.taskId = -1;
                if (episodeFile.status != EpisodeFile.Status.RETRYING) {
                    // Set to stopped only if not retrying:
                    episodeFile.status = EpisodeFile.Status.STOPPED;
                }
                mEpisodeFileDao.saveEpisodeFile(episodeFile);
            }
        }

        // With a connection, a record becomes RETRYING if bytes were received and the counter is
        // under the limit, and FAIL otherwise. An HTTP 412 on the current URL always sets
        // RETRYING, and at the limit it also removes the file. Without a connection the record
        // becomes WAITING_CONNECTION.
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.e(TAG, "downloadListener error", e);

            if (task == null) {
                return;
            }
            String url = task.getUrl();

            EpisodeFile episodeFile = mEpisodeFileDao.getEpisodeFile(url);

            Episode episode = mPodcastDao.getEpisodeByUrl(url);

            if (episodeFile != null) {
                episodeFile.taskId = -1;

                if (Connectivity.hasInternetConnection(mContext)) {
                    if (task.getLargeFileSoFarBytes() > 0 && mDownloadTask.retryTimes < MAX_RETRY_TIMES) {
                        // Set inmediately to RETRYING if we have data (temporal stop)
                        episodeFile.status = EpisodeFile.Status.RETRYING;
                    } else {
                        episodeFile.status = EpisodeFile.Status.FAIL;
                    }

                    // HTTP 412 on the current task
                    if (FileDownloadHttpException.class.isInstance(e)
                            && ((FileDownloadHttpException) e).getCode() == 412
                            && mDownloadTask.url.equals(url)) {
                        if (mDownloadTask.retryTimes < MAX_RETRY_TIMES) {
                            episodeFile.status = EpisodeFile.Status.RETRYING;
                        } else {
                            episodeFile.status = EpisodeFile.Status.RETRYING;
                            mFileManager.removeFile(episodeFile);
                        }
                    }
                } else {
                    episodeFile.status = EpisodeFile.Status.WAITING_CONNECTION;
                }
                mEpisodeFileDao.saveEpisodeFile(episodeFile);
            }

            // Only FAIL and WAITING_CONNECTION post events; RETRYING waits silently for the next
            // pass.
            if (episodeFile != null) {
                if (episodeFile.status == EpisodeFile.Status.FAIL) {
                    mPodcastAnalytics.trackDownload(EpisodeFileStatus.ERROR, task.getUrl());
                    EventBus.getDefault().post(new DownloadFailedEvent(episode));
                } else if (episodeFile.status == EpisodeFile.Status.WAITING_CONNECTION) {
                    EventBus.getDefault().post(new DownloadNoConnectionEvent(episode));
                }
            }

            // The next pass restarts a RETRYING record, counting one retry, or moves on to another
            // candidate after FAIL.
            launchUpdateRunningDownloadsJob();
        }

        // Only logs; no record or event changes.
        protected void warn(BaseDownloadTask task) {
            Log.i(TAG, "downloadListener warn");
        }


    };
}

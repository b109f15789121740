/*
 * Builds playback queues and media metadata for podcast episodes, reading episodes and podcasts
 * from an injected DAO. Each queue method turns a media ID into an episode ID, loads the episode
 * list that fits the queue type, and takes a window of up to five episodes around the selected
 * one. Each entry in the window becomes metadata through a shared builder, which loads stored art
 * bitmaps only for the selected episode. updateMusicArt writes the JPEG art and icon files that
 * this builder later reads back. Injection runs in the constructor, so the DAO and file manager
 * are set before any other method can be called.
 */
package com.zalberex.podcast.service.player.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.media.MediaMetadataCompat;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.service.player.utils.MediaIDHelper;
import com.zalberex.podcast.util.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class MusicProvider {

    /**
     * Custom metadata key that carries the episode's audio URL alongside the standard keys.
     */
    private static final String CUSTOM_METADATA_TRACK_SOURCE = "__SOURCE__";
    /**
     * Window size for every multi-episode queue built below.
     */
    private static final int MAX_QUEUE_ITEMS = 5;
    private Context mContext;

    @Inject
    PodcastDao mPodcastDao;
    @Inject
    EpisodeFileDao mEpisodeFileDao;
    @Inject
    FileManager mFileManager;

    public MusicProvider(Context context) {
        this.mContext = context;
        PodcastApplication.component(context).injectProvider(this);
    }

    /**
     * The selected episode is put at the front of the up-next list when it is not already in it,
     * so it can still be played. It then lands at index 0 and its window starts with it.
     */
    public Iterable<MediaMetadataCompat> getListenLaterQueue(String mediaID) {
        List<Episode> episodes = mPodcastDao.getUpNext();
        List<MediaMetadataCompat> tracks = new LinkedList<MediaMetadataCompat>();

        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        if (episode != null && episodes.indexOf(episode) < 0) {
            episodes.add(0, episode);
        }

        // The window starts two before the selected episode and is capped at the list end. For
        // example, index 7 in 20 episodes gives positions 5 to 9, and index 1 gives 0 to 4.
        int startPostion = Math.max(episodes.indexOf(episode) - 2, 0);
        int endPosition = Math.min(startPostion + MAX_QUEUE_ITEMS, episodes.size());

        if (startPostion >= 0) {
            for (int i = startPostion; i < endPosition; i++) {
                Episode queueEpisode = episodes.get(i);
                // Only the track whose ID matches the requested one gets loadImages set to true,
                // so bitmaps are decoded for one track at most.
                tracks.add(getMetadataForEpisode(queueEpisode, queueEpisode.getId() == Long.parseLong(episodeID)).metadata);
            }
        }
        return tracks;
    }

    /**
     * The podcast's episodes are reversed before the window is taken, so the queue runs in the
     * reverse of the DAO's order.
     */
    public Iterable<MediaMetadataCompat> getProfileQueue(String mediaID) {
        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        List<Episode> episodes = mPodcastDao.getEpisodes(episode.getPodcastId());
        Collections.reverse(episodes);
        List<MediaMetadataCompat> tracks = new LinkedList<MediaMetadataCompat>();
        int startPostion = Math.max(episodes.indexOf(episode) - 2, 0);
        int endPosition = Math.min(startPostion + MAX_QUEUE_ITEMS, episodes.size());

        if (startPostion >= 0) {
            for (int i = startPostion; i < endPosition; i++) {
                Episode queueEpisode = episodes.get(i);
                tracks.add(getMetadataForEpisode(queueEpisode, queueEpisode.equals(episode)).metadata);
            }
        }

        return tracks;
    }

    /**
     * Same window logic as the profile queue, but over the podcast's best episodes, again
     * reversed.
     */
    public Iterable<MediaMetadataCompat> getBestOfQueue(String mediaID) {
        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        List<Episode> episodes = mPodcastDao.getBestEpisodes(episode.getPodcastId());
        Collections.reverse(episodes);
        List<MediaMetadataCompat> tracks = new LinkedList<MediaMetadataCompat>();
        int startPostion = Math.max(episodes.indexOf(episode) - 2, 0);
        int endPosition = Math.min(startPostion + MAX_QUEUE_ITEMS, episodes.size());

        if (startPostion >= 0) {
            for (int i = startPostion; i < endPosition; i++) {
                Episode queueEpisode = episodes.get(i);
                tracks.add(getMetadataForEpisode(queueEpisode, queueEpisode.equals(episode)).metadata);
            }
        }
        return tracks;
    }

    /**
     * Uses the episode's subtopic list in the DAO's order, without reversing it.
     */
    public Iterable<MediaMetadataCompat> getTopicQueue(String mediaID) {
        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        List<Episode> episodes = mPodcastDao.getSubtopicEpisodes(episode.subtopic);
        List<MediaMetadataCompat> tracks = new LinkedList<MediaMetadataCompat>();
        int startPostion = Math.max(episodes.indexOf(episode) - 2, 0);
        int endPosition = Math.min(startPostion + MAX_QUEUE_ITEMS, episodes.size());

        if (startPostion >= 0) {
            for (int i = startPostion; i < endPosition; i++) {
                Episode queueEpisode = episodes.get(i);
                tracks.add(getMetadataForEpisode(queueEpisode, queueEpisode.equals(episode)).metadata);
            }
        }
        return tracks;
    }

    /**
     * A one-track queue whose metadata carries image URIs but no decoded bitmaps, because
     * loadImages is false.
     */
    public Iterable<MediaMetadataCompat> getSingleElementQueue(String mediaID) {
        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        List<MediaMetadataCompat> tracks = new LinkedList<MediaMetadataCompat>();
        tracks.add(getMetadataForEpisode(episode).metadata);
        return tracks;
    }

    /**
     * The hierarchy part of the media ID picks the title. An unknown episode gives the app name.
     * Listen-later, best-of and profile have their own titles, and every other category, topics
     * included, gets the single-element label plus the episode title.
     */
    public String getTitleForMediaID(String mediaID) {
        String category = MediaIDHelper.getHierarchy(mediaID);
        String episodeID = MediaIDHelper.extractMusicIDFromMediaID(mediaID);
        Episode episode = mPodcastDao.getEpisode(Long.valueOf(episodeID));
        if (episode == null) {
            return mContext.getResources().getString(R.string.app_name);
        }
        // An empty Podcast stands in when the podcast is missing, so the name lookups below do not
        // dereference null.
        Podcast mPodcast = mPodcastDao.getPodcast(episode.getPodcastId());
        if (mPodcast == null) {
            mPodcast = new Podcast();
        }

        if ("__BY_LISTEN_LATER__".equals(category)) {
            return mContext.getResources().getString(R.string.queue_listen_later);
        } else if ("__BY_BEST_OF__".equals(category)) {
            return mContext.getResources().getString(R.string.queue_best_of) + mPodcast.getName();
        } else if ("__BY_PROFILE__".equals(category)) {
            return mPodcast.getName();
        }
        return mContext.getResources().getString(R.string.queue_single_element) + episode.getTitle();
    }

    public Episode getEpisodeForMusicID(String musicId) {
        return mPodcastDao.getEpisode(Long.valueOf(musicId));
    }

    /**
     * Returns null when no episode has this ID. Otherwise it returns full metadata with bitmaps
     * loaded.
     */
    public MediaMetadataCompat getMusic(String musicId) {
        MutableMediaMetadata mutableMetadata = getMetadataForEpisodeId(Long.valueOf(musicId));
        return mutableMetadata != null ? mutableMetadata.metadata : null;
    }

    private MutableMediaMetadata getMetadataForEpisodeId(long episodeId) {
        Episode episode = mPodcastDao.getEpisode(episodeId);
        if (episode != null) {
            return getMetadataForEpisode(episode, true);
        }
        return null;
    }

    private MutableMediaMetadata getMetadataForEpisode(Episode episode) {
        return getMetadataForEpisode(episode, false);
    }

    /**
     * Both art URIs use the resized logo, and the author is an empty string when the podcast is
     * missing. When loadImages is set, bitmaps are decoded from the files that updateMusicArt
     * writes.
     */
    private MutableMediaMetadata getMetadataForEpisode(Episode episode, boolean loadImages) {
        Podcast mPodcast = mPodcastDao.getPodcast(episode.getPodcastId());
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(episode.getId()))
                .putString(CUSTOM_METADATA_TRACK_SOURCE, episode.audio_url)
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, episode.getTitle())
                .putText(MediaMetadataCompat.METADATA_KEY_AUTHOR, mPodcast != null ? mPodcast.getName() : "")
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, episode.getResizedLogo())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, episode.getResizedLogo());

        if (loadImages) {
            File albumArtFile = new File(mFileManager.getEpisodeArtPath(episode));
            File albumIconFile = new File(mFileManager.getEpisodeIconPath(episode));
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap iconBitmap = null, artBitmap = null;
            if (albumIconFile.exists()) {
                iconBitmap = BitmapFactory.decodeFile(albumIconFile.getAbsolutePath(), options);
            }
            // Fall back to the icon when no album art is stored
            if (albumArtFile.exists()) {
                artBitmap = BitmapFactory.decodeFile(albumArtFile.getAbsolutePath(), options);
            } else {
                artBitmap = iconBitmap;
            }
            // Bitmaps are attached only when the icon decoded, so an art file on its own, with no
            // icon, is never put into the metadata.
            if (iconBitmap != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artBitmap)
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, iconBitmap);
            }
        }

        MediaMetadataCompat metadata = builder.build();
        // Wraps the metadata with the episode ID as a string. The callers here only use its
        // metadata field.
        return new MutableMediaMetadata(String.valueOf(episode.getId()), metadata);
    }


    /**
     * Synchronized so that concurrent calls cannot write the same art and icon files at once. Both
     * images are stored as JPEG at quality 80 at the paths that getMetadataForEpisode reads.
     */
    public synchronized void updateMusicArt(String musicId, Bitmap art, Bitmap icon) {
        FileOutputStream albumArtOut = null;
        FileOutputStream albumIconOut = null;
        Episode ep = mPodcastDao.getEpisode(Long.valueOf(musicId));
        String albumArtPath = mFileManager.getEpisodeArtPath(ep);
        String albumIconPath = mFileManager.getEpisodeIconPath(ep);
        try {
            // Art is written before the icon. Any exception is printed and stops the remaining
            // writes, so an icon may be missing after an art failure.
            try {
                albumArtOut = new FileOutputStream(albumArtPath);
                art.compress(Bitmap.CompressFormat.JPEG, 80, albumArtOut);
                albumArtOut.close();
                albumIconOut = new FileOutputStream(albumIconPath);
                icon.compress(Bitmap.CompressFormat.JPEG, 80, albumIconOut);
                albumIconOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Closes whichever streams were opened, including after an early exception.
            try {
                if (albumArtOut != null) {
                    albumArtOut.close();
                }
                if (albumIconOut != null) {
                    albumIconOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

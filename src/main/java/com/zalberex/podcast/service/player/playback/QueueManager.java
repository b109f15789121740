/*
 * Keeps the list of queue items being played and the index of the current one, and reports changes
 * to a MetadataUpdateListener. Apart from the empty random queue, queues are rebuilt from a media
 * id through QueueHelper and MusicProvider. Selecting an item by queue id or by skipping therefore
 * also rebuilds the queue around that item's media id. updateMetadata publishes the current item's
 * metadata. When only an icon URI is known, it loads the artwork with Picasso and republishes once
 * the bitmap arrives, if that item is still current.
 */
package com.zalberex.podcast.service.player.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.service.player.model.MusicProvider;
import com.zalberex.podcast.service.player.utils.MediaIDHelper;
import com.zalberex.podcast.service.player.utils.QueueHelper;
import com.zalberex.podcast.util.FileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class QueueManager {
    private static final String TAG = "QueueManager";
    private static final String CUSTOM_METADATA_TRACK_SOURCE = "__SOURCE__";

    private MusicProvider mMusicProvider;
    private MetadataUpdateListener mListener;
    private List<MediaSessionCompat.QueueItem> mPlayingQueue;
    /**
     * setCurrentQueue keeps this index at 0 or above, and readers check it with isIndexPlayable or
     * a range test before use.
     */
    private int mCurrentIndex;
    /**
     * This keeps a strong reference to the latest artwork target. Picasso holds targets only
     * weakly, so without it the target could be collected before the load finishes.
     */
    private Target mArtTarget;
    @Inject
    FileManager mFileManager;

    public QueueManager(MusicProvider musicProvider,
                        MetadataUpdateListener listener) {
        this.mMusicProvider = musicProvider;
        this.mListener = listener;

        // The queue starts as an empty synchronized list with index 0. setCurrentQueue later
        // replaces the list with whatever list it is given.
        this.mPlayingQueue = Collections.synchronizedList(new ArrayList<>());
        this.mCurrentIndex = 0;

        PodcastApplication.component(PodcastApplication.getInstance()).injectQueueManager(this);
    }

    private void setCurrentQueueIndex(int index) {
        if (index >= 0 && index < mPlayingQueue.size()) {
            // Selecting an index rebuilds the queue from that item's media id. The listener then
            // gets the index recomputed by setCurrentQueue, which may differ from the index passed
            // in.
            setQueueFromMusic(mPlayingQueue.get(index).getDescription().getMediaId());
            mListener.onCurrentQueueIndexUpdated(mCurrentIndex);
        }
    }

    void setCurrentQueueItem(long queueId) {
        int index = QueueHelper.getMusicIndexOnQueue(mPlayingQueue, queueId);
        setCurrentQueueIndex(index);
    }

    boolean skipQueuePosition(int amount) {
        // Example: at index 0 with amount -1, the target clamps to 0 and the first item is
        // reselected. At index 4 of a 5-item queue with amount 1, the target is 5, so the method
        // returns false and nothing changes.
        int index = mCurrentIndex + amount;
        if (index < 0) {
            // skip backwards before the first song will keep you on the first song
            index = 0;
        } else if (index >= mPlayingQueue.size()) {
            // skip forwards when in last song is not possible
            return false;
        }
        // An in-range index that QueueHelper judges unplayable is logged and reported as false
        // without moving.
        if (QueueHelper.isIndexPlayable(index, mPlayingQueue)) {
            setCurrentQueueIndex(index);
            return true;
        }

        Log.e(TAG, "Cannot increment queue index by " + amount +
                ". Current=" + mCurrentIndex + " queue length=" + mPlayingQueue.size());
        return false;
    }

    void setRandomQueue() {
        // Replaces the queue with an empty list titled Random at index 0 and tells the listener.
        setCurrentQueue("Random");
    }

    void setQueueFromMusic(String mediaId) {
        Log.d(TAG, "setQueueFromMusic" + mediaId);

        // A null id leaves the queue and metadata untouched.
        if (mediaId == null) {
            return;
        }

        setCurrentQueue(QueueHelper.getQueueTitle(mediaId, mMusicProvider),
                QueueHelper.getPlayingQueue(mediaId, mMusicProvider), mediaId);
        // Metadata is published after every rebuild.
        updateMetadata();
    }

    MediaSessionCompat.QueueItem getCurrentMusic() {
        if (!QueueHelper.isIndexPlayable(mCurrentIndex, mPlayingQueue)) {
            return null;
        }
        return mPlayingQueue.get(mCurrentIndex);
    }

    private void setCurrentQueue(String title) {
        setCurrentQueue(title, new ArrayList<>(), null);
    }

    private void setCurrentQueue(String title, List<MediaSessionCompat.QueueItem> newQueue,
                                 String initialMediaId) {
        mPlayingQueue = newQueue;
        // Any negative index from the lookup is clamped to 0 on the next line, so the first item
        // becomes current.
        mCurrentIndex = initialMediaId != null ? QueueHelper.getMusicIndexOnQueue(mPlayingQueue, initialMediaId) : 0;
        mCurrentIndex = Math.max(mCurrentIndex, 0);
        mListener.onQueueUpdated(title, newQueue);
    }

    void updateMetadata() {
        MediaSessionCompat.QueueItem currentMusic = getCurrentMusic();
        if (currentMusic == null) {
            mListener.onMetadataRetrieveError();
            return;
        }

        final String musicId = MediaIDHelper.extractMusicIDFromMediaID(
                currentMusic.getDescription().getMediaId());
        MediaMetadataCompat metadata = mMusicProvider.getMusic(musicId);
        if (metadata == null) {
            // A current item the provider cannot resolve throws instead of notifying the listener.
            // The error callback above covers only the case with no current item.
            throw new IllegalArgumentException("Invalid musicId " + musicId);
        }
        mListener.onMetadataChanged(metadata);

        // Set the proper album artwork on the media session, so it can be shown in the
        // locked screen and in other places.
        if (metadata.getDescription().getIconBitmap() == null &&
                metadata.getDescription().getIconUri() != null) {
            String albumUri = metadata.getDescription().getIconUri().toString();

            Log.d(TAG, "Bitmap Request: " + albumUri);

            final Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Log.d(TAG, "Downloaded Bitmap Icon");

                    // The 200x200 copy is scaled without filtering and cached alongside the full
                    // bitmap.
                    Bitmap compressedBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);

                    // Update Cache
                    mMusicProvider.updateMusicArt(musicId, bitmap, compressedBitmap);

                    // If we are still playing the same music
                    MediaSessionCompat.QueueItem currentMusic = getCurrentMusic();
                    // The load is asynchronous, so the current item is checked again. Metadata is
                    // republished only if that item is still the one that requested this artwork.
                    if (currentMusic != null) {
                        String currentPlayingId = MediaIDHelper.extractMusicIDFromMediaID(
                                currentMusic.getDescription().getMediaId());
                        if (musicId.equals(currentPlayingId)) {
                            MediaMetadataCompat currentMetadata = mMusicProvider.getMusic(currentPlayingId);
                            if (currentMetadata != null) {
                                mListener.onMetadataChanged(currentMetadata);
                            }
                        }
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    Log.d(TAG, "Bitmap failed");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    Log.d(TAG, "Bitmap prepare");
                }
            };

            final Picasso picasso = Picasso.get();
            // Replacing the field drops the strong reference to the previous target.
            mArtTarget = target;
            picasso.load(albumUri).into(target);
        }
    }

    public interface MetadataUpdateListener {
        void onMetadataChanged(MediaMetadataCompat metadata);

        void onMetadataRetrieveError();

        void onCurrentQueueIndexUpdated(int queueIndex);

        void onQueueUpdated(String title,
                            List<MediaSessionCompat.QueueItem> newQueue);
    }
}

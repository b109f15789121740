/*
 * Builds and searches MediaSession play queues whose item media IDs take the form category|id.
 * getPlayingQueue reads the category prefix and fetches that category's tracks from MusicProvider.
 * convertToQueue then re-prefixes each track and numbers the items from zero. The
 * getMusicIndexOnQueue overloads find an item by its full media ID or by its queue ID.
 */
package com.zalberex.podcast.service.player.utils;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.zalberex.podcast.service.player.model.MusicProvider;

import java.util.ArrayList;
import java.util.List;

public class QueueHelper {
    public static String getQueueTitle(String mediaID, MusicProvider musicProvider) {
        return musicProvider.getTitleForMediaID(mediaID);
    }

    private static List<MediaSessionCompat.QueueItem> convertToQueue(
            Iterable<MediaMetadataCompat> tracks, String hierarchyID) {
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        // The counter is the queue ID, so tracks 7, 9 and 12 under __BY_TOPIC__ become
        // __BY_TOPIC__|7 as 0, __BY_TOPIC__|9 as 1 and __BY_TOPIC__|12 as 2.
        int count = 0;
        for (MediaMetadataCompat track : tracks) {
            // We create a hierarchy-aware mediaID, so we know what the queue is about by looking
            // at the QueueItem media IDs.
            String hierarchyAwareMediaID = MediaIDHelper.createMediaID(
                    track.getDescription().getMediaId(), hierarchyID);

            // Builds a new metadata object from the track with only its media ID replaced.
            MediaMetadataCompat trackCopy = new MediaMetadataCompat.Builder(track)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, hierarchyAwareMediaID)
                    .build();

            // The item index is used as the queueId.
            MediaSessionCompat.QueueItem item = new MediaSessionCompat.QueueItem(
                    trackCopy.getDescription(), count++);
            queue.add(item);
        }
        return queue;
    }

    /**
     * Builds the playing queue for the hierarchy of the given media ID.
     *
     * @param mediaID the hierarchy-aware media ID
     * @param musicProvider the provider used for fetching music.
     * @return the queue items.
     */
    public static List<MediaSessionCompat.QueueItem> getPlayingQueue(String mediaID, MusicProvider musicProvider) {
        // __BY_BEST_OF__|42 gives __BY_BEST_OF__, while an ID without '|' is returned whole.
        String hierarchyID = MediaIDHelper.getHierarchy(mediaID);

        Iterable<MediaMetadataCompat> tracks;

        if (MediaIDHelper.MEDIA_ID_MUSICS_BY_PROFILE.equals(hierarchyID)) {
            tracks = musicProvider.getProfileQueue(mediaID);
        } else if (MediaIDHelper.MEDIA_ID_MUSICS_BY_BEST_OF.equals(hierarchyID)) {
            tracks = musicProvider.getBestOfQueue(mediaID);
        } else if (MediaIDHelper.MEDIA_ID_MUSICS_BY_LISTEN_LATER.equals(hierarchyID)) {
            tracks = musicProvider.getListenLaterQueue(mediaID);
        } else if (MediaIDHelper.MEDIA_ID_MUSICS_BY_TOPIC.equals(hierarchyID)) {
            tracks = musicProvider.getTopicQueue(mediaID);
        } else {
            // Unknown prefixes, including an ID with no separator, get a single-element queue;
            // every provider call receives the full media ID.
            tracks = musicProvider.getSingleElementQueue(mediaID);
        }

        return convertToQueue(tracks, hierarchyID);
    }

    public static boolean isIndexPlayable(int index, List<MediaSessionCompat.QueueItem> queue) {
        // False for a null queue or for an index outside 0..size-1.
        return (queue != null && index >= 0 && index < queue.size());
    }

    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue, String mediaID) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            // Compares full prefixed IDs and returns the first match, or -1; mediaID must be
            // non-null because equals is called on it.
            if (mediaID.equals(item.getDescription().getMediaId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public static int getMusicIndexOnQueue(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        int index = 0;
        for (MediaSessionCompat.QueueItem item : queue) {
            // Returns the position; for queues from convertToQueue the position equals the queue
            // ID.
            if (queueId == item.getQueueId()) {
                return index;
            }
            index++;
        }
        return -1;
    }
}

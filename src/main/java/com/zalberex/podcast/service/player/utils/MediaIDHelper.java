package com.zalberex.podcast.service.player.utils;

import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.service.player.PlayerTask;

/**
 * Builds and splits IDs of the form "<category>|<musicID>". Splitting uses the first '|', so a
 * category must never contain '|', while the music ID may.
 */
public class MediaIDHelper {

    //Main categories
    public static final String MEDIA_ID_MUSICS_BY_PROFILE = "__BY_PROFILE__";
    public static final String MEDIA_ID_MUSICS_BY_BEST_OF = "__BY_BEST_OF__";
    public static final String MEDIA_ID_MUSICS_BY_LISTEN_LATER = "__BY_LISTEN_LATER__";
    static final String MEDIA_ID_MUSICS_BY_TOPIC = "__BY_TOPIC__";
    private static final String MEDIA_ID_MUSICS_BY_UNSUPPORTED = "__BY_UNSUPPORTED__";

    /**
     * Separator between the hierarchy and the music ID
     */
    private static final char LEAF_SEPARATOR = '|';

    public static String getMusicIDForEpisode(Episode episode){
        // The music ID is the episode id as text. For example, id 42 gives "42".
        return String.valueOf(episode.getId());
    }

    public static String createMediaID(Episode episode, PlayerTask.PlayerTaskSource source){
        return createMediaID(getMusicIDForEpisode(episode), source);
    }

    public static String createMediaID(String musicID, PlayerTask.PlayerTaskSource source){
        String hierarchyAwareMediaID = getHierarchyForTaskSource(source);
        return createMediaID(musicID, hierarchyAwareMediaID);
    }
    /**
     * Create a String value that represents a playable or a browsable media.
     *
     * The result has the form &lt;categoryValue&gt;|&lt;mediaID&gt;.
     *
     * @param mediaID specifies the music item
     * @param categoryValue specifies the value by which the music items are grouped
     * @return A hierarchy aware media ID
     */
    public static String createMediaID(String mediaID, String categoryValue) {
        // Arguments are ID first and category second, but the result is reversed. For example,
        // ("42", "__BY_BEST_OF__") gives "__BY_BEST_OF__|42".
        return categoryValue + LEAF_SEPARATOR + mediaID;
    }

    public static String getHierarchyForTaskSource(PlayerTask.PlayerTaskSource taskSource){
        // Sources without a case below fall back to the unsupported category. A null source throws
        // NullPointerException at the switch.
        String hierarchyAwareMediaID = MEDIA_ID_MUSICS_BY_UNSUPPORTED;
        switch (taskSource){
            case TASK_SOURCE_BEST_OF:
                hierarchyAwareMediaID = MediaIDHelper.MEDIA_ID_MUSICS_BY_BEST_OF;
                break;
            case TASK_SOURCE_LISTEN_LATER:
                hierarchyAwareMediaID = MediaIDHelper.MEDIA_ID_MUSICS_BY_LISTEN_LATER;
                break;
            case TASK_SOURCE_PROFILE:
                hierarchyAwareMediaID = MediaIDHelper.MEDIA_ID_MUSICS_BY_PROFILE;
                break;
            case TASK_SOURCE_TOPIC:
                hierarchyAwareMediaID = MediaIDHelper.MEDIA_ID_MUSICS_BY_TOPIC;
                break;
            default:
                break;
        }
        return hierarchyAwareMediaID;
    }

    /**
     * Extracts music ID from mediaID.
     *
     * @param mediaID specifies the music item
     * @return Music ID extracted from the mediaID
     */
    public static String extractMusicIDFromMediaID(String mediaID) {
        // Splits at the first separator, so "A|B|C" yields "B|C". With no separator this returns
        // null, and callers must handle that.
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(pos + 1);
        }
        return null;
    }

    public static String getHierarchy(String mediaID) {
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(0, pos);
        }
        // With no separator the whole ID counts as the hierarchy. For example, "42" returns "42".
        return mediaID;
    }
}

/*
 * A Task for the player that names the episode to act on, the PlayerTaskSource it was issued from
 * and, through the inherited field, the action. toString gives a short log label.
 */
package com.zalberex.podcast.service.player;

import com.zalberex.podcast.data.model.Episode;

public class PlayerTask extends Task {
    public Episode episode;
    PlayerTaskSource taskSource;

    public enum PlayerTaskSource {
        TASK_SOURCE_UNKNOWN, TASK_SOURCE_PLAYER, TASK_SOURCE_PROFILE, TASK_SOURCE_BEST_OF, TASK_SOURCE_SEARCH, TASK_SOURCE_PROFILE_SEARCH, TASK_SOURCE_LISTEN_LATER, TASK_SOURCE_TOPIC, TASK_SOURCE_LISTEN_HISTORY
    }

    public PlayerTask(Episode episode, PlayerTaskSource source, TaskAction action) {
        this.episode = episode;
        this.taskSource = source;
        this.taskAction = action;
    }

    @Override
    public String toString() {
        // Prints "null" when the episode or its index title is missing.
        return String.format("PlayerTask: {radio: %s, taskAction: %s}", episode != null && episode.getIndexTitle() != null ? episode.getIndexTitle() : "null", taskAction);
    }
}

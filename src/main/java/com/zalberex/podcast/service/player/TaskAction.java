/*
 * Kinds of work a Task can ask the player to perform.
 */
package com.zalberex.podcast.service.player;

public enum TaskAction {
    PLAY, PAUSE, STOP, CANCEL, SUSPEND, RECONNECT, DOWNLOAD, REMOVE, FORWARD, BACKWARD, CHECK_DOWNLOADS;
}

/*
 * Base for player tasks; it holds only the requested TaskAction, which subclasses such as
 * PlayerTask set.
 */
package com.zalberex.podcast.service.player;

public abstract class Task {

    public TaskAction taskAction;
}

package com.zalberex.podcast.ui;

/**
 * A section screen that sets up the activity's toolbar itself (ListenSectionFragment).
 */
public interface ToolbarHost {
    void setupToolbar();
}

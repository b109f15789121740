/*
 * Pairs an ImageView with a boolean add flag, both set only by the constructor and returned
 * unchanged by the two getters.
 */
package com.zalberex.podcast.event;

import android.widget.ImageView;

public class PodcastFavoriteEvent {
    protected ImageView imageView;
    protected boolean add;

    public PodcastFavoriteEvent(ImageView imageView, boolean add) {
        this.imageView = imageView;
        this.add = add;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean getIsAdd() {
        return add;
    }
}

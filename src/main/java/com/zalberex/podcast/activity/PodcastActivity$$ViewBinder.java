/*
 * Binds PodcastActivity's logo, description, favorite star and search-episode views on top of the
 * BaseActivity bindings, and clears the same four references on unbind.
 */
package com.zalberex.podcast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalberex.podcast.R;

public class PodcastActivity$$ViewBinder<T extends PodcastActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // Base fields bind first. If a required view is missing from the layout, findRequiredView
        // fails instead of leaving the field null.
        super.bind(finder, target, source);

        target.mLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.podcast_image,
                "field 'mLogo'"), R.id.podcast_image, "field 'mLogo'");
        target.mDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.podcast_description,
                "field 'mDescription'"), R.id.podcast_description, "field 'mDescription'");
        target.mFavoriteBtnImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.podcast_favorite,
                "field 'mFavoriteBtnImg'"), R.id.podcast_favorite, "field 'mFavoriteBtnImg'");
        // mSearchEpisode is declared as a plain View, so the found view is assigned without a
        // castView type check.
        target.mSearchEpisode = (View) finder.findRequiredView(source, R.id.podcast_search_episode,
                "field 'mSearchEpisode'");
    }

    @Override
    public void unbind(T target) {

        super.unbind(target);

        // unbind nulls every field that bind set, keeping the two lists in step.
        target.mLogo = null;
        target.mDescription = null;
        target.mFavoriteBtnImg = null;
        target.mSearchEpisode = null;
    }
}

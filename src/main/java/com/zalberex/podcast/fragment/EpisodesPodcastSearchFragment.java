/*
 * Episode search variant that shows rows in the date style and reads its own native ad flag and ad
 * unit id from remote config. Querying and handling results are inherited unchanged.
 */
package com.zalberex.podcast.fragment;

import com.zalberex.podcast.view.EpisodeItemView;

public class EpisodesPodcastSearchFragment extends EpisodesSearchFragment {

    @Override
    EpisodeItemView.ViewType getViewType() {
        return EpisodeItemView.ViewType.DATE_TYPE;
    }

    @Override
    boolean nativeAdEnabled() {
        return mFirebaseRemoteConfig.getBoolean("show_podcast_episode_search_native");
    }

    @Override
    String getNativeAdId() {
        return mFirebaseRemoteConfig.getString("podcast_episode_search_native_adunit_id_advanced");
    }
}

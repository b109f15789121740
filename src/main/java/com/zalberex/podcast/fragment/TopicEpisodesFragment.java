/*
 * Lists episodes from a search limited to one subtopic's genres, built on EpisodesSearchFragment.
 * newInstance puts the subtopic id into the arguments, and onCreate injects the TopicDao and loads
 * the Subtopic. showEpisodes later starts a SearchJob with the shared query, a paging offset and
 * that subtopic's genre and excluded-genre lists. Native ads are switched on and identified
 * through Firebase Remote Config keys, and playPodcast starts PlayerService in the foreground
 * tagged with the topic source.
 */
package com.zalberex.podcast.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.api.job.SearchJob;
import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.view.EpisodeItemView;

import javax.inject.Inject;

public class TopicEpisodesFragment extends EpisodesSearchFragment {

  public static final String ARG_SUBTOPIC_ID = "subtopic_id";

    Subtopic mSubtopic;

  @Inject
  TopicDao mTopicDao;

  public static TopicEpisodesFragment newInstance(long subtopicId) {

    Bundle args = new Bundle();
        args.putLong(ARG_SUBTOPIC_ID, subtopicId);

    TopicEpisodesFragment fragment = new TopicEpisodesFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PodcastApplication.component(getActivity()).injectFragment(this);

    // Injection above must come first, since mTopicDao is used here. An id of 0 means no subtopic:
    // mSubtopic stays null and showEpisodes passes null genre lists.
    long subtopicId = getArguments().getLong(ARG_SUBTOPIC_ID, 0L);
    if(subtopicId!=0L){
            mSubtopic = mTopicDao.getSubtopic(subtopicId);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no item animator, list updates show without item animations.
    this.mEpisodesList.setItemAnimator(null);
  }

  @Override
  EpisodeItemView.ViewType getViewType() {
    return EpisodeItemView.ViewType.SEARCH_TYPE;
  }

  @Override
  boolean nativeAdEnabled() {
    return mFirebaseRemoteConfig.getBoolean("show_topic_episodes_native");
  }

  @Override
  String getNativeAdId() {
    return mFirebaseRemoteConfig.getString("topic_episodes_native_adunit_id_advanced");
  }

  @Override
  void playPodcast(Episode podcast) {
    Intent intent = PlayerService.getPlayerIntent(getActivity(), podcast, PlayerTask.PlayerTaskSource.TASK_SOURCE_TOPIC);
    ContextCompat.startForegroundService(getContext(), intent);

  }

  @Override
  void showEpisodes(boolean clear) {
    int episodesSize = mEpisodes != null ? mEpisodes.size() : 0;
    // clear restarts paging at 0; otherwise the offset is the count already loaded, so with 20
    // episodes shown the next page starts at 20.
    int offset = clear ? 0 : episodesSize;
    PodcastApplication.getInstance().getJobManager()
            .addJobInBackground(new SearchJob(this.getActivity(), this.mQuery, SearchJob.OBJECT_EPISODE,
                    offset, mSubtopic != null ? mSubtopic.getGenres() : null,
                    mSubtopic != null ? mSubtopic.getExcludedGenres() : null));
  }

  @Override
  public void showPlaceholder() {
    // Do nothing
  }
}

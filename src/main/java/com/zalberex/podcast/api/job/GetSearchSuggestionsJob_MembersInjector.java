/*
 * Sets the @Inject TopicDao field of GetSearchSuggestionsJob. Each injectMembers call draws one
 * DAO from the provider and passes it to the static setter. That setter assigns the
 * package-private field directly, which is why the field is not private.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.TopicDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetSearchSuggestionsJob_MembersInjector
    implements MembersInjector<GetSearchSuggestionsJob> {
  private final Provider<TopicDao> mTopicDaoProvider;

  private GetSearchSuggestionsJob_MembersInjector(Provider<TopicDao> mTopicDaoProvider) {
    this.mTopicDaoProvider = mTopicDaoProvider;
  }

  @Override
  public void injectMembers(GetSearchSuggestionsJob instance) {
    injectMTopicDao(instance, mTopicDaoProvider.get());
  }

  public static MembersInjector<GetSearchSuggestionsJob> create(
      Provider<TopicDao> mTopicDaoProvider) {
    return new GetSearchSuggestionsJob_MembersInjector(mTopicDaoProvider);
  }

  public static void injectMTopicDao(GetSearchSuggestionsJob instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }
}

/*
 * Sets the @Inject TopicDao field of GetTopicsJob. injectMembers draws one DAO per call from the
 * provider and passes it to the static setter, which assigns the package-private field directly.
 */
package com.zalberex.podcast.api.job;

import com.zalberex.podcast.data.dao.TopicDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GetTopicsJob_MembersInjector implements MembersInjector<GetTopicsJob> {
  private final Provider<TopicDao> mTopicDaoProvider;

  private GetTopicsJob_MembersInjector(Provider<TopicDao> mTopicDaoProvider) {
    this.mTopicDaoProvider = mTopicDaoProvider;
  }

  @Override
  public void injectMembers(GetTopicsJob instance) {
    injectMTopicDao(instance, mTopicDaoProvider.get());
  }

  public static MembersInjector<GetTopicsJob> create(Provider<TopicDao> mTopicDaoProvider) {
    return new GetTopicsJob_MembersInjector(mTopicDaoProvider);
  }

  public static void injectMTopicDao(GetTopicsJob instance, TopicDao mTopicDao) {
    instance.mTopicDao = mTopicDao;
  }
}

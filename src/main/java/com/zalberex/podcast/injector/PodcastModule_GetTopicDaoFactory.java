/*
 * Supplies a TopicDao that the module derives from a PodcastDatabase. get() first resolves the
 * database through its provider. It then passes the database to the static getTopicDao, which
 * calls the module and throws through checkNotNullFromProvides if the module returns null.
 */
package com.zalberex.podcast.injector;

import com.zalberex.podcast.data.dao.TopicDao;
import com.zalberex.podcast.data.db.PodcastDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PodcastModule_GetTopicDaoFactory implements Factory<TopicDao> {
  private final PodcastModule module;

  private final Provider<PodcastDatabase> databaseProvider;

  private PodcastModule_GetTopicDaoFactory(PodcastModule module,
      Provider<PodcastDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TopicDao get() {
    return getTopicDao(module, databaseProvider.get());
  }

  public static PodcastModule_GetTopicDaoFactory create(PodcastModule module,
      Provider<PodcastDatabase> databaseProvider) {
    return new PodcastModule_GetTopicDaoFactory(module, databaseProvider);
  }

  public static TopicDao getTopicDao(PodcastModule instance, PodcastDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.getTopicDao(database));
  }
}

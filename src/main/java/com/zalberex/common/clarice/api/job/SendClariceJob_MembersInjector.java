/*
 * Sets the ClariceEventDao field of a SendClariceJob from a provider. create wraps the provider,
 * and injectMembers asks the provider for a DAO on every call, so the provider decides whether
 * jobs share one instance.
 */
package com.zalberex.common.clarice.api.job;

import com.zalberex.common.clarice.db.dao.ClariceEventDao;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SendClariceJob_MembersInjector implements MembersInjector<SendClariceJob> {
  private final Provider<ClariceEventDao> mClariceDaoProvider;

  private SendClariceJob_MembersInjector(Provider<ClariceEventDao> mClariceDaoProvider) {
    this.mClariceDaoProvider = mClariceDaoProvider;
  }

  @Override
  public void injectMembers(SendClariceJob instance) {
    injectMClariceDao(instance, mClariceDaoProvider.get());
  }

  public static MembersInjector<SendClariceJob> create(Provider<ClariceEventDao> mClariceDaoProvider) {
    return new SendClariceJob_MembersInjector(mClariceDaoProvider);
  }

  /**
   * Static form for callers that already hold a DAO.
   */
  public static void injectMClariceDao(SendClariceJob instance, ClariceEventDao mClariceDao) {
    instance.mClariceDao = mClariceDao;
  }
}

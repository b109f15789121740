/*
 * Lets common code ask the application's component to inject a SendClariceJob.
 */
package com.zalberex.common.dagger;

import com.zalberex.common.clarice.api.job.SendClariceJob;

public interface CommonDaggerInjector {

    void injectJob(SendClariceJob sendClariceJob);

}

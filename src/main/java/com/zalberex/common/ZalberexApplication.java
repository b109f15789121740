package com.zalberex.common;

import android.app.Application;

import com.zalberex.common.dagger.CommonDaggerInjector;

/**
 * Base application of the apps that share the common code: it hands that code the user's cohort
 * and the injector for its jobs.
 */
public abstract class ZalberexApplication extends Application {

    public abstract String getCohort();

    public abstract CommonDaggerInjector getInjector();
}

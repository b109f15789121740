// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client is not served). There is
// no experiment server: every user gets no variant.
package com.amplitude.experiment;

import android.app.Application;

public class Experiment {
    public static ExperimentClient initializeWithAmplitudeAnalytics(Application application, String apiKey, ExperimentConfig config) {
        return new ExperimentClient();
    }
}

// Stand-in for Amplitude Experiment's client (com.amplitude:experiment-android-client is not served).
// Without an experiment server, a fetch assigns nothing and every flag has an empty variant.
package com.amplitude.experiment;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ExperimentClient {

    public Future<ExperimentClient> fetch(ExperimentUser user) {
        return CompletableFuture.completedFuture(this);
    }

    public Variant variant(String key) {
        return new Variant(null);
    }
}

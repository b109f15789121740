// Stand-in for Amplitude Experiment's client settings (com.amplitude:experiment-android-client is not served).
package com.amplitude.experiment;

public class ExperimentConfig {
}

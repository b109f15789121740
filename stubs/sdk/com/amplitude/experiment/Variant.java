// Stand-in for Amplitude Experiment's variant (com.amplitude:experiment-android-client is not served).
package com.amplitude.experiment;

public class Variant {
    public final String value;

    public Variant(String value) {
        this.value = value;
    }
}

// Stand-in for Amplitude Experiment's user (com.amplitude:experiment-android-client is not served).
package com.amplitude.experiment;

/**
 * Holds only device and user ids; Amplitude's user also carries user properties.
 */
public class ExperimentUser {
    public final String deviceId;
    public final String userId;

    private ExperimentUser(String deviceId, String userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }

    public static class Builder {
        private String deviceId;
        private String userId;

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public ExperimentUser build() {
            return new ExperimentUser(deviceId, userId);
        }
    }
}

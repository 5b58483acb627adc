package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads), which is not served. Holds the
 * test devices given to its Builder.
 */
public class AdRequest {

    final Set<String> testDevices;

    AdRequest(Builder builder) {
        testDevices = new HashSet<>(builder.testDevices);
    }

    public static final class Builder {
        final Set<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

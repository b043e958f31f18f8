package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdMob's ad request. */
public class AdRequest {
    public final List<String> testDeviceIds = new ArrayList<>();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addTestDevice(String testDeviceId) {
            request.testDeviceIds.add(testDeviceId);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

// Stand-in for the Google Mobile Ads request and its builder; nothing is requested from a network.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        /**
         * The id is ignored here; the real builder records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

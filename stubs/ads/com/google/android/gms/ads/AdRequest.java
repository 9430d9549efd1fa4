// Stand-in for Google Mobile Ads, which is not served here: what an ad load asks for. There is no
// ad server to tell of test devices.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

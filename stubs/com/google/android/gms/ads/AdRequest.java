// Stand-in for the mobile ads SDK, which is not rebuilt here: with no ad network, requests are
// taken and no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for Google Mobile Ads' AdRequest: a request for one ad (the game adds no targeting).
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

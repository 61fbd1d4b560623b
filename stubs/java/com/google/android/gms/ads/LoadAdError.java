// Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load (never made: ads always load here).
package com.google.android.gms.ads;

public final class LoadAdError {
    private LoadAdError() {
    }
}

// Stand-in for Google Mobile Ads' InitializationStatus: the (empty) state of the ad networks after initialisation.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

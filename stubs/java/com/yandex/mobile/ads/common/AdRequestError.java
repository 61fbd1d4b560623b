// Stand-in for Yandex Mobile Ads' AdRequestError: why an ad failed to load (the stand-in always loads).
package com.yandex.mobile.ads.common;

public class AdRequestError {
}

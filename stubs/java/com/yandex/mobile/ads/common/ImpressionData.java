// Stand-in for Yandex Mobile Ads' ImpressionData: details of a counted impression (never reported here).
package com.yandex.mobile.ads.common;

public class ImpressionData {
}

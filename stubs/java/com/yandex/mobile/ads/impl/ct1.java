// Stand-in for an internal Yandex Mobile Ads class that the project's ll1 constructs (no members used).
package com.yandex.mobile.ads.impl;

public class ct1 {
    public ct1() {
    }
}

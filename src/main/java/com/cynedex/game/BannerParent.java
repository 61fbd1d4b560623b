/*
 * Exposes one float value from a host object through getPercent.
 */
package com.cynedex.game;

public interface BannerParent {
    float getPercent();
}

/*
 * Declares one callback, showAds, used to request that ads be shown or hidden.
 */
package com.obvoza.stock;

public interface IActivityRequestHandler {
    void showAds(boolean show);
}

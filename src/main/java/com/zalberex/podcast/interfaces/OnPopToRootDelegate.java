/*
 * Single-method callback contract, onPopToRoot, with no arguments or result.
 */
package com.zalberex.podcast.interfaces;

public interface OnPopToRootDelegate {
    void onPopToRoot();
}

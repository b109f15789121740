/*
 * Single-method callback contract, onDeselected, with no arguments or result.
 */
package com.zalberex.podcast.interfaces;

public interface OnDeselectedDelegate {
    void onDeselected();
}

/*
 * Single-method callback contract, onReselected, with no arguments or result.
 */
package com.zalberex.podcast.interfaces;

public interface OnReselectedDelegate {
    void onReselected();
}

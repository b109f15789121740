/*
 * Single-method contract: onBackPressedIntercept, returning a boolean to its caller.
 */
package com.zalberex.podcast.interfaces;

public interface OnBackPressedDelegate {
    boolean onBackPressedIntercept();
}

/*
 * Banner adapter lifecycle: init with the ad view before calling load, show, pause, resume or
 * destroy.
 */
package com.zalberex.podcast.ads;

import android.content.Context;
import android.view.View;

public interface IAdAdapter {
    void init(View adView);
    void load(Context ctx);
    void show(boolean show);
    void destroy();
    void pause();
    void resume();
}

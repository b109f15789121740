/*
 * Contract for items that supply an app URI, a web URI and a title.
 */
package com.zalberex.podcast.service.indexer;

import android.net.Uri;

public interface IndexerObject {
    Uri getIndexAppUri();
    Uri getIndexWebUri();
    String getIndexTitle();
}

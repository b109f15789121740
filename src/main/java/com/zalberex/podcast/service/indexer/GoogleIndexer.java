/*
 * Wraps a Google Play services client with the App Indexing API to record when a listen action on
 * an IndexerObject starts and ends. The constructor builds the client and asks it to connect.
 * indexStart and indexStop each build a schema.org ListenAction from the object's title and URIs
 * and send it through the client. Both methods act only while the client reports itself connected,
 * and their outcome is only logged from an asynchronous callback.
 */
package com.zalberex.podcast.service.indexer;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

@Deprecated
public class GoogleIndexer {

  private static final String TAG = GoogleIndexer.class.getName();
  /**
   * Shared by indexStart and indexStop; created and told to connect once, in the constructor.
   */
  private GoogleApiClient mGoogleIndexer;

  public GoogleIndexer(Context context) {

    mGoogleIndexer = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();

    mGoogleIndexer.connect();
    Log.d(TAG, "App Indexing connect API");
  }

  public void indexStart(final IndexerObject indexerObject) {
    // A null object has nothing to index, so the method returns before touching the client.
    if (indexerObject == null) {
      return;
    }

    // While the client is not connected the start is dropped silently, with no queue or retry.
    if(mGoogleIndexer.isConnected()) {
      Log.d(TAG, "App Indexing start API: index: " + indexerObject.getIndexTitle());
      final String iTitle = indexerObject.getIndexTitle();
      final Uri aUri = indexerObject.getIndexAppUri();
      Action action = Action.newAction(
          "http://schema.org/ListenAction",
          iTitle,
          indexerObject.getIndexWebUri(),
          aUri
      );
      // Call the App Indexing API start method.
      PendingResult<Status> result = AppIndex.AppIndexApi.start(mGoogleIndexer, action);

      // The callback runs later and only logs the outcome; the caller gets no result back.
      result.setResultCallback(new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
          if (status.isSuccess()) {
            Log.d(TAG, "App Indexing start API: Recorded recipe " + indexerObject.getIndexTitle() + " view successfully.");
          } else {
            Log.e(TAG, "App Indexing start API: There was an error recording the recipe view."+ status.toString());
          }
        }
      });
    }
  }

  public void indexStop(final IndexerObject indexerObject) {
    if (indexerObject == null) {
      return;
    }

    final String iTitle = indexerObject.getIndexTitle();
    final Uri aUri = indexerObject.getIndexAppUri();

    // This check works like the one in indexStart, so a stop can still go out when no start was
    // recorded.
    if(mGoogleIndexer.isConnected()) {

      Log.d(TAG, "App Indexing stop API: index: " + indexerObject.getIndexTitle());

      // The end action keeps the type, title and app URI used by indexStart but passes null for
      // the web URI.
      final Action action = Action.newAction(
          "http://schema.org/ListenAction",
          iTitle,
          null,
          aUri
      );
    // Call the App Indexing API end method.
      PendingResult<Status>  result=AppIndex.AppIndexApi.end(mGoogleIndexer, action);
      // As in indexStart, the result is logged and nothing else.
      result.setResultCallback(new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
          if (status.isSuccess()) {
            Log.d(TAG, "App Indexing stop API: Recorded recipe " + indexerObject.getIndexTitle() + " view end successfully.");
          } else {
            Log.e(TAG, "App Indexing stop API: There was an error recording the recipe view."+ status.toString());
          }
        }
      });

    }
  }
}

/*
 * Handles push intents one at a time on the IntentService worker thread. After initialising
 * Bridge, it clears shown notifications when no user identity is stored or when the intent's
 * action asks for removal. Otherwise it builds a PushNotification from the extras and shows it
 * only when its receiver is intercom_sdk and the app is backgrounded. Each non-null intent is then
 * passed to GcmBroadcastReceiver.completeWakefulIntent.
 */
package io.intercom.android.sdk.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.gcm.a_2;

import io.intercom.android.sdk.Bridge;
import io.intercom.android.sdk.lifecycles.Lifecycles;
import io.intercom.android.sdk.logger.IntercomLogger;
import io.intercom.android.sdk.models.PushNotification;

public class GcmIntentService extends IntentService {
    private static final String TAG = "GcmIntentService";
    private GcmNotificationManager gcmNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built in onCreate so it exists before any onHandleIntent call; it holds the
        // notifications that addNotification collects and getNotifications reports.
        gcmNotificationManager = new GcmNotificationManager((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Must run before the identity check, which reads Bridge.getIdentityStore().
        Bridge.init(getApplication());

        if (!Bridge.getIdentityStore().userIdentityExists()) {
            // Without a user, leftover notifications are cleared and the intent's payload is never
            // read.
            removeAllNotifications();

            IntercomLogger.INFO("Can't create GCM message we have no user identity. This" +
                    " can be caused by messages being sent to a logged out user.");
        } else if (intent != null) {
            final String messageType = intent.getAction();
            if ("intercom_sdk_remove_notification".equals(messageType)) {
                // Only the log line depends on there being notifications; removal runs either way.
                if (!gcmNotificationManager.getNotifications().isEmpty()) {
                    IntercomLogger.INFO("Removing Intercom GCM messages.");
                }
                removeAllNotifications();
            } else {
                final Bundle extras = intent.getExtras();
                if (extras == null || extras.isEmpty()) {
                    IntercomLogger.ERROR("The GCM intent contained no data");
                } else {
                    IntercomLogger.INTERNAL(GcmIntentService.TAG, "Notification Data Json :" + extras.getString("message"));
                    final PushNotification pushNotification = new PushNotification(extras);
                    // An empty receiver is rejected the same as any other value that isn't
                    // intercom_sdk.
                    boolean isIntercomNotification = !pushNotification.getReceiver().isEmpty() && pushNotification.getReceiver().equals("intercom_sdk");
                    if (isIntercomNotification) {
                        // Pushes arriving in the foreground are dropped, not kept, so they never
                        // reach the notification bar later.
                        if (Lifecycles.isAppBackgrounded()) {
                            gcmNotificationManager.addNotification(pushNotification);
                            gcmNotificationManager.createNotification(a_2.a(this).a(intent), this);
                        } else {
                            IntercomLogger.INFO("Intercom message received but not displayed in notification bar. This happened because the host app was in the foreground.");
                        }
                    } else {
                        IntercomLogger.INFO("This is not a Intercom GCM message");
                    }
                }
            }
        } else {
            IntercomLogger.WARNING("The intent sent to the GCMIntentService was null, we were not able to create your GCM Notification");
        }

        // Reached after every branch, so the receiver is told the intent is finished even when
        // nothing was shown.
        completeWakeLock(intent);
    }

    private void removeAllNotifications() {
        gcmNotificationManager.killNotifications();
    }

    private void completeWakeLock(Intent intent) {
        if (intent != null) {
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}

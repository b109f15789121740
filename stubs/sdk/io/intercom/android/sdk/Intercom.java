// Stand-in for the Intercom SDK (the served one throws at start with the app's placeholder key, and
// its messenger needs an older Compose). There is no Intercom service: the client keeps the user it
// was told about, and the composer it opens is counted, not shown.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class Intercom {

    private static Intercom client;

    private String userId;
    private final Map<String, Object> attributes = new HashMap<>();
    private int composersOpened;

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
    }

    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize must be called first");
        }
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
    }

    public synchronized void updateUser(UserAttributes userAttributes) {
        attributes.putAll(userAttributes.getCustomAttributes());
    }

    public synchronized void displayMessageComposer() {
        composersOpened++;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized Map<String, Object> getCustomAttributes() {
        return new HashMap<>(attributes);
    }

    public synchronized int getComposersOpened() {
        return composersOpened;
    }
}

// Stand-in for the Singular SDK (not served): receives the link that opened the app.
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}

package com.zalberex.common.clarice;

/**
 * The namespace of a tracking event. The code is what is stored in the event's namespace column
 * and sent with it; toString gives the code too, so a query that binds the enum matches the
 * stored column.
 */
public enum NamespaceEnum {
    PAGEVIEW("pageview"),
    UI_EVENT("ui_event"),
    DOWNLOAD("download"),
    TUNEIN("tunein"),
    REVIEW("review"),
    SEARCH("search"),
    ONBOARDING("onboarding"),
    FAVORITE("favorite"),
    SHARE("share"),
    LISTEN_LATER("listen_later"),
    NATIVE_APP_LIFECYCLE("native_app_lifecycle");

    public final String code;

    NamespaceEnum(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}

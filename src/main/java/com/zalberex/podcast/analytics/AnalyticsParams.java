/*
 * Holds the fixed string values passed to the analytics layer, grouped by role: page names, event
 * names, categories, labels, actions, a further set of grid and source labels, and one property
 * key. Every field declared in an interface is implicitly public, static and final, and each one
 * here is a compile-time constant, so code that reads it gets the literal copied in at compile
 * time; changing a value therefore needs those callers recompiled. Several constants in different
 * groups share a value, so the string alone does not say which group it came from.
 */
package com.zalberex.podcast.analytics;

public interface AnalyticsParams {

    //Page name
    String PAGE_FAVORITE = "favorite";
    String PAGE_POPULAR = "popular";
    String PAGE_LISTEN_LATER = "later";
    String PAGE_PODCAST_ALL = "podcast/all";
    String PAGE_PODCAST_BEST = "podcast/best";
    String PAGE_TOPICS = "topics";

    //Event name
    String EVENT_TAP_LISTENING_HISTORY = "tap_listening_history";
    /**
     * Event names use underscores, while the categories, labels and actions below mostly use
     * hyphens; the value sent is exactly this text, so mixing the separators yields a different
     * string.
     */
    String EVENT_TAP_APP_INFORMATION = "tap_app_information";
    /**
     * Shortens listening history to lh in the value, unlike EVENT_TAP_LISTENING_HISTORY above.
     */
    String EVENT_TAP_LISTENING_HISTORY_SEE_FEATURES = "tap_lh_see_features";
    String EVENT_TAP_LISTENING_HISTORY_SUBSCRIBE = "tap_lh_subscribe";
    String EVENT_NOTIFICATION_RECEIVED = "push_notification_received";
    String EVENT_NOTIFICATION_OPEN = "push_notification_open";
    String EVENT_NOTIFICATION_PERMISSION_GRANTED = "push_notification_granted";
    String EVENT_NOTIFICATION_PERMISSION_NOT_GRANTED = "push_notification_not_granted";

    //Category
    String CATEGORY_ADS = "ads";
    String CATEGORY_PLAYER = "player";
    String CATEGORY_LISTEN_LATER = "listen-later";
    String CATEGORY_LIFE_CYCLE = "native-app-lifecycle";
    String CATEGORY_SEARCH = "search";
    String CATEGORY_SHARE="share";
    String CATEGORY_SEARCH_WITHIN_SHOW = "search-within-show";
    String CATEGORY_SEARCH_SUGGESTION = "search-suggestion";
    String CATEGORY_BEST_OF = "best-of";
    /**
     * Same value as PAGE_FAVORITE and ACTION_FAVORITE, so only the slot it is passed in tells
     * these apart.
     */
    String CATEGORY_FAVORITE = "favorite";
    String CATEGORY_TOPIC = "topic";
    String CATEGORY_TOPIC_KEYWORD = "topic-keyword";
    String CATEGORY_ONBOARDING = "onboarding";
    String CATEGORY_RATE = "irate";
    String CATEGORY_TUNEIN = "tunein";
    String CATEGORY_LISTENING_HISTORY = "listening_history";
    String CATEGORY_TAPSTREAM_ONBOARDING = "tapstream-onboarding";

    //Label
    String LABEL_SHOW = "show";
    String LABEL_EPISODE = "episode";
    String LABEL_EPISODE_SEARCH = "episode-search";
    /**
     * Identical to LABEL_SRC_EP_PROFILE further down; the two can be swapped without changing any
     * output.
     */
    String LABEL_EPISODE_PROFILE = "episode-profile";
    String LABEL_PLAYER = "player";
    String LABEL_PROFILE = "profile";
    String LABEL_SEARCH = "search";
    String LABEL_LISTEN_LATER = "listen-later";
    String LABEL_SNACK_BAR = "snack-bar";
    String LABEL_HOME = "home";
    String LABEL_PLAYING_BAR = "playing-bar";
    String LABEL_NOTIFICATION = "notification";
    String LABEL_PROFILE_STAR = "profile-star";
    String LABEL_SEARCH_STAR = "search-star";
    String LABEL_SUBTOPIC = "subtopic";
    String LABEL_SEE_FEATURES = "see_features";
    String LABEL_NATIVE_AD = "native-ad";
    String LABEL_INTERSTITIAL = "interstitial";
    String LABEL_SUBSCRIBE = "subscribe";
    String LABEL_TAB_SHOW = "tab-show";

    //Action
    String ACTION_STATE_CHANGE = "state-change";
    String ACTION_PLAY = "play";
    String ACTION_PLAYTING_HEARTBEAT = "playing-heartbeat";
    String ACTION_TAP_EPISODE = "tap-episode";
    String ACTION_TAP_SHOW = "tap-show";
    String ACTION_SHARE_PODCAST = "share-podcast";
    String ACTION_SHARE_EPISODE = "share-episode";
    String ACTION_STOP = "stop";
    String ACTION_TAP = "tap";
    String ACTION_VIEW = "view";
    String ACTION_SEARCH = "search";
    String ACTION_SEARCH_PODCAST = "search-podcast";
    String ACTION_SEARCH_EPISODE = "search-episode";
    String ACTION_FAVORITE = "favorite";
    String ACTION_UNFAVORITE = "unfavorite";
    String ACTION_RATE_A_ATTEMP = "user-attempt-rating";
    String ACTION_RATE_A_REMIND = "user-request-reminder";
    String ACTION_RATE_A_DECLINE = "user-decline";
    String ACTION_RATE_A_PROMPT = "prompt";
    String ACTION_TOPIC_TAB_DISPLAYED = "tab-displayed";
    /**
     * The only value here that begins with an uppercase letter; Java string equality is
     * case-sensitive, so it differs from install.
     */
    String ACTION_INSTALL = "Install";
    String ACTION_LISTEN_LATER_ADDED = "listen-later-added";
    String ACTION_INSTALL_LINK = "install-link";
    String ACTION_OPEN_LINK = "open-link";
    String ACTION_ADDED = "added";
    String ACTION_REMOVED = "removed";

    /**
     * These constants have no group prefix and use underscores, matching the event-name style
     * above rather than the hyphenated labels.
     */
    String VIEWED_MY_PODCASTS = "viewed_my_podcasts";
    String VIEWED_GRID_SEARCH = "viewed_grid_search";
    String VIEWED_GRID = "viewed_grid";
    String TAP_MORE_INFO_GRID = "tap_more_info_grid";
    String TAP_CONTINUE_GRID = "tap_continue_grid";
    String FAVORITE_GRID = "favorite_grid";
    String CURRENT_MUSIC_NULL = "current_music_null";
    /**
     * LABEL_SRC_ values include listen-later and topics, which repeat CATEGORY_LISTEN_LATER,
     * LABEL_LISTEN_LATER and PAGE_TOPICS.
     */
    String LABEL_SRC_EPISODE_VIEW_CELL = "episode-view-cell";
    String LABEL_SRC_EP_PROFILE = "episode-profile";
    String LABEL_SRC_MEDIA_BUTTON_PAUSE = "media-button-pause";
    String LABEL_SRC_MEDIA_BUTTON_PLAY = "media-button-play";
    String LABEL_SRC_PLAYER_CONTROL_VIEW = "player-control-view";
    String LABEL_SRC_FULL_SCREEN_PLAYER = "full-screen-player";
    String LABEL_SRC_PLAYER_BAR = "player-bar";
    String LABEL_SRC_LISTEN_LATER = "listen-later";
    String LABEL_SRC_HEADPHONE_UNPLUG = "headphone-unplug";
    String LABEL_SRC_TOPICS = "topics";

    String PROPERTY_DEVICE_ID = "device_id";
}

/*
 * Runs the app's main screen, which has four tab sections (home, my podcasts, search, premium)
 * kept in stacked containers and switched by showing one and hiding the rest from the bottom
 * navigation bar. showSection sets the shared mCurrentFragment and mCurrentNavController, and
 * back, up, reselect, deselect, deep links and bus events all act through that pair or through the
 * child fragment matching the controller's current destination. Calls happen in a set order:
 * onCreate injects dependencies, sets the layout (which resolves the section fragments), hooks the
 * keyboard and starts the Play update check. The first onPostResume then sets up the bar, picks
 * the starting tab from the intent action and handles any pending deep link. A favorite event
 * plays a star animation toward the My Podcasts tab, and subscription callbacks show or hide the
 * Premium tab.
 */
package com.zalberex.podcast.activity;

import static com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalberex.common.analytics.AmplitudeTracker;
import com.zalberex.common.deeplink.DeepLinkType;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.data.PodcastPreference;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.deeplink.DeepLinkData;
import com.zalberex.podcast.event.GoToPodcastEvent;
import com.zalberex.podcast.event.ListenLaterShowEvent;
import com.zalberex.podcast.event.MyPodcastTabSelected;
import com.zalberex.podcast.event.PodcastFavoriteEvent;
import com.zalberex.podcast.features.mypodcasts.MyPodcastsFragment;
import com.zalberex.podcast.interfaces.OnBackPressedDelegate;
import com.zalberex.podcast.interfaces.OnDeselectedDelegate;
import com.zalberex.podcast.interfaces.OnPopToRootDelegate;
import com.zalberex.podcast.interfaces.OnReselectedDelegate;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.subscription.analytics.ISubscriptionAnalytics;
import com.zalberex.podcast.subscription.manager.ISubscriptionManager;
import com.zalberex.podcast.subscription.view.ISubscriptionActivity;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModel;
import com.zalberex.podcast.subscription.view.ISubscriptionViewModelDelegate;
import com.zalberex.podcast.util.FileManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts both as the activity the subscription screens are hosted in and as the delegate the
 * subscription view model reports activation changes to; the delegate link is set in onCreate and
 * cleared in onDestroy.
 */
public class HomeActivity extends BaseActivity implements ISubscriptionActivity, ISubscriptionViewModelDelegate {

    /**
     * Section codes passed to showSection; each picks which of the four containers stays visible
     * and which section fragment becomes mCurrentFragment, and initBottomBar maps each bar item to
     * one of them.
     */
    public static final int SECTION_HOME = 0;
    public static final int SECTION_MY_PODCASTS = 1;
    public static final int SECTION_SEARCH = 2;
    public static final int SECTION_PREMIUM = 3;

    /**
     * Intent actions read only on the first tab setup in onPostResume: search opens the search
     * tab, listen-later opens My Podcasts and its Listen Later view, and any other or null action
     * opens Home.
     */
    public static final String INTENT_SEARCH_ACTION = "search";
    public static final String INTENT_LISTEN_LATER_ACTION = "listen-later";

    /**
     * Set on the first onPostResume; guards the one-time bar setup, and lets onResume notify the
     * current fragment of reselection only once a section has been shown.
     */
    private boolean mTabsInitialized = false;

    /**
     * Stacked section containers; after each showSection exactly one of the four is VISIBLE and
     * the others are GONE.
     */
    @BindView(R.id.section_home_wrapper)
    FrameLayout mHomeContainer;
    @BindView(R.id.section_my_podcasts_wrapper)
    FrameLayout mMyPodcastsContainer;
    @BindView(R.id.section_search_wrapper)
    FrameLayout mSearchContainer;
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationView mBottomBar;
    @BindView(R.id.section_premium_wrapper)
    FrameLayout mPremiumContainer;
    /**
     * Wraps the bottom bar; the keyboard listener hides and shows this holder rather than the bar
     * itself.
     */
    @BindView(R.id.main_bottom_bar_holder)
    LinearLayout mBottomBarHolder;

    @Inject
    IDownloadManager mDownloadManager;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    FileManager mFileManager;

    @Inject
    PodcastPreference mPodcastPreference;

    @Inject
    ISubscriptionManager mSubscriptionManager;
    @Inject
    ISubscriptionViewModel mSubscriptionViewModel;
    @Inject
    PodcastDao mPodcastDao;
    @Inject
    ISubscriptionAnalytics mSubscriptionAnalytics;

    /**
     * Nav host fragments looked up in setContentView, one per section; mCurrentFragment points at
     * the one last chosen by showSection.
     */
    Fragment mHomeSection;
    Fragment mMyPodcastsSection;
    Fragment mSearchSection;
    Fragment mPremiumSection;
    Fragment mCurrentFragment;

    /**
     * Navigation controller of the shown section, null until showSection finds a section whose
     * view exists; back, up, deep links and GoToPodcastEvent all navigate through it.
     */
    NavController mCurrentNavController;

    /**
     * Star image that the favorite animations move, fade and rotate; it is hidden again at the end
     * of each run.
     */
    @BindView(R.id.fav_anim_star)
    ImageView mFavAnimStar;

    /**
     * Smallest window Y seen for the My Podcasts tab, 0 until the first measurement; both star
     * animations aim at this height.
     */
    int mBottomBarMyPodcastsPosY = 0;
    /**
     * Current star animation and the handler holding a delayed start; each PodcastFavoriteEvent
     * stops both first, so only the newest run plays.
     */
    AnimatorSet mStarAnimatorSet = null;
    Handler mStarAnimationHandler = null;

    /**
     * Receives the result of the Play update flow; it is set to null in onDestroy so a late update
     * info callback starts no flow.
     */
    private ActivityResultLauncher<IntentSenderRequest> intentSenderRequestActivityResultLauncher;

    /**
     * True when remote config asks for a newer build than this one; it selects the IMMEDIATE flow
     * and makes a cancelled update end the task.
     */
    private boolean updateShouldBeImmediate;

    /**
     * Kept so onDestroy can unregister the install state listener from the same manager.
     */
    private AppUpdateManager mAppUpdateManager;
    private InstallStateUpdatedListener mInstallStateUpdatedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected before the layout, whose premium section reads the view model as it is created.
        PodcastApplication.component(this)
                .injectActivity(this);
        // setContentView is overridden below to resolve the four section fragments, so they are
        // known once this returns.
        setContentView(R.layout.activity_home);
        // The container still gets the system bar and cutout insets as extra padding through
        // handleEdgeToEdgePaddings.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        handleEdgeToEdgePaddings();

        mAdsManager.initialize(this);

        // Links this activity to the view model for activatedSubscription and
        // deactivatedSubscription; onDestroy clears it.
        mSubscriptionViewModel.setDelegate(this);

        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // A missing secure setting reads as 0. On API levels above 34 the bar is toggled
                // only when the setting reads 2; on level 34 and below it is always toggled.
                int navigationMode = Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0);
                if (Build.VERSION.SDK_INT > 34 && navigationMode != 2) return;

                // GONE rather than INVISIBLE, so the bar gives up its space while the keyboard is
                // open.
                mBottomBarHolder.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });

        // Only launches that carry the extra as true count as notification opens; a missing extra
        // reads as false.
        if (getIntent().getBooleanExtra("from_push", false)) {
            mPodcastAnalytics.trackNotificationOpened();
        }

        // registerForActivityResult inside this call must run before the activity reaches STARTED,
        // which is why the check is made from onCreate.
        checkAppUpdate();
    }


    /**
     * Adds the system bar and display cutout insets to the container's padding. The padding is
     * captured once, so each inset pass adds to the original values instead of stacking on the
     * last result; for example, a 16px original top plus a 24px status bar gives 40px on every
     * pass.
     */
    private void handleEdgeToEdgePaddings() {
        View container = findViewById(R.id.container);
        Padding originalPadding = new Padding(container.getPaddingLeft(), container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(container, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(originalPadding.getLeft() + systemBars.left,
                        originalPadding.getTop() + systemBars.top,
                        originalPadding.getRight() + systemBars.right,
                        originalPadding.getBottom() + systemBars.bottom);
                // Returning CONSUMED stops the insets from reaching child views, so they do not
                // pad a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        // Asks for an inset pass right away, so the padding applies without waiting for the next
        // inset change.
        container.requestApplyInsets();
    }

    /*
     * Checks for a new version, may cause the current version to be terminated if the update is deemed mandatory.
     * If an update is available, prompts the user either immediately or when the update is downloaded.
     *
     * Should be called in onCreate().
     * */
    private void checkAppUpdate() {

        // The remote value is compared with the constant in this build; when the remote value is
        // larger, the update becomes immediate, and when it is equal or smaller it stays flexible.
        // A key that Remote Config has no value for reads as 0, which keeps updates flexible.
        updateShouldBeImmediate = 240033502L < FirebaseRemoteConfig.getInstance()
                .getLong("android_minimum_version_required");

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager = appUpdateManager;

        mInstallStateUpdatedListener = state -> {
            // Only the DOWNLOADED status acts: an indefinite snackbar stays until the user taps
            // RESTART, which calls completeUpdate to install the downloaded update.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.container),
                        "An update has just been downloaded.",
                        Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("RESTART", view -> appUpdateManager.completeUpdate());
                snackbar.setActionTextColor(getResources().getColor(R.color.colorAccent));
                snackbar.show();
            }
        };
        appUpdateManager.registerListener(mInstallStateUpdatedListener);

        intentSenderRequestActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> {
                    Log.i("HomeActivity", "Update result: " + result);
                    // A cancel ends the task only in the immediate case; a cancelled flexible
                    // update leaves the app running, and other result codes are only logged.
                    final boolean updateCanceled = result.getResultCode() == RESULT_CANCELED;
                    final boolean shouldAbort = updateCanceled && updateShouldBeImmediate;
                    if (shouldAbort) finishAndRemoveTask();
                });

        // The info arrives asynchronously, so the launcher null check skips the flow if onDestroy
        // has already run.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    final boolean updateIsAvailable = appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE;

                    if (updateIsAvailable && intentSenderRequestActivityResultLauncher != null) {
                        // The flow type follows updateShouldBeImmediate, the same flag the result
                        // callback uses to decide whether a cancel ends the task.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                intentSenderRequestActivityResultLauncher,
                                AppUpdateOptions.newBuilder(updateShouldBeImmediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE)
                                        .build());
                    }
                });
    }

    /**
     * Sizes the My Podcasts container to the screen height minus the player bar height and 4 more
     * pixels; a 2000px screen with a 160px bar gives 1836px. It writes into the container's
     * existing LayoutParams object.
     */
    private void setupMyPodcastFragmentHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams myPodcastLayoutParams = mMyPodcastsContainer.getLayoutParams();
        float playerHeight = getResources().getDimension(R.dimen.player_bar_height);
        int layerHeight = (int) (metrics.heightPixels - playerHeight - 4.0f);
        myPodcastLayoutParams.height = layerHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the delegate and the install listener stops callbacks from reaching this
        // destroyed activity.
        mSubscriptionViewModel.setDelegate(null);
        intentSenderRequestActivityResultLauncher = null;
        if (mAppUpdateManager != null && mInstallStateUpdatedListener != null) {
            mAppUpdateManager.unregisterListener(mInstallStateUpdatedListener);
        }
    }

    /**
     * Overridden so that setting a layout also finds the four section fragments by their container
     * ids and sets a white window background. A layout without those ids leaves the fields null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mHomeSection = getSupportFragmentManager().findFragmentById(R.id.section_home);
        mMyPodcastsSection = getSupportFragmentManager().findFragmentById(R.id.section_my_podcasts);
        mSearchSection = getSupportFragmentManager().findFragmentById(R.id.section_search);
        mPremiumSection = getSupportFragmentManager().findFragmentById(R.id.section_premium);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On returning to the screen, the fragment currently shown in the section is told it is
        // reselected, but only after the first tab setup.
        if (mTabsInitialized) {
            onReselected();
        }

        mDownloadManager.launchUpdateRunningDownloadsJob();
        // Database cleanup runs only when the preference reports that one is needed.
        if (mPodcastPreference.shouldCleanupDB()) {
            mFileManager.cleanUpDatabase();
        }

        // Waits for the next layout pass, then reads the My Podcasts tab's window Y. The stored
        // value only moves to a smaller Y or takes the first reading: readings of 1900 and then
        // 1850 leave 1850, and a later 1900 does not replace it.
        mBottomBar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] myPodcastsTabLocation = new int[2];
                        mBottomBar.findViewById(R.id.bottom_menu_my_podcasts).getLocationInWindow(myPodcastsTabLocation);
                        if (mBottomBarMyPodcastsPosY == 0 || myPodcastsTabLocation[1] < mBottomBarMyPodcastsPosY) {
                            mBottomBarMyPodcastsPosY = myPodcastsTabLocation[1];
                        }

                        // Removes itself after one call, so the measurement runs once per resume.
                        mBottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Banner refreshing stops whenever the activity is no longer visible; it is also stopped
        // on each tab switch.
        mAdsManager.stopRefreshingBanners();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Tab setup runs once, after the first resume, because it selects items whose listener
        // calls showSection, and showSection needs the section views.
        if (!mTabsInitialized) {
            mTabsInitialized = true;
            initBottomBar();

            String action = getIntent().getAction();
            if (action != null && action.equals(INTENT_SEARCH_ACTION)) {
                goToSearchSection();
            } else if (action != null && action.equals(INTENT_LISTEN_LATER_ACTION)) {
                showSection(SECTION_MY_PODCASTS);
                // Selecting the item triggers the bar listener; because the item is not yet
                // selected, the listener shows the section and logs the screen view.
                // goToSearchSection relies on this path alone.
                mBottomBar.setSelectedItemId(R.id.bottom_menu_my_podcasts);
                // Runs after the tab is shown, so the My Podcasts host's child fragment is asked
                // to open Listen Later.
                navigateInternalFragment();
            } else {
                showSection(SECTION_HOME);
                mBottomBar.setSelectedItemId(R.id.bottom_menu_home);
            }
        }

        // The deep link is read on every post-resume but handled only once a section NavController
        // exists; it is then removed from the intent so later resumes do not repeat it.
        DeepLinkData deepLinkData = (DeepLinkData) getIntent().getSerializableExtra("extra_deeplink");
        if (deepLinkData != null && mCurrentNavController != null) {
            getIntent().putExtra("extra_deeplink", (Serializable) null);

            // Debug links send the app user id and the link's source query parameter to analytics,
            // then show an alert. A JSON error is swallowed, so the event still sends with the
            // fields added before it.
            if (DeepLinkType.DEBUG == deepLinkData.getType()) {
                JSONObject params = new JSONObject();
                try {
                    params.put("category", "deep-link");
                    params.put("label", "user-id");
                    params.put("account-id", mSubscriptionManager.getAppUserId());
                    params.put("link-id", deepLinkData.getQueryParameters().get("source"));
                } catch (Throwable ignored) {
                }
                AmplitudeTracker.INSTANCE.trackEvent("debug", params);

                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.debug_link_alert_title))
                        .setMessage(getString(R.string.debug_link_alert_message))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            } else if (DeepLinkType.CUSTOMER_SUPPORT == deepLinkData.getType()) {
                // Customer support links open the link path in Chrome by package name. If no
                // activity can take the intent, the failure is logged to Crashlytics and nothing
                // opens.
                Uri percentUri = Uri.parse(deepLinkData.getPath());
                Intent chromeIntent = new Intent(Intent.ACTION_VIEW, percentUri);
                chromeIntent.setPackage("com.android.chrome");
                try {
                    startActivity(chromeIntent);
                } catch (Throwable e) {
                    FirebaseCrashlytics.getInstance().log("Chrome not installed for customer support link");
                }
            } else {
                // Any other link type returns the current section to its root destination, keeping
                // the root, then opens the podcast profile with the deep link in its arguments.
                Bundle data = new Bundle();
                data.putSerializable("extra_deeplink", deepLinkData);
                mCurrentNavController.popBackStack(R.id.root, false);
                mCurrentNavController.navigate(R.id.action_section_to_podcastProfileFragment, data);
            }
        }
    }

    private void navigateInternalFragment() {
        // Takes the first child of the My Podcasts nav host; only a MyPodcastsFragment there is
        // told to open Listen Later, and any other fragment type is left alone.
        Fragment fragment = mMyPodcastsSection.getChildFragmentManager().getFragments().get(0);
        if (fragment instanceof MyPodcastsFragment) {
            ((MyPodcastsFragment) fragment).goToListenLater();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so the next onPostResume reads the new deep link. The action
        // is acted on only during the first tab setup.
        setIntent(intent);
    }

    private void initBottomBar() {
        // A null tint list keeps each icon's own colors instead of tinting them.
        mBottomBar.setItemIconTintList(null);
        mBottomBar.setOnNavigationItemSelectedListener(item -> {

            // A tap on the tab already selected resets that section to its root destination and
            // tells the visible fragment through onPopToRoot. A tap on another tab stops banner
            // refreshing and shows that section.
            if (mBottomBar.getSelectedItemId() == item.getItemId()) {
                if (mCurrentNavController != null) {
                    mCurrentNavController.popBackStack(R.id.root, false);
                }

                Fragment fragment = getNavigationCurrentFragment();
                if (fragment instanceof OnPopToRootDelegate) {
                    ((OnPopToRootDelegate) fragment).onPopToRoot();
                }
            } else {
                mAdsManager.stopRefreshingBanners();

                switch (item.getItemId()) {
                    case R.id.bottom_menu_home:
                        showSection(SECTION_HOME);
                        AmplitudeTracker.INSTANCE.trackScreenView("Home");
                        break;
                    case R.id.bottom_menu_my_podcasts:
                        // Posted sticky, so subscribers that register later still receive the last
                        // tab selection.
                        EventBus.getDefault().postSticky(new MyPodcastTabSelected());
                        showSection(SECTION_MY_PODCASTS);
                        AmplitudeTracker.INSTANCE.trackScreenView("My Podcasts");
                        break;
                    case R.id.bottom_menu_search:
                        showSection(SECTION_SEARCH);
                        AmplitudeTracker.INSTANCE.trackScreenView("Search Initial");
                        break;
                    case R.id.bottom_menu_premium:
                        showSection(SECTION_PREMIUM);
                        AmplitudeTracker.INSTANCE.trackScreenView("Premium Tab");
                        AmplitudeTracker.INSTANCE.trackEvent("Started flow Premium tab", null);
                        AmplitudeTracker.INSTANCE.trackScreenView("Subscription Interstitial");
                        break;
                }
            }
            // Returning true lets the bar mark the tapped item as selected.
            return true;
        });

        // At setup the Premium tab is shown only to users who are not premium; later changes come
        // through activatedSubscription and deactivatedSubscription.
        Boolean showPremium = !mSubscriptionViewModel.isPremiumUser();
        MenuItem premiumMenuItem = mBottomBar.getMenu().findItem(R.id.bottom_menu_premium);
        premiumMenuItem.setVisible(showPremium);
    }

    /**
     * The order matters. onDeselected runs while mCurrentFragment is still the old section, so the
     * outgoing fragment is told first. The new NavController is set before onReselected, so the
     * incoming fragment is told. If the new section's view is null, the previous controller stays
     * in place.
     */
    private void showSection(int section) {
        onDeselected();

        // Hide all sections but the selected one
        mHomeContainer.setVisibility(section == SECTION_HOME ? View.VISIBLE : View.GONE);
        mMyPodcastsContainer.setVisibility(section == SECTION_MY_PODCASTS ? View.VISIBLE : View.GONE);
        mSearchContainer.setVisibility(section == SECTION_SEARCH ? View.VISIBLE : View.GONE);
        mPremiumContainer.setVisibility(section == SECTION_PREMIUM ? View.VISIBLE : View.GONE);

        // Any section code other than the four constants leaves mCurrentFragment as it was.
        switch (section) {
            case SECTION_HOME:
                mCurrentFragment = mHomeSection;
                break;
            case SECTION_MY_PODCASTS:
                mCurrentFragment = mMyPodcastsSection;
                break;
            case SECTION_SEARCH:
                mCurrentFragment = mSearchSection;
                break;
            case SECTION_PREMIUM:
                mCurrentFragment = mPremiumSection;
                // Only the premium section logs an extra analytics event when its content is
                // shown.
                mSubscriptionAnalytics.trackPremiumTabContentShown();
                break;
        }

        if (mCurrentFragment.getView() != null) {
            mCurrentNavController = Navigation.findNavController(mCurrentFragment.getView());
        }

        onReselected();
    }

    /**
     * Goes through the bar, so the item listener does the switching and analytics just as it does
     * for a tap.
     */
    public void goToSearchSection() {
        mBottomBar.setSelectedItemId(R.id.bottom_menu_search);
    }

    public void goToPremiumSection() {
        mBottomBar.setSelectedItemId(R.id.bottom_menu_premium);
    }


    /**
     * Finds the child of the current section whose class name equals the NavController's current
     * destination class. It returns null when the controller or its destination is null, which is
     * caught as the NullPointerException below, or when no child matches.
     */
    @SuppressWarnings("deprecation")
    private Fragment getNavigationCurrentFragment() {
        String fragmentName;
        try {
            fragmentName = ((FragmentNavigator.Destination) mCurrentNavController.getCurrentDestination()).getClassName();
        } catch (NullPointerException e) {
            return null;
        }

        // The list is walked from its end, so when several children share the destination's class,
        // the last one in the list is returned.
        List<Fragment> childFragments = mCurrentFragment.getChildFragmentManager().getFragments();
        ListIterator<Fragment> it = childFragments.listIterator(childFragments.size());

        //reverse order to use the most relevant navigation fragment.
        Fragment fragment;
        while (it.hasPrevious()) {
            fragment = it.previous();
            if (fragment.getClass().getName().equals(fragmentName)) {
                return fragment;
            }
        }

        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates Up to the shown section's own back stack.
        return mCurrentNavController.navigateUp();
    }

    @Override
    public void onBackPressed() {
        // The current fragment may claim the back press by returning true from
        // onBackPressedIntercept. Otherwise the section's stack pops one entry, and the default
        // back action runs only when nothing pops or no controller exists yet.
        Fragment fragment = getNavigationCurrentFragment();
        boolean enableActivityBackNavigation = true;

        if (fragment instanceof OnBackPressedDelegate) {
            enableActivityBackNavigation = !((OnBackPressedDelegate) fragment).onBackPressedIntercept();
        }

        if (enableActivityBackNavigation) {
            if (mCurrentNavController == null || !mCurrentNavController.popBackStack()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button navigates up within the current section instead of finishing the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            mCurrentNavController.navigateUp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Both helpers reach only the fragment from getNavigationCurrentFragment, and do nothing when
     * it is null or does not implement the interface.
     */
    private void onReselected() {
        Fragment fragment = getNavigationCurrentFragment();
        if (fragment instanceof OnReselectedDelegate) {
            ((OnReselectedDelegate) fragment).onReselected();
        }
    }

    private void onDeselected() {
        Fragment fragment = getNavigationCurrentFragment();
        if (fragment instanceof OnDeselectedDelegate) {
            ((OnDeselectedDelegate) fragment).onDeselected();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenLaterShowEvent event) {
        // The event is sticky and not removed here, so it is handled again each time this
        // subscriber registers while the event stays on the bus; it switches to My Podcasts
        // through the bar listener.
        mBottomBar.setSelectedItemId(R.id.bottom_menu_my_podcasts);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoToPodcastEvent event) {
        // Taken off the bus once handled, so later resumes do not open the podcast again.
        EventBus.getDefault().removeStickyEvent(event);
        // Builds a podcast deep link from the event's id with no query parameters, then opens the
        // profile from the section root, just as an external podcast link would.
        DeepLinkData data = new DeepLinkData(Collections.emptyMap(),
                DeepLinkType.PODCAST,
                event.getId(),
                false,
                null,
                null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_deeplink", data);
        mCurrentNavController.popBackStack(R.id.root, false);
        mCurrentNavController.navigate(R.id.action_section_to_podcastProfileFragment, bundle);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PodcastFavoriteEvent event) {
        // Plays a star animation. On add, the star flies from the tapped star to the My Podcasts
        // tab and fades. On remove, after 200 ms it rises from the tab and falls back while
        // spinning and fading. All positions are window coordinates turned into offsets from the
        // My Podcasts container.
        ImageView starOnPodcastImageView = event.getImageView();
        boolean isAdd = event.getIsAdd();
        int[] starLocation = new int[2];
        int[] fragmentContainerLocation = new int[2];
        int[] myPodcastPos = new int[2];

        starOnPodcastImageView.getLocationInWindow(starLocation);
        mMyPodcastsContainer.getLocationInWindow(fragmentContainerLocation);
        View myPodcastsMenuItem = mBottomBar.findViewById(R.id.bottom_menu_my_podcasts);
        myPodcastsMenuItem.getLocationInWindow(myPodcastPos);

        // Stops any run in progress and drops a pending delayed start, so a quick second tap
        // starts from a clean state.
        if (mStarAnimatorSet != null) {
            mStarAnimatorSet.cancel();
            mStarAnimatorSet.end();
        }

        if (mStarAnimationHandler != null) {
            mStarAnimationHandler.removeCallbacksAndMessages(null);
            mStarAnimationHandler = null;
        }


        // Resets alpha and rotation, which an earlier run may have left at 0 and 360.
        mFavAnimStar.clearAnimation();
        mFavAnimStar.setAnimation(null);
        mFavAnimStar.animate().cancel();
        mFavAnimStar.setAlpha(1.0f);
        mFavAnimStar.setRotation(0.0f);

        if (isAdd) {
            mFavAnimStar.setVisibility(View.VISIBLE);

            // The start offset: a star at window (300, 900) with the container at (0, 200) gives
            // (300, 700).
            int fromX = starLocation[0] - fragmentContainerLocation[0];
            int fromY = starLocation[1] - fragmentContainerLocation[1];

            // The target centers the star on the tab: a tab at x 400 with width 200, a star 40
            // wide and the container at x 0 give 400 + 100 - 20 = 480. The Y target sits 10% of
            // the star's height above the smallest measured tab Y.
            int toX = (int) (myPodcastPos[0] - fragmentContainerLocation[0] + myPodcastsMenuItem.getWidth() * 0.5 - mFavAnimStar.getWidth() * 0.5);
            int toY = (int) (mBottomBarMyPodcastsPosY - fragmentContainerLocation[1] - mFavAnimStar.getHeight() * 0.1);

            mFavAnimStar.setX(fromX);
            mFavAnimStar.setY(fromY);

            mStarAnimatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mFavAnimStar, "x", fromX, toX);

            // X slows down while Y moves at an even rate, so the path curves toward the tab.
            objectAnimatorX.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mFavAnimStar, "y", fromY, toY);
            objectAnimatorY.setInterpolator(new LinearInterpolator());

            objectAnimatorX.setDuration(600);
            objectAnimatorY.setDuration(600);

            Rect rect = new Rect();
            mBottomBar.getGlobalVisibleRect(rect);
            int height = rect.top;

            // Both axes run together for 600 ms; when they end, the star fades over 400 ms and is
            // then hidden.
            mStarAnimatorSet.play(objectAnimatorX).with(objectAnimatorY);
            mStarAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mFavAnimStar.animate().alpha(0.0f).setDuration(400).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mFavAnimStar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            mStarAnimatorSet.start();
        } else {
            final int X = (int) (myPodcastPos[0] - fragmentContainerLocation[0] + myPodcastsMenuItem.getWidth() * 0.5 - mFavAnimStar.getWidth() * 0.5);
            Rect rect = new Rect();
            mBottomBar.getGlobalVisibleRect(rect);
            int height = rect.top;

            // Holds the start back 200 ms; the handler is kept so a newer event can drop this
            // pending start.
            mStarAnimationHandler = new Handler();
            mStarAnimationHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                            mFavAnimStar.setVisibility(View.VISIBLE);

                            // Starts at the same tab target used on add, then rises by twice the
                            // star's height: a yStart of 1700 and a height of 40 give a peak of
                            // 1620.
                            int yStart = (int) (mBottomBarMyPodcastsPosY - fragmentContainerLocation[1] - mFavAnimStar.getHeight() * 0.1);
                            int yPeak = yStart - mFavAnimStar.getHeight() * 2;

                            mFavAnimStar.setX(X);
                            mFavAnimStar.setY(yStart);

                            mStarAnimatorSet = new AnimatorSet();

                            ObjectAnimator objectAnimatorDown = ObjectAnimator.ofFloat(mFavAnimStar, "y", yStart, yPeak);
                            objectAnimatorDown.setInterpolator(new DecelerateInterpolator());

                            ObjectAnimator objectAnimatorUp = ObjectAnimator.ofFloat(mFavAnimStar, "y", yPeak, yStart);
                            objectAnimatorUp.setInterpolator(new AccelerateInterpolator());

                            // Order: rise with one full turn, then fall with another full turn
                            // while fading. setDuration gives each child animator 600 ms, so the
                            // whole run takes about 1200 ms.
                            mStarAnimatorSet.play(objectAnimatorDown).before(objectAnimatorUp);
                            mStarAnimatorSet.play(objectAnimatorUp).with(ObjectAnimator.ofFloat(mFavAnimStar, "alpha", 1.0f, 0.0f));
                            mStarAnimatorSet.play(objectAnimatorDown).with(ObjectAnimator.ofFloat(mFavAnimStar, "rotation", 0.0f, 360.0f));
                            mStarAnimatorSet.play(objectAnimatorUp).with(ObjectAnimator.ofFloat(mFavAnimStar, "rotation", 0.0f, 360.0f));
                            mStarAnimatorSet.setDuration(600);

                            mStarAnimatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Hides the star once the fall ends.
                                    mFavAnimStar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                            mStarAnimatorSet.start();
                        }
                    }, 200
            );
        }
    }

    @Override
    public ISubscriptionViewModel getSubscriptionViewModel() {
        // Lets hosted subscription screens reach the view model injected into this activity.
        return mSubscriptionViewModel;
    }

    @Override
    public void activatedSubscription() {
        // Bar changes go through runOnUiThread, which runs them at once on the main thread or
        // posts them otherwise. After activation, users with at least one favorite land on My
        // Podcasts and the rest on Home, and the Premium tab is hidden.
        runOnUiThread(() -> {
            if (mPodcastDao.getFavoriteCount() > 0) {
                mBottomBar.setSelectedItemId(R.id.bottom_menu_my_podcasts);
            } else {
                mBottomBar.setSelectedItemId(R.id.bottom_menu_home);
            }

            mBottomBar.getMenu().findItem(R.id.bottom_menu_premium).setVisible(false);
        });
    }

    @Override
    public void deactivatedSubscription() {
        runOnUiThread(() -> {
            // Shows the Premium tab again on the main thread; the selected tab is not changed.
            mBottomBar.getMenu().findItem(R.id.bottom_menu_premium).setVisible(true);
        });
    }

    @Override
    public Activity getActivity() {
        // Returns this activity to the subscription code.
        return this;
    }
}

/*
 * Runs a swipeable survey that rates one episode: five question pages and a closing page, shown in
 * a ViewPager. The episode is loaded from the id in the launching intent, and the question pages
 * are built only after Picasso finishes trying to load the episode logo. When the pager comes to
 * rest on the closing page, the answers are sent to analytics, the question pages are dropped and
 * the screen closes two seconds later. If the screen is destroyed before that, onDestroy still
 * reports the answers, as a rating or as a dismissal, and mAnswersTracked stops a second report.
 */
package com.zalberex.podcast.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.adapters.TabsPagerAdapter;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.analytics.clarice.RatingAnswer;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.fragment.RateEndFragment;
import com.zalberex.podcast.fragment.RateFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RateActivity extends BaseActivity {
    /**
     * Key for the long episode id; when it is absent the lookup uses -1.
     */
    public static final String EXTRA_EPISODE_ID = "extra_episode_id";
    /**
     * Key for an optional string that is passed unchanged to both analytics calls.
     */
    public static final String EXTRA_STRATEGY = "extra_strategy";
    
    public static final String TAG = RateActivity.class.getSimpleName();

    private TabsPagerAdapter mTabsAdapter;

    @BindView(R.id.rate_view_pager)             ViewPager mQuestionPager;
    @Inject PodcastDao mPodcastDao;
    @Inject EpisodeFileDao mEpisodeFileDao;
    @Inject protected IPodcastAnalytics mAnalytics;

    /**
     * Both set in onPostCreate; initQuestions still copes with either being null by using empty
     * strings.
     */
    private Episode mEpisode;
    private Podcast mPodcast;
    /**
     * Last position from onPageSelected; it is read only once scrolling reaches the idle state.
     */
    private int mPageSelected;
    private String mStrategy;
    /**
     * Set by trackAnswers so that onDestroy does not report a second time after the closing page
     * was reached.
     */
    private boolean mAnswersTracked = false;
    /**
     * Picasso holds targets weakly, so this field keeps the anonymous Target reachable until one
     * of its callbacks fires.
     */
    private Target mLogoTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        PodcastApplication.component(this).injectActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Rate this episode");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mStrategy = getIntent().getStringExtra(EXTRA_STRATEGY);

        long episodeId = getIntent().getLongExtra(EXTRA_EPISODE_ID, -1);
        mEpisode = mPodcastDao.getEpisode(episodeId);
        mPodcast = mPodcastDao.getPodcast(mEpisode.getPodcastId());
        mTabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        // Success and failure both lead to initQuestions, so the pager is built whichever way the
        // logo load ends.
        Picasso.get()
            .load(mEpisode.getResizedLogo())
            .into(mLogoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    initQuestions();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    initQuestions();
                }
                @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
    }

    private void initQuestions() {
        String episode = mEpisode != null ? mEpisode.getTitle() : "";
        String subtitle = mPodcast != null ? mPodcast.getName() : "";
        String logo = mEpisode != null ? mEpisode.getResizedLogo() : "";

        // Titles "1" to "5" are decoded with Integer.decode in trackAnswers as question numbers,
        // so they must stay integer strings; the closing page's title is never decoded.
        mTabsAdapter.addPage("1", RateFragment.newInstance(episode, subtitle, logo, getString(R.string.rate_question_awesome)));
        mTabsAdapter.addPage("2", RateFragment.newInstance(episode, subtitle, logo, getString(R.string.rate_question_audio_good)));
        mTabsAdapter.addPage("3", RateFragment.newInstance(episode, subtitle, logo, getString(R.string.rate_question_looking_for)));
        mTabsAdapter.addPage("4", RateFragment.newInstance(episode, subtitle, logo, getString(R.string.rate_question_learn)));
        mTabsAdapter.addPage("5", RateFragment.newInstance(episode, subtitle, logo, getString(R.string.rate_question_technical_difficulties)));
        mTabsAdapter.addPage(getString(R.string.end), new RateEndFragment());

        // Converts 44 dp to pixels from the horizontal dpi: at 320 xdpi the density is 320 / 160 =
        // 2, giving round(88) = 88 px.
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        int pageMargin = Math.round(44 * density);

        // A negative margin pulls neighbouring pages that many pixels closer to the current one.
        mQuestionPager.setPageMargin(-pageMargin);
        mQuestionPager.setAdapter(mTabsAdapter);
        // Keeps up to four pages on each side of the current one alive.
        mQuestionPager.setOffscreenPageLimit(4);
        mQuestionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageSelected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only after a swipe settles, not while the closing page is merely passing
                // by.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mPageSelected == mTabsAdapter.getCount() - 1) {
                        RateEndFragment endFragment =  (RateEndFragment) mTabsAdapter.getItem(mPageSelected);
                        endFragment.showLoading();
                        // The order matters: removing the listener stops this from firing again,
                        // and trackAnswers must read the question fragments before
                        // removeAllFragments drops them, or its loop would find no pages.
                        mQuestionPager.removeOnPageChangeListener(this);
                        trackAnswers();
                        removeAllFragments();
                    }
                }
            }
        });

        findViewById(R.id.rate_view_pager).setVisibility(View.VISIBLE);
        findViewById(R.id.rate_loading).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon; finishing leads to onDestroy, which reports the
        // answers if that has not happened yet.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Covers leaving before the closing page is reached. If initQuestions never ran, the
        // adapter is empty and this reports a dismissal.
        if (!mAnswersTracked) {
            trackAnswers();
        }

        super.onDestroy();
    }

    /**
     * Builds one RatingAnswer for each page except the last, which is the closing page. It records
     * the question number decoded from the title, the selected answer and the page index. For six
     * pages, i runs from 0 to 4. Any answer above 0 makes this a rating; otherwise it is a
     * dismissal. Both branches send the saved playback progress (0 if there is no file record) and
     * the duration.
     */
    private void trackAnswers() {
        boolean hasAnsweredQuestions = false;
        RateFragment rateFragment;
        List<RatingAnswer> answers = new ArrayList<>();

        for (int i=0; i < mTabsAdapter.getCount() - 1; i++) {
            rateFragment = (RateFragment) mTabsAdapter.getItem(i);
            answers.add(new RatingAnswer(Integer.decode(mTabsAdapter.getPageTitle(i).toString()), rateFragment.getSelectedAnswer(), i));
            if (rateFragment.getSelectedAnswer() > 0) {
                hasAnsweredQuestions = true;
            }
        }

        EpisodeFile file = mEpisodeFileDao.getEpisodeFile(mEpisode.getLink());

        if (hasAnsweredQuestions) {
            mAnalytics.trackEpisodeRating(mEpisode, answers, mStrategy, file != null ? file.progress : 0, mEpisode.getDuration());
            // mEpisodeRate is the base class field that BaseActivity_MembersInjector fills.
            mEpisodeRate.markDialogComplete(mEpisode);
        } else {
            mEpisodeRate.markDialogIgnored();
            mAnalytics.trackEpisodeRatingDismiss(mEpisode, mStrategy, file != null ? file.progress : 0, mEpisode.getDuration());
        }

        mAnswersTracked = true;
    }

    private void removeAllFragments() {
        // Always removes index 0 until only one page is left, and that page is the closing page.
        while (mTabsAdapter.getCount() > 1) {
            mTabsAdapter.removePage(0, false);
        }
        mTabsAdapter.notifyDataSetChanged();

        // Leaves the closing page's loading state on screen for 2000 ms before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RateActivity.this.finish();
            }
        }, 2000);
    }

    /**
     * Records the page number when called, not when the delay ends, so it moves exactly one page
     * past where the user was. It does nothing if that page is already the last.
     */
    public void delayedNextPage() {
        final int currentItem = mQuestionPager.getCurrentItem();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentItem + 1 < mTabsAdapter.getCount()) {
                    mQuestionPager.setCurrentItem(currentItem + 1, true);
                }
            }
        }, 500);
    }
}

/*
 * Renders one podcast episode as a list row and handles its listen-later toggle and logo tap. The
 * constructor injects the DAOs and managers, and onFinishInflate binds the child views and click
 * handling. setPodcastItem then fills the row from the Episode, the EpisodeFile looked up by the
 * episode link, and the current player EpisodeStatus. mEpisode, mEpisodeFile and mViewType hold
 * the last bound episode so later clicks act on it. A click on the queue button flips the
 * EpisodeFile's upNext flag through the DAO and posts it on the EventBus; unless it returns early,
 * it then refreshes downloads, account sync and the player queue and reports to the queue
 * listener.
 */
package com.zalberex.podcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.event.ListenLaterShowEvent;
import com.zalberex.podcast.features.accounts.AccountManager;
import com.zalberex.podcast.fragment.UpNextFragment;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.util.FileManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the queue button and the logo, telling them apart by view
 * identity in onClick.
 */
public class EpisodeItemView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Only DATE_TYPE lets the new-episode indicator appear, and only SEARCH_TYPE turns on keyword
     * highlighting; the other values take the plain path.
     */
    public enum ViewType {
        DATE_TYPE,
        DATE_TYPE_NO_NEW,
        UP_NEXT_TYPE,
        SEARCH_TYPE
    }

    /**
     * Set by setPodcastItem and read by onClick, so clicks always refer to the most recently bound
     * episode.
     */
    Episode mEpisode;
    /**
     * Null when no stored file exists for the episode's link; onClick may create it, or clear it
     * after removing the episode from the queue.
     */
    EpisodeFile mEpisodeFile;

    @Inject
    EpisodeFileDao mEpisodeFileDao;

    @Inject
    PodcastDao mPodcastDao;

    @Inject
    IPodcastAnalytics mPodcastAnalytics;

    @Inject
    FileManager mFileManager;

    @Inject
    IDownloadManager mDownloadManager;

    @Inject
    IAdsManager mAdsManager;

    @BindView(R.id.episode_item_month)
    TextView mMonthText;

    @BindView(R.id.episode_item_day)
    TextView mDayText;

    @BindView(R.id.episode_item_date)
    View mEpisodeDate;

    @BindView(R.id.episode_item_date_separator)
    TextView mDateSeparator;

    @BindView(R.id.episode_item_title)
    TextView mTitleText;

    @BindView(R.id.episode_item_description)
    TextView mDescriptionText;

    @BindView(R.id.episode_item_details_main)
    TextView mTextDetailsMain;

    @BindView(R.id.episode_item_details_extra)
    TextView mTextDetailsExtra;

    @BindView(R.id.episode_item_options_download)
    ImageView mDownload;

    @BindView(R.id.episode_downloaded_indicator)
    ImageView mDownloadedIndicator;

    @BindView(R.id.episode_item_podcast_logo)
    ImageView mPodcastLogo;

    @BindView(R.id.episode_item_podcast_logo_container)
    View mPodcastLogoContainer;

    @BindView(R.id.episode_item_play_action)
    ImageView mPodcastLogoPlayAction;

    @BindView(R.id.episode_item_play_gradient)
    View mPodcastLogoPlayActionGradient;

    @BindView(R.id.episode_item_eq)
    EqualizerView mEqView;

    @BindView(R.id.episode_new_indicator)
    View mNewIndicator;

    @BindView(R.id.bestof_badge)
    TextView mBestOfBadge;

    /**
     * Besides receiving logo taps, this listener acts as a mode switch: when it is an
     * UpNextFragment, the queue button removes items instead of showing an "added" state.
     */
    protected IEpisodeLogoClickListener mLogoClickListener;

    protected IEpisodeAddToQueueClickListener mAddToQueueListener;

    ViewType mViewType;

    /**
     * Injection is skipped in edit mode, so layout previews render without the dependency graph
     * and the injected fields stay null there.
     */
    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            PodcastApplication.component(context).injectView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Views exist only after inflation, so setPodcastItem must not be called before this
            // binding has run.
            ButterKnife.bind(this);

            mDownload.setOnClickListener(this);
            mPodcastLogo.setOnClickListener(this);
        }
    }

    public void setLogoClickListener(IEpisodeLogoClickListener listener) {
        mLogoClickListener = listener;
    }

    public void setAddToQueueClickListener(IEpisodeAddToQueueClickListener listener) {
        mAddToQueueListener = listener;
    }

    /**
     * A null item returns immediately and leaves the previous content in place. The logo listener
     * should be set first, because updateQueueButton reads it during this call. hidePlayAction
     * hides the play icon and its gradient together.
     */
    public void setPodcastItem(Episode podcastItem,
                               ViewType viewType, EpisodeStatus status,
                               String searchKeyWord,
                               boolean hidePlayAction) {
        if (podcastItem == null) {
            return;
        }

        mViewType = viewType;
        final Episode episode = podcastItem;
        mEpisode = episode;

        // Episode Info
        if (viewType == ViewType.SEARCH_TYPE) {
            // Highlighting needs the real width, which is known only after layout. The listener
            // removes itself so it runs once per bind, and the plain text set just below shows
            // until then.
            mTitleText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mTitleText.removeOnLayoutChangeListener(this);

                    int layoutWidth = right - left;
                    Common.setTextHighlightingWord(mTitleText, episode.getIndexTitle(), searchKeyWord, layoutWidth);
                }
            });
            mTitleText.setText(episode.getIndexTitle());

            mDescriptionText.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    mDescriptionText.removeOnLayoutChangeListener(this);

                    int layoutWidth = right - left;
                    // The description gets twice the measured width, e.g. 300 px becomes 600,
                    // while the title gets exactly its own width.
                    int maxWidth = layoutWidth * 2;
                    Common.setTextHighlightingWord(mDescriptionText, episode.getDescription(), searchKeyWord, maxWidth);
                }
            });
            mDescriptionText.setText(episode.getDescription());
        } else {
            mTitleText.setText(podcastItem.getIndexTitle());
            mDescriptionText.setText(podcastItem.getDescription());
        }

        // The file is looked up again on every bind, so queue, listened and download state reflect
        // the DAO rather than the recycled view.
        mEpisodeFile = mEpisodeFileDao.getEpisodeFile(mEpisode.getLink());

        // Called after mEpisodeFile is loaded, because both calls derive their state from it.
        setListenedColor(isListened());
        updateQueueButton();

        // New indicator
        mNewIndicator.setVisibility(GONE);

        // Logo
        mPodcastLogoContainer.setVisibility(VISIBLE);
        Common.requestLogo(getContext(), mPodcastLogo, podcastItem.getResizedLogo());

        // Time remaining
        if (mEpisodeFile != null && mEpisodeFile.progress > 0 && !isListened()) {
            // Progress is in milliseconds and duration in seconds: a 1800 s episode with progress
            // 600000 gives 1800 - 600 = 1200 s remaining.
            int secondsRemaining = mEpisode.getDuration(mEpisodeFile) - (mEpisodeFile.progress / 1000);
            mTextDetailsMain.setText(Common.getHumanReadableDuration(getContext(), secondsRemaining, true));
            mTextDetailsExtra.setText(getContext().getString(R.string.remaining));
        } else {
            if (isListened()) {
                mTextDetailsMain.setText(R.string.listened);
            } else {
                int duration = mEpisode.getDuration(mEpisodeFile);
                mTextDetailsMain.setText(Common.getHumanReadableDuration(getContext(), duration, true));
            }
            mTextDetailsExtra.setText(null);
        }


        // Date
        mEpisodeDate.setVisibility(GONE);
        mDownloadedIndicator.setVisibility(GONE);
        // An up-next file still downloading skips the date labels so its row shows download
        // progress; the date and downloaded mark appear only at 100.
        if (mEpisodeFile != null) {
            if (mEpisodeFile.upNext) {
                setProgress(mEpisodeFile.downloadProgress);
                if (mEpisodeFile.downloadProgress == 100) {
                    setDateLabels(podcastItem);
                    mDownloadedIndicator.setVisibility(VISIBLE);
                    // The file size replaces the empty extra text only before playback has
                    // started, since otherwise that slot shows "remaining".
                    if (mEpisodeFile.progress == 0) {
                        String episodeFileSize = mFileManager.getEpisodeFileSize(mEpisode);
                        if (episodeFileSize != null) {
                            mTextDetailsExtra.setText("(" + episodeFileSize + ")");
                        }
                    }
                }
            } else {
                setDateLabels(podcastItem);
            }
        } else {
            setDateLabels(podcastItem);
        }

        // Any mismatch between this episode and the player's current one resets the row to its
        // idle look with a play icon.
        if (status == null || podcastItem == null || status.getEpisode() == null || podcastItem.getId() != status.getEpisode().getId()) {
            mEqView.setVisibility(GONE);
            mDateSeparator.setVisibility(VISIBLE);
            mPodcastLogoPlayAction.setImageResource(R.drawable.item_view_logo_play);
        } else if (status.getStreamState() == StreamState.NETWORK_ERROR || status.getStreamState() == StreamState.UNKNOWN_ERROR) {
            mTextDetailsMain.setText(R.string.download_error);
            mTextDetailsExtra.setText(null);
            mEqView.setVisibility(GONE);
            mDateSeparator.setVisibility(VISIBLE);
            mPodcastLogoPlayAction.setImageResource(R.drawable.item_view_logo_play);
        } else {
            mEqView.setVisibility(VISIBLE);
            mDateSeparator.setVisibility(GONE);
            mEqView.setBlueEqState(status.getStreamState());
            // The equalizer stays visible only while playing, connecting or buffering; any other
            // state reverts to the idle look.
            switch (status.getStreamState()) {
                case PLAYING:
                case CONNECTING:
                case BUFFERING:
                    mPodcastLogoPlayAction.setImageResource(R.drawable.item_view_logo_pause);
                    break;
                default:
                    mPodcastLogoPlayAction.setImageResource(R.drawable.item_view_logo_play);
                    mEqView.setVisibility(GONE);
                    mDateSeparator.setVisibility(VISIBLE);
                    break;
            }
        }

        mBestOfBadge.setVisibility(mEpisode.isBestOf() ? VISIBLE : GONE);
        // Two title lines are allowed only when both the badge and the new indicator are hidden.
        // This check runs after setDateLabels, so it sees the indicator's final visibility.
        if (mBestOfBadge.getVisibility() == GONE && mNewIndicator.getVisibility() == GONE) {
            mTitleText.setMaxLines(2);
        } else {
            mTitleText.setMaxLines(1);
        }

        if (hidePlayAction) {
            mPodcastLogoPlayAction.setVisibility(GONE);
            mPodcastLogoPlayActionGradient.setVisibility(GONE);
        } else {
            mPodcastLogoPlayAction.setVisibility(VISIBLE);
            mPodcastLogoPlayActionGradient.setVisibility(VISIBLE);
        }
    }

    private void setDateLabels(Episode episode) {
        mEpisodeDate.setVisibility(VISIBLE);

        // Date
        long pubDate = episode.getPubDate();

        // A non-positive date hides the day and month with INVISIBLE rather than GONE, so the date
        // column keeps its space.
        if (pubDate > 0) {
            mDayText.setVisibility(VISIBLE);
            mMonthText.setVisibility(VISIBLE);
            Date date = new Date(pubDate);

            final Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(pubDate);

            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("d");
            mDayText.setText(dateFormat.format(date));

            dateFormat.applyPattern("MMM");
            // The doubled quote is a literal apostrophe, so the month label reads as a short month
            // name followed by an apostrophe and a two-digit year.
            dateFormat.applyPattern("MMM ''yy");
            mMonthText.setText(dateFormat.format(date));
        } else {
            mDayText.setVisibility(INVISIBLE);
            mMonthText.setVisibility(INVISIBLE);
        }

        // Depends on mViewType having been set earlier in setPodcastItem; DATE_TYPE_NO_NEW and the
        // other types never show the indicator.
        if (mPodcastDao.isNewEpisode(episode) && mViewType == ViewType.DATE_TYPE) {
            mNewIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * In the up-next screen a queued item shows a remove icon. Elsewhere it shows an "added" icon,
     * and the end margin changes with the queue state.
     */
    private void updateQueueButton() {
        if (this.mLogoClickListener instanceof UpNextFragment) {
            mDownload.setImageResource(isOnQueue() ? R.drawable.listenlater_remove : R.drawable.add_listenlater);
        } else {
            mDownload.setImageResource(isOnQueue() ? R.drawable.added_to_listenlater : R.drawable.add_listenlater);
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) mDownload.getLayoutParams();
            // The margin is 0 dp when queued and 16 dp when not, converted to pixels with the
            // display density.
            layoutParams.setMarginEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isOnQueue() ? 0 : 16, getResources().getDisplayMetrics()));
            mDownload.setLayoutParams(layoutParams);
        }
    }

    /**
     * previousState records the queue membership from before the click and is passed to the
     * listener, so it can tell an add from a removal.
     */
    @Override
    public void onClick(View view) {
        boolean previousState;
        if (view == mDownload) {
            previousState = isOnQueue();
            if (previousState) {
                // Removal happens only in the up-next screen; there the cleared flag is saved and
                // posted before the reference is dropped.
                if (this.mLogoClickListener instanceof UpNextFragment) {
                    mEpisodeFile.upNext = false;
                    mEpisodeFileDao.saveEpisodeFile(mEpisodeFile);
                    EventBus.getDefault().post(mEpisodeFile);
                    // Nulling the file makes the later failure check skip and makes isOnQueue
                    // false for the button refresh.
                    mEpisodeFile = null;
                } else {
                    // Outside up-next, tapping an already queued item only posts a sticky event
                    // asking for the listen-later screen, and returns below without syncing.
                    EventBus.getDefault().postSticky(new ListenLaterShowEvent());
                }
            } else {
                // With no stored file the DAO creates one; an existing file is appended at the
                // DAO's next position instead.
                if (mEpisodeFile == null) {
                    mEpisodeFile = mEpisodeFileDao.addUpNext(mEpisode.getLink());
                } else {
                    mEpisodeFile.upNext = true;
                    mEpisodeFile.position = mEpisodeFileDao.getNextPosition();
                    mEpisodeFileDao.saveEpisodeFile(mEpisodeFile);
                }

                mNewIndicator.setVisibility(GONE);
                mAdsManager.podcastListenLaterTrigger();
                EventBus.getDefault().post(mEpisodeFile);
            }

            // A file whose download previously failed shows a toast and stops here, skipping sync,
            // queue updates and the listener callback.
            if (mEpisodeFile != null && mEpisodeFile.status == EpisodeFile.Status.FAIL) {
                Toast.makeText(view.getContext(), R.string.download_error, Toast.LENGTH_SHORT).show();
                return;
            }

            // Limits the sync and refresh steps below to additions and up-next removals.
            if (previousState && !(this.mLogoClickListener instanceof UpNextFragment)) {
                return;
            }

            // After any queue change the running downloads, the account's listen-later list and
            // the player's queue are refreshed in this order.
            mDownloadManager.launchUpdateRunningDownloadsJob();
            AccountManager.INSTANCE.syncListenLater(mPodcastDao.getUpNext());

            PlayerService playerService = PlayerService.getInstance();
            if (playerService != null) {
                playerService.updateQueue();
            }

            if (mEpisode == null) {
                return;
            }

            if (mAddToQueueListener != null) {
                mAddToQueueListener.onAddedToQueue(mEpisode, previousState);
            }
            updateQueueButton();
        } else if (view == mPodcastLogo) {
            if (mLogoClickListener != null) {
                mLogoClickListener.onLogoClicked(mEpisode);
            }
        }
    }

    /**
     * Public so callers can restyle the row without rebinding. Listened rows use one gray for all
     * text and half alpha for the badge and logo; other rows restore the separate theme colors.
     */
    public void setListenedColor(boolean listened) {

        if (listened) {
            int textColor = getResources().getColor(R.color.gray_listened);
            mTitleText.setTextColor(textColor);
            mDescriptionText.setTextColor(textColor);
            mMonthText.setTextColor(textColor);
            mDayText.setTextColor(textColor);
            mTextDetailsMain.setTextColor(textColor);
            mTextDetailsExtra.setTextColor(textColor);
            mDateSeparator.setTextColor(textColor);
            mDownloadedIndicator.setColorFilter(textColor);
            mBestOfBadge.setAlpha(0.5f);
            mPodcastLogo.setAlpha(0.5f);
        } else {
            mTitleText.setTextColor(getResources().getColor(R.color.text_main));
            mDescriptionText.setTextColor(getResources().getColor(R.color.text_mid));
            int dateTextColor = getResources().getColor(R.color.text_mid);
            mMonthText.setTextColor(dateTextColor);
            mDayText.setTextColor(dateTextColor);
            mDateSeparator.setTextColor(dateTextColor);
            int mainColor = getResources().getColor(R.color.main);
            mTextDetailsMain.setTextColor(mainColor);
            mTextDetailsExtra.setTextColor(mainColor);
            mDownloadedIndicator.setColorFilter(getResources().getColor(R.color.native_ad_cta));
            mBestOfBadge.setAlpha(1.0f);
            mPodcastLogo.setAlpha(1.0F);
        }
    }

    /**
     * Only changes the text while the download is under 100% and a file exists. For example,
     * status neither downloading nor failed with progress 40 shows "queued" and "40%", while
     * progress 0 shows the waiting text.
     */
    private void setProgress(int progress) {
        if (progress < 100 && mEpisodeFile != null) {
            if (mEpisodeFile.status == EpisodeFile.Status.DOWNLOADING) {
                mTextDetailsMain.setText(R.string.downloading);
                mTextDetailsExtra.setText(progress + "%");
            } else if (mEpisodeFile.status == EpisodeFile.Status.FAIL) {
                mTextDetailsMain.setText(R.string.download_error);
                mTextDetailsExtra.setText(null);
                mEqView.setVisibility(GONE);
                mDateSeparator.setVisibility(VISIBLE);
                mPodcastLogoPlayAction.setImageResource(R.drawable.item_view_logo_play);
            } else if (progress == 0) {
                mTextDetailsMain.setText(R.string.waiting_to_download);
                mTextDetailsExtra.setText(null);
            } else {
                mTextDetailsMain.setText(R.string.download_queued);
                mTextDetailsExtra.setText(progress + "%");
            }
        }
    }

    /**
     * False whenever no file is stored, so episodes never added behave as not queued.
     */
    public boolean isOnQueue() {
        return mEpisodeFile != null && mEpisodeFile.upNext;
    }

    /**
     * Any positive listenedComplete value counts as listened; a missing file counts as not
     * listened.
     */
    public boolean isListened() {
        return mEpisodeFile != null && mEpisodeFile.listenedComplete > 0;
    }

    /**
     * Receives the bound episode when its logo is tapped.
     */
    public interface IEpisodeLogoClickListener {
        void onLogoClicked(Episode episode);
    }

    /**
     * previousState is true when the click removed or revisited a queued item, and false when it
     * added one.
     */
    public interface IEpisodeAddToQueueClickListener {
        void onAddedToQueue(Episode episode, boolean previousState);
    }
}

/*
 * Shows one podcast episode: title, description, podcast name and blurred backdrop, date,
 * duration, file size, queue state and listening progress, and turns button taps into player,
 * queue and share actions. setEpisode fills every view and must run after onCreate has injected
 * the DAOs and onViewCreated has bound the views. mEpisode, mSource and mEpisodeFile are shared by
 * all handlers: mEpisodeFile is reloaded from EpisodeFileDao by setEpisode and by playback
 * progress events, and the queue button replaces it. Sticky EventBus handlers on the main thread
 * fill in data that background jobs fetch later and keep the play button in step with the player.
 */
package com.zalberex.podcast.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.ads.IAdsManager;
import com.zalberex.podcast.analytics.IPodcastAnalytics;
import com.zalberex.podcast.api.job.GetEpisodeJob;
import com.zalberex.podcast.api.job.GetPodcastJob;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.event.PlaybackProgressEvent;
import com.zalberex.podcast.features.accounts.AccountManager;
import com.zalberex.podcast.service.IDownloadManager;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.service.player.PlayerService;
import com.zalberex.podcast.service.player.PlayerTask;
import com.zalberex.podcast.service.player.StreamState;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.util.FileManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpisodeProfileFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Callbacks to the host about taps. Every call is skipped while no listener is set, so the
	 * fragment's own actions never depend on one.
	 */
	public static interface IEpisodeProfileButtonListener {
		void episodeAddPressed(Episode ep);
		void episodeRemovePressed(Episode ep);
		void episodePlayPressed(boolean isPlayCommand);

        void episodeSharePressed(Episode episode);
        void episodeStopPressed();
		void episodeAuthorPressed(Episode episode);
	}

	@BindView(R.id.podcast_backdrop)
	ImageView mBackdrop;

	@BindView(R.id.episode_profile_play)
	FloatingActionButton mPlayButton;

	@BindView(R.id.episode_profile_add_queue)
	ImageView mAddQueueButton;

    @BindView(R.id.episode_profile_share)
    ImageView mEpisodeShare;

    @BindView(R.id.episode_profile_title)
	TextView mEpisodeTitle;

	@BindView(R.id.episode_profile_description)
	TextView mEpisodeDescription;

	@BindView(R.id.episode_profile_author)
	TextView mEpisodeAuthor;

	@BindView(R.id.episode_profile_date)
	TextView mEpisodeDate;

	@BindView(R.id.player_controller_loading)
	ProgressBar mLoading;

	@BindView(R.id.episode_profile_status)
    TextView mStatusText;

    @BindView(R.id.episode_profile_status_holder)
    LinearLayout mStatusHolder;

    @BindView(R.id.episode_profile_scrollview_container)
    LinearLayout mScrollContainer;

    @BindView(R.id.profile_bestof_badge)
    TextView mBestOfBadge;

    @BindView(R.id.episode_profile_duration)
    TextView mDurationText;

    @BindView(R.id.episode_profile_size)
    TextView mSizeText;

    @BindView(R.id.episode_profile_size_holder)
    LinearLayout mSizeHolder;

	@Inject
	PodcastDao mPodcastDao;

	@Inject
	EpisodeFileDao mEpisodeFileDao;

	@Inject
	IAdsManager mAdsManager;

	@Inject
	IPodcastAnalytics mPodcastAnalytics;

	@Inject
	FileManager mFileManager;

	@Inject
	IDownloadManager mDownloadManager;

	/**
	 * Episode shown, set only through setEpisode; most handlers do nothing while it is null.
	 */
	Episode mEpisode;

	/**
	 * Stored record for the episode's audio, or null when none exists; isOnQueue and isListened
	 * read null as false.
	 */
	EpisodeFile mEpisodeFile;

	/**
	 * Passed unchanged to PlayerService when the play intent is built.
	 */
	PlayerTask.PlayerTaskSource mSource;

    /**
     * True while a share waits for GetEpisodeJob to supply a share URL; shareEpisode clears it.
     */
    boolean mSharePending = false;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens here so the DAOs are ready before setEpisode and the click handlers
		// use them.
		PodcastApplication.component(getActivity()).injectFragment(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_episode_profile, container, false);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		mPlayButton.setOnClickListener(this);
		mAddQueueButton.setOnClickListener(this);
        mEpisodeAuthor.setOnClickListener(this);
        mEpisodeShare.setOnClickListener(this);
		// Needed so the CustomURLSpans that renderEpisodeDescription adds respond to taps.
		mEpisodeDescription.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	IEpisodeProfileButtonListener mButtonListener = null;

	@Override
	public void onClick(View v) {
		if (v == mPlayButton) {
			// Toggle play/pause
			Intent intent = PlayerService.getPlayerIntent(getActivity(), mEpisode, mSource);
			if (mButtonListener != null) {
                if (PlayerService.isStopIntent(intent)) {
                    mButtonListener.episodeStopPressed();
                } else {
					// isPlayCommand is true only when the command extra equals that exact string;
					// any other command reports false.
					String cmdName = intent.getStringExtra("POD_CMD_NAME");
					boolean isPlayCommand = "com.evolve.podcast.play".equals(cmdName);
					mButtonListener.episodePlayPressed(isPlayCommand);
                }
			}

			// The listener has already been told, but the service is only started when no record
			// exists or its status is not FAIL.
			if ((mEpisodeFile == null || mEpisodeFile.status != EpisodeFile.Status.FAIL)) {
				ContextCompat.startForegroundService(getContext(), intent);

				// Refreshes at once; EpisodeStatus events from the player refresh the button again
				// later.
				updatePlayButton();
			}
		} else if (v == mAddQueueButton) {
			boolean addingToQueue = !isOnQueue();
			if (addingToQueue) {
				// Add episode to queue
				mEpisodeFile = mEpisodeFileDao.addUpNext(mEpisode.getLink());
				mAddQueueButton.setImageResource(R.drawable.listenlater_added_white);
				// Set on the returned object before posting so subscribers receive it marked as
				// queued.
				mEpisodeFile.upNext = true;
				EventBus.getDefault().post(mEpisodeFile);
				mAdsManager.podcastListenLaterTrigger();
				if (mButtonListener != null) {
					mButtonListener.episodeAddPressed(mEpisode);
				}
			} else {
				// Remove episode from queue
				mEpisodeFile.upNext = false;
				mEpisodeFileDao.saveEpisodeFile(mEpisodeFile);
				EventBus.getDefault().post(mEpisodeFile);
				mEpisodeFile = null;
				mAddQueueButton.setImageResource(R.drawable.listenlater_add_white);
				if (mButtonListener != null) {
					mButtonListener.episodeRemovePressed(mEpisode);
				}
			}
            // Synchronize listen later episodes
            mDownloadManager.launchUpdateRunningDownloadsJob();
            AccountManager.INSTANCE.syncListenLater(mPodcastDao.getUpNext());
			getActivity().onBackPressed();
		} else if (v == mEpisodeShare) {
            if (mEpisode != null) {
                if (mButtonListener != null) {
                    mButtonListener.episodeSharePressed(mEpisode);
                }
                // With no share URL yet, the episode is fetched in the background and
                // onEventMainThread(Episode) finishes the share when it arrives.
                if (mEpisode.getShareUrl().isEmpty()) {
                    mSharePending = true;
                    PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetEpisodeJob(getContext(), mEpisode.getId()));
                } else {
                    shareEpisode(mEpisode.getShareUrl());
                }
            }
        } else if (v == mEpisodeAuthor) {
			if (mEpisode != null && mButtonListener != null) {
				mButtonListener.episodeAuthorPressed(mEpisode);
			}
		}
	}

    private void shareEpisode(String url) {
        // Cleared first so a later Episode event cannot share a second time; an empty URL then
        // does nothing.
        mSharePending = false;
        if (!url.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    public boolean isOnQueue() {
		return mEpisodeFile != null && mEpisodeFile.upNext;
	}

	public void updatePlayButton() {
		// The spinner is hidden by default and shown again only for a connecting or buffering
		// stream.
		mLoading.setVisibility(View.INVISIBLE);

		PlayerService player = PlayerService.getInstance();
		EpisodeStatus state = null;
		if (player != null) {
			state = player.getCurrentState();
		}

		// Pause icon only when the service exists, reports a state for this same episode, and
		// streams as PLAYING, CONNECTING or BUFFERING; for example CONNECTING gives the pause icon
		// plus the spinner, while any other state or episode gives the play icon.
		if (mEpisode != null
		 && player != null
		 && state != null
		 && mEpisode.equals(state.getEpisode())
		 && (state.getStreamState() == StreamState.PLAYING || state.getStreamState() == StreamState.CONNECTING || state.getStreamState() == StreamState.BUFFERING)) {
			mPlayButton.setImageResource(R.drawable.media_controller_pause);
            mPlayButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
			if (state.getStreamState() != StreamState.PLAYING) {
				mLoading.setVisibility(View.VISIBLE);
			}
		} else {
			mPlayButton.setImageResource(R.drawable.ic_media_play_dark);
            mPlayButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
		}
	}

	public void setEpisode(Episode episode, PlayerTask.PlayerTaskSource source, boolean isExpanded) {
		setEpisode(episode, source, isExpanded, null);
	}

	public void setEpisode(Episode episode, PlayerTask.PlayerTaskSource source, boolean isExpanded, String highlighWord) {
		mEpisode = episode;
		mSource = source;
		Podcast podcast = mPodcastDao.getPodcast(episode.getPodcastId());
		if (podcast != null) {
			mEpisodeAuthor.setText(podcast.getName());
			Common.requestBlurredLogo(getContext(), mBackdrop, podcast.getResizedImageUrl(), 10f);
		} else {
			// With no cached podcast, name and backdrop stay unset until GetPodcastJob's result
			// reaches onEventMainThread(Podcast).
			PodcastApplication.getInstance().getJobManager().addJobInBackground(new GetPodcastJob(getContext(), mEpisode.getPodcastId()));
		}

		Common.setTextHighlightingWord(mEpisodeTitle, mEpisode.getIndexTitle(), highlighWord, mEpisodeTitle.getMeasuredWidth() * 2);
        renderEpisodeDescription(isExpanded, highlighWord);

        // The record is looked up by audio_url; the queue state, listening state and size row
        // below all read it.
        mEpisodeFile = mEpisodeFileDao.getEpisodeFile(mEpisode.audio_url);
		mAddQueueButton.setImageResource(isOnQueue() ? R.drawable.listenlater_remove_white : R.drawable.listenlater_add_white);

        updateEpisodeListeningState();

		// Cleared first so an episode with pubDate 0 or less does not keep the previous episode's
		// date; pubDate goes into Date as epoch milliseconds.
		mEpisodeDate.setText("");
		long pubDate = episode.getPubDate();
		if (pubDate > 0) {
			Date date = new Date(pubDate);
			SimpleDateFormat format = new SimpleDateFormat();
			format.applyPattern("d MMMM yyyy");
			mEpisodeDate.setText(format.format(date));
		}

		updatePlayButton();

		mDurationText.setText(Common.getHumanReadableDuration(getContext(), episode.getDuration(), true));
		// The size row shows only for a queued record at downloadProgress exactly 100 whose size
		// FileManager reports as non-null.
		mSizeHolder.setVisibility(View.GONE);
		if (mEpisodeFile != null && mEpisodeFile.upNext && mEpisodeFile.downloadProgress == 100) {
            String episodeFileSize =  mFileManager.getEpisodeFileSize(mEpisode);
			mSizeText.setText(episodeFileSize);
			mSizeHolder.setVisibility(episodeFileSize == null ? View.GONE : View.VISIBLE);
		}

		mBestOfBadge.setVisibility(mEpisode.isBestOf() ? View.VISIBLE : View.GONE);
	}

	private void updateEpisodeListeningState() {
		mStatusHolder.setVisibility(View.VISIBLE);
		// Progress above 0 takes priority over the listened flag. Progress divided by 1000 is
		// subtracted from the duration: duration 3600 and progress 900000 give 2700 remaining.
		if (mEpisodeFile != null && mEpisodeFile.progress > 0) {
			int remaining = mEpisode.getDuration(mEpisodeFile) - (mEpisodeFile.progress / 1000);
			mStatusText.setText(getString(R.string.remaining_format, Common.getHumanReadableDuration(getContext(), remaining, true)));
		} else if (isListened()){
            mStatusText.setText(R.string.listened);
		} else {
            mStatusHolder.setVisibility(View.GONE);
        }
	}

	public boolean isListened() {
		return mEpisodeFile != null && mEpisodeFile.listenedComplete > 0;
	}

	@Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
	public void onEventMainThread(Podcast podcast) {
		// Sticky, so a podcast posted before registration still arrives; it is used only if its id
		// matches the episode's podcast.
		if (mEpisode != null && podcast != null && mEpisode.getPodcastId() == podcast.getId()) {
			mEpisodeAuthor.setText(podcast.getName());
			Common.requestBlurredLogo(getContext(), mBackdrop, podcast.getResizedImageUrl(), 10f);
		}
	}

    @Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
    public void onEventMainThread(Episode episode) {
        // Reacts only while a share is pending for the episode with the same id, then shares with
        // the fetched URL.
        if (mEpisode != null && mEpisode.getId() == episode.getId()) {
            if (mSharePending) {
                shareEpisode(episode.getShareUrl());
            }
        }
    }

	@Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
	public void onEventMainThread(PlaybackProgressEvent event) {
		if (mEpisode != null && event.getEpisode().getId() == mEpisode.getId()) {
			// The record is reloaded from the DAO instead of being taken from the event, then the
			// status row is redrawn.
			mEpisodeFile = mEpisodeFileDao.getEpisodeFile(mEpisode.audio_url);
			updateEpisodeListeningState();
		}
	}

    public void renderEpisodeDescription(boolean isExpanded) {
        renderEpisodeDescription(isExpanded, null);
    }

    public void renderEpisodeDescription(boolean isExpanded, String word) {
        if (mEpisode == null) {
            return;
        }

        if (isExpanded) {

            String description = mEpisode.getDescription();
            CharSequence html = description;

            // Parsed as HTML only when it contains a paragraph tag or an anchor; otherwise the
            // text is used as is.
            if (description.contains("<p>") || description.contains("<p/>") || description.contains("<a ")) {
	            html = Html.fromHtml(description);
            }

            Spannable spannable = new SpannableString(html);
            // Matches a scheme followed by "://" or text starting with "www" up to a space or
            // newline; the empty scheme prefix keeps the matched text as the span's URL.
            Pattern urlPattern = Pattern.compile("([a-z]+:\\/\\/[^ \\n]*)|(www.[a-z]+[^ \\n]*)");
            Linkify.addLinks(spannable, urlPattern, "");
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length()-1, URLSpan.class);
            // Every URL span, including HTML anchors, is replaced by a CustomURLSpan that keeps
            // the original span's URL.
            for (URLSpan urlSpan: urlSpans) {
                int start = spannable.getSpanStart(urlSpan);
                int end = spannable.getSpanEnd(urlSpan);
                spannable.removeSpan(urlSpan);
                spannable.setSpan(new CustomURLSpan(urlSpan.getURL()), start, end, 0);
            }

	        if (word != null && !word.isEmpty()) {
		        // Search the displayed text so positions match the spannable
		        String text = spannable.toString().toLowerCase();
		        int position = text.indexOf(word.toLowerCase());
		        while (position > -1) {
			        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.star_yellow_unselected));
			        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.light_tab_text_unselected));
			        spannable.setSpan(backgroundSpan, position, position + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			        spannable.setSpan(foregroundSpan, position, position + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			        position = text.indexOf(word.toLowerCase(), position + word.length());
		        }
	        }

            mEpisodeDescription.setText(spannable);

            ViewGroup.LayoutParams params = mScrollContainer.getLayoutParams();
            // Expanded, the container fills its parent; collapsed, it wraps content and the
            // description shows only four line breaks.
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            mScrollContainer.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = mScrollContainer.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mScrollContainer.setLayoutParams(params);

            mEpisodeDescription.setText("\n\n\n\n");
        }
    }

	public Episode getEpisode() {
		return mEpisode;
	}

	public void setButtonListener(IEpisodeProfileButtonListener listener) {
		mButtonListener = listener;
	}

	@Subscribe(sticky=true, threadMode=ThreadMode.MAIN)
	public void onEventMainThread(EpisodeStatus event) {
		// Every player status change redraws the button; updatePlayButton itself checks whether
		// the status concerns this episode.
		updatePlayButton();
	}

	/**
	 * Inner class, so each instance holds a reference to the fragment.
	 */
	public class CustomURLSpan extends URLSpan {

        public CustomURLSpan(String url) {
            super(url);
        }

        @Override
        public String getURL() {
            String urlString = super.getURL();
            if (!urlString.toLowerCase().contains("://")) {
                urlString = "http://" + urlString;
            }
            return urlString;
        }
    }

}

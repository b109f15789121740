/*
 * Full-screen player shown as a bottom sheet dialog that opens fully expanded; dismissing it or
 * dragging it to a half-expanded, collapsed or hidden state closes the host activity. Between
 * onStart and onStop it is registered on the default EventBus. Each sticky EpisodeStatus updates
 * the player controls, shows the podcast name and loads the logo as a background, which is then
 * blurred and turned gray. Sharing uses the episode's share URL directly; when that URL is empty,
 * the fragment sets mSharePending, queues a GetEpisodeJob, and finishes the share once a sticky
 * Episode with the same id arrives.
 */
package com.zalberex.podcast.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Callback;
import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.R;
import com.zalberex.podcast.api.job.GetEpisodeJob;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.Podcast;
import com.zalberex.podcast.service.player.EpisodeStatus;
import com.zalberex.podcast.util.Common;
import com.zalberex.podcast.view.PlayerControlView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NowPlayingFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Largest radius the blur intrinsic accepts, giving the strongest single-pass blur.
     */
    private static final int SPUNKY_BLUR_RADIUS = 25;

    @BindView(R.id.player_controller)
    protected PlayerControlView mViewController;
    @BindView(R.id.back_button)
    protected ImageView mBackButton;
    @BindView(R.id.share_button)
    protected ImageView mShareButton;
    @BindView(R.id.episode_title)
    protected TextView mEpisodeTitle;
    @BindView(R.id.now_playing_background)
    protected ImageView mNowPlayingBackground;
    @Inject
    PodcastDao mPodcastDao;
    /**
     * True from queuing GetEpisodeJob until shareEpisode runs, so only an Episode event that
     * answers a share request opens the share sheet.
     */
    boolean mSharePending = false;
    protected EventBus mEventBus;
    protected EpisodeStatus mLastState;
    /**
     * Optional; it stays null unless setButtonListener is called, and onClick checks for that.
     */
    INowPlayingFragmentButtonListener mButtonListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        PodcastApplication.component(getActivity()).injectFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_now_playing, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The sheet behavior is configured when the dialog is shown, through its bottom sheet
        // container: it starts expanded and skips the collapsed state.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                final BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBottomSheetBehavior.setSkipCollapsed(true);

                mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View bottomSheet, int newState) {
                        // While the description can still scroll up, a drag is pushed back to
                        // expanded, so dragging over scrolled text does not pull the sheet down.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            NestedScrollView scrollView = getView().findViewById(R.id.episodes_list)
                                    .findViewById(R.id.profile_podcast_description_container);

                            if (scrollView.canScrollVertically(-1)) {
                                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }

                        // The isAdded and view checks keep dismiss from running after the fragment
                        // has left its host.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN && isAdded() && getView() != null) {
                            dismiss();
                        }
                        // Any resting state short of expanded counts as a close: the sheet is
                        // hidden and the dialog dismissed, so it never stays partly open.
                        if ((newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) && isAdded() && getView() != null) {
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            dismiss();
                        }
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }
                });
            }
        });

        return dialog;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        mBackButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mViewController.setSource("full-screen-player");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscribers are sticky, so registering here delivers the last posted EpisodeStatus
        // and Episode right away; unregistering in onStop stops updates while the fragment is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if(mViewController != null) {
            mViewController.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EpisodeStatus event) {
        mLastState = event;
        // The controls get every status, even one without an episode; the title and background
        // change only when an episode is present.
        mViewController.setRadioState(mLastState);
        if(mLastState.getEpisode() != null) {
            final Podcast podcast = mPodcastDao.getPodcast(mLastState.getEpisode().podcast);
            mEpisodeTitle.setText(podcast.getName());

            // Blurring reads the bitmap that the load put into the view, so it runs only in the
            // success callback; on error the background is left as it is.
            Common.requestLogo(getActivity(), mNowPlayingBackground, podcast.getResizedImageUrl(), new Callback() {
                        @Override
                        public void onSuccess() {
                            blurBackground();
                        }

                        @Override
                        public void onError(Exception e) {

                        }
            });
        }
    }

    /**
     * Replaces the loaded logo with a blurred copy, then turns it grayscale with a zero-saturation
     * color filter. A null result, which happens when the fragment has no context, leaves the
     * sharp image in place. The drawable is assumed to be a BitmapDrawable.
     */
    protected void blurBackground() {
        BitmapDrawable drawable = (BitmapDrawable) mNowPlayingBackground.getDrawable();
        final Bitmap bitmap = blurRenderScript(drawable.getBitmap(), SPUNKY_BLUR_RADIUS);

        if(bitmap == null) {
            return;
        }
        mNowPlayingBackground.setImageBitmap(bitmap);

        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        mNowPlayingBackground.setColorFilter(filter);
    }

    /**
     * Returns null when the fragment has no context. Otherwise it runs the blur intrinsic from an
     * ARGB_8888 copy of the input into a new bitmap of the same size, and destroys the
     * RenderScript context before returning.
     */
    public Bitmap blurRenderScript(Bitmap smallBitmap, int radius) {
        if(getContext() == null) {
            return null;
        }
        try {
            // The intrinsic is created for U8_4 elements, four bytes per pixel, so the source is
            // first copied to ARGB_8888; if that copy throws, the original bitmap is used
            // unchanged.
            smallBitmap = RGB565toARGB888(smallBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                smallBitmap.getWidth(), smallBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(getContext());

        Allocation blurInput = Allocation.createFromBitmap(renderScript, smallBitmap);
        Allocation blurOutput = Allocation.createFromBitmap(renderScript, bitmap);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        blur.setInput(blurInput);
        blur.setRadius(radius); // radius must be 0 < r <= 25
        blur.forEach(blurOutput);

        blurOutput.copyTo(bitmap);
        renderScript.destroy();

        return bitmap;

    }

    /**
     * Copies any bitmap to ARGB_8888 by reading every pixel as a packed ARGB int and writing the
     * pixels to a new bitmap; a 100 x 80 image uses an 8000-entry buffer.
     */
    private static Bitmap RGB565toARGB888(Bitmap img) throws Exception {
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }

    public void onClick(View view) {
        if(view == mBackButton) {
            getActivity().finish();
        }

        if(view == mShareButton) {
            if(mLastState != null && mLastState.getEpisode() != null) {
                // The listener hears about the press before the share URL is known, even when the
                // share itself is deferred.
                if(mButtonListener != null) {
                    mButtonListener.shareButtonPressed(mLastState.getEpisode().getId());
                }

                // With no share URL yet, the episode is fetched in the background, and the Episode
                // event handler completes the share when the result arrives.
                if(mLastState.getEpisode().getShareUrl().isEmpty()) {
                    mSharePending = true;
                    PodcastApplication.getInstance().getJobManager()
                            .addJobInBackground(new GetEpisodeJob(getContext(), mLastState.getEpisode().getId()));
                } else {
                    shareEpisode(mLastState.getEpisode().getShareUrl());
                }
            }
        }
    }

    private void shareEpisode(String shareUrl) {
        // The flag is cleared even for an empty URL, so a fetch that returns no URL ends the
        // pending share without opening anything.
        mSharePending = false;
        if(!shareUrl.isEmpty()) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Episode event) {
        // Shares only when a share is pending and the event is for the current episode; because
        // the subscription is sticky, an Episode already on the bus is also checked when the
        // fragment registers.
        if(mLastState != null && mLastState.getEpisode() != null && mLastState.getEpisode().getId() == event.getId() && mSharePending) {
            shareEpisode(event.getShareUrl());
        }
    }

    public void setButtonListener(INowPlayingFragmentButtonListener listener) {
        mButtonListener = listener;
    }

    public interface INowPlayingFragmentButtonListener {
        void shareButtonPressed(long episodeId);
    }

}

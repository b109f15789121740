/*
 * Shows playback state with two children: an animated equalizer image while playing, an optional
 * spinner while connecting or buffering, and neither otherwise. Both children are looked up in
 * onFinishInflate, so the state setters work only after inflation. The white and blue setters
 * first swap the image's frame-animation background and then apply the state, so animate acts on
 * the chosen colour. mShowLoading, set through setLoading, is read only by the
 * connecting/buffering branch.
 */
package com.zalberex.podcast.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalberex.podcast.R;
import com.zalberex.podcast.service.player.StreamState;

public class EqualizerView extends RelativeLayout {

    /**
     * Defaults to true, so the spinner appears during CONNECTING or BUFFERING unless
     * setLoading(false) was called.
     */
    private boolean mShowLoading = true;

    private ImageView mEqImageView;
    private ProgressBar mProgressView;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In a layout preview the children are not looked up and both fields stay null, so the
        // state setters would fail there.
        if (!isInEditMode()) {
            mEqImageView = findViewById(R.id.equalizer_image_view);
            mProgressView = findViewById(R.id.equalizer_loading);
            // SRC_ATOP tints the spinner's indeterminate drawable with progressbar_color while
            // keeping its shape.
            mProgressView.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.progressbar_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setLoading(boolean loading) {
        // Changes nothing on screen by itself; it takes effect at the next setWhiteEqState or
        // setBlueEqState call.
        mShowLoading = loading;
    }

    private void setEqState(StreamState state) {
        switch (state) {
            case PLAYING:
                mEqImageView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                animate(true);
                break;
            case CONNECTING:
            case BUFFERING:
                mEqImageView.setVisibility(GONE);
                // For example, BUFFERING with mShowLoading false hides both views and stops the
                // animation.
                mProgressView.setVisibility(mShowLoading ? VISIBLE : GONE);
                animate(false);
                break;
            default:
                mEqImageView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
                animate(false);
                break;
        }
    }

    public void setWhiteEqState(StreamState state) {
        mEqImageView.setBackgroundResource(R.drawable.eq_white);
        setEqState(state);
    }

    public void setBlueEqState(StreamState state) {
        mEqImageView.setBackgroundResource(R.drawable.eq_blue);
        setEqState(state);
    }

    public void animate(boolean on) {
        // The background must be an AnimationDrawable or this cast throws; a missing background is
        // simply skipped.
        AnimationDrawable background = (AnimationDrawable) mEqImageView.getBackground();

        if (background != null) {
            if (on) {
                background.start();
            } else {
                background.stop();
            }
        }
    }
}

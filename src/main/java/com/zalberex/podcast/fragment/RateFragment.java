/*
 * Shows one rating question for an episode with three answer buttons. newInstance stores the
 * episode and podcast names, image URL and question as arguments, and onCreateView fills the
 * titles, question and two header images from them. The chosen answer lives in mSelected; it is
 * saved across recreation and redrawn whenever the view is rebuilt. A tap highlights the chosen
 * button and asks the hosting RateActivity to move on, and getSelectedAnswer lets the host read
 * the result.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zalberex.podcast.R;
import com.zalberex.podcast.activity.RateActivity;

public class RateFragment extends Fragment {
    public static final String EPISODE_NAME = "episode_name";
    public static final String PODCAST_NAME = "podcast_name";
    public static final String IMAGE_URL = "image_url";
    public static final String QUESTION = "question";
    public static final String SELECTED_ANSWER = "selected_answer";
    /**
     * Answer codes stored in mSelected; 0 means nothing chosen, matches no case in selectAnswer,
     * and so leaves every button as the layout drew it.
     */
    public static final int YES = 1;
    public static final int MEH = 2;
    public static final int NO = 3;

    protected int mSelected = 0;

    public static final RateFragment newInstance(String episodeName, String podcastName, String imageUrl, String question) {
        RateFragment f = new RateFragment();
        Bundle b = new Bundle(4);
        b.putString(EPISODE_NAME, episodeName);
        b.putString(PODCAST_NAME, podcastName);
        b.putString(IMAGE_URL, imageUrl);
        b.putString(QUESTION, question);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Defaults to 0, no answer, when the key is absent.
            mSelected = savedInstanceState.getInt(SELECTED_ANSWER, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_ANSWER, mSelected);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rate_episode, container, false);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        ((TextView) v.findViewById(R.id.rate_title_episode_name)).setText(args.getString(EPISODE_NAME));
        ((TextView) v.findViewById(R.id.rate_title_podcast_name)).setText(args.getString(PODCAST_NAME));
        ((TextView) v.findViewById(R.id.rate_question)).setText(args.getString(QUESTION));

        // The same URL fills both the background and the header image, and each shows the podcast
        // icon until the image loads.
        Picasso.get().load(args.getString(IMAGE_URL))
                .placeholder(R.drawable.ic_podcast)
                .into((ImageView) v.findViewById(R.id.rate_header_bgimage));

        Picasso.get().load(args.getString(IMAGE_URL))
                .placeholder(R.drawable.ic_podcast)
                .into((ImageView) v.findViewById(R.id.rate_header_image));

        v.findViewById(R.id.rate_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is the tapped button, not the fragment's root view; its parent is passed
                // on, so all three buttons and their text and icon views must be found under that
                // parent.
                selectAnswer(YES, (View) v.getParent(), true);
            }
        });

        v.findViewById(R.id.rate_meh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(MEH, (View) v.getParent(), true);
            }
        });

        v.findViewById(R.id.rate_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAnswer(NO, (View) v.getParent(), true);
            }
        });

        // Restores the saved highlight with nextPage false, so rebuilding the view never advances
        // the flow.
        selectAnswer(mSelected, v);

        return v;
    }

    private void selectAnswer(int answerId, View rootView) {
        selectAnswer(answerId, rootView, false);
    }

    private void selectAnswer(int answerId, View rootView, boolean nextPage) {
        // Stored before the switch, so any code, including 0, becomes the selection even when no
        // button is recoloured.
        mSelected = answerId;

        switch (answerId) {
            case YES:
                colourButton(rootView, R.id.rate_yes, R.id.rate_yes_text, R.id.rate_yes_icon, R.color.rate_violet);
                colourButton(rootView, R.id.rate_meh, R.id.rate_meh_text, R.id.rate_meh_icon, R.color.white);
                colourButton(rootView, R.id.rate_no, R.id.rate_no_text, R.id.rate_no_icon, R.color.white);
                break;
            case MEH:
                colourButton(rootView, R.id.rate_yes, R.id.rate_yes_text, R.id.rate_yes_icon, R.color.white);
                colourButton(rootView, R.id.rate_meh, R.id.rate_meh_text, R.id.rate_meh_icon, R.color.rate_violet);
                colourButton(rootView, R.id.rate_no, R.id.rate_no_text, R.id.rate_no_icon, R.color.white);
                break;
            case NO:
                colourButton(rootView, R.id.rate_yes, R.id.rate_yes_text, R.id.rate_yes_icon, R.color.white);
                colourButton(rootView, R.id.rate_meh, R.id.rate_meh_text, R.id.rate_meh_icon, R.color.white);
                colourButton(rootView, R.id.rate_no, R.id.rate_no_text, R.id.rate_no_icon, R.color.rate_violet);
                break;
        }

        // The host must be a RateActivity, otherwise this cast throws ClassCastException.
        if (nextPage) {
            ((RateActivity) getActivity()).delayedNextPage();
        }
    }

    /**
     * Tints a button's text and icon with color. The violet colour marks the selection and gets a
     * white background, while any other colour gets white_20t. For YES, the yes button is violet
     * on white, and meh and no are white on white_20t.
     */
    private void colourButton(View root, int buttonId, int textId, int imageId, int color) {
        TextView text = root.findViewById(textId);
        text.setTextColor(getResources().getColor(color));
        ImageView img = root.findViewById(imageId);
        img.setColorFilter(getResources().getColor(color));
        // Compares resource ids, not resolved colour values.
        if (color == R.color.rate_violet) {
            root.findViewById(buttonId).setBackgroundResource(R.color.white);
        } else {
            root.findViewById(buttonId).setBackgroundResource(R.color.white_20t);
        }
    }

    public int getSelectedAnswer() {
        return mSelected;
    }
}

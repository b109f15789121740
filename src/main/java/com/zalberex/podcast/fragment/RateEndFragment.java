/*
 * Inflates the end-of-rating layout; showLoading reveals its progress view and works only while
 * the fragment's view exists, since getView() returns null before onCreateView and after the view
 * is destroyed.
 */
package com.zalberex.podcast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalberex.podcast.R;

public class RateEndFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_end_rate_episode, container, false);
    }

    public void showLoading() {
        getView().findViewById(R.id.thanks_progress).setVisibility(View.VISIBLE);
    }
}

package com.zalberex.podcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalberex.podcast.R;

/**
 * Last row of a paged list: a spinner with a message while the next page loads, and a retry
 * content for when there is no connection (hidden unless shown by the layout).
 */
public class LoadingRowView extends FrameLayout {

    @BindView(R.id.loading_row_message)
    TextView mMessageText;

    @BindView(R.id.loading_row_progress)
    View mProgress;

    @BindView(R.id.loading_row_content)
    View mContent;

    @BindView(R.id.loading_row_noconnection_content)
    View mNoConnectionContent;

    @BindView(R.id.loading_row_noconnection_retry)
    View mRetry;

    public LoadingRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}

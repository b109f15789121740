// Stand-in for io.techery progresshint (not served): holds the adapter that turns a seek bar's progress into its hint text.
package io.techery.progresshint;

import android.widget.SeekBar;

public class ProgressHintDelegate {

    public interface SeekBarHintAdapter {
        String getHint(SeekBar seekBar, int progress);
    }

    private SeekBarHintAdapter mHintAdapter;

    public void setHintAdapter(SeekBarHintAdapter hintAdapter) {
        mHintAdapter = hintAdapter;
    }

    /** The hint for the bar's current progress, or null without an adapter. */
    public String getHint(SeekBar seekBar) {
        return mHintAdapter != null ? mHintAdapter.getHint(seekBar, seekBar.getProgress()) : null;
    }
}

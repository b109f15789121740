/*
 * Checks two text helpers of Common under Robolectric, which supplies the application context for
 * string resources and a real TextView to receive the highlighted text.
 */
package com.zalberex.podcast.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void durationTextRoundsUpToMinutes_inShortAndLongForm() {
        Context context = ApplicationProvider.getApplicationContext();
        // Leftover seconds round the minutes up: 3601 seconds is 1h 0min 1s and shows as 1min past
        // the hour, just as 59 seconds shows as 1min; an hour with no minutes (7200) drops the
        // minute part.
        assertEquals("1h 1min", Common.getHumanReadableDuration(context, 3601, true));
        assertEquals("2h", Common.getHumanReadableDuration(context, 7200, true));
        assertEquals("1min", Common.getHumanReadableDuration(context, 59, true));
        assertEquals("0min", Common.getHumanReadableDuration(context, 0, true));

        // The long form spells the units and uses the singular for one.
        assertEquals("1 hour 1 minute", Common.getHumanReadableDuration(context, 3660, false));
        assertEquals("2 hours 5 minutes", Common.getHumanReadableDuration(context, 7500, false));
        assertEquals("0 minutes", Common.getHumanReadableDuration(context, 0, false));
    }

    @Test
    public void highlightedTextCutBeforeTheTermKeepsItWhole() {
        TextView view = new TextView(ApplicationProvider.getApplicationContext());
        Common.setTextHighlightingWord(view, "Tennis on clay", "clay", 0);
        // The term sits at the end of the text, so the cut text starts with an ellipsis followed
        // by the term, unbroken.
        assertEquals("…clay", view.getText().toString());
    }
}

/*
 * Lets shared code reach the screen's Activity and its subscription view model.
 */
package com.zalberex.podcast.subscription.view

import android.app.Activity

interface ISubscriptionActivity {
    fun getActivity(): Activity
    fun getSubscriptionViewModel(): ISubscriptionViewModel
}

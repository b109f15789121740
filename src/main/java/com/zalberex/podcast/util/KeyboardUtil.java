/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager, plus a layout
 * listener that infers whether the keyboard is open. It compares the root view's height with the
 * window's visible display frame, and reports only changes in that state to the caller.
 */
package com.zalberex.podcast.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * Interface used to be notified when the keyboard is shown/hidden.
     */
    public interface OnKeyboardVisibilityListener {

        /**
         * Called when the visibility of the keyboard changes
         * (i.e. when the keyboard is shown/hidden).
         * @param visible true when the keyboard is visible
         */
        void onVisibilityChanged(boolean visible);
    }

    /**
     * SHOW_IMPLICIT marks the request as not coming directly from the user, so the system may
     * treat it more loosely than an explicit show.
     */
    public final static void openKeyboard(Context context, EditText editText) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public final static void closeKeyboard(Context context, EditText editText) {
        // The window token is null when the EditText is not attached to a window.
        closeKeyboard(context, editText.getWindowToken());
    }

    /**
     * HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown by an explicit user request.
     * The closeKeyboardAlways variant passes 0 so that it hides the keyboard regardless.
     */
    public final static void closeKeyboard(Context context, IBinder windowToken) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public final static void closeKeyboardAlways(Context context, EditText editText) {
        closeKeyboardAlways(context, editText.getWindowToken());
    }

    public final static void closeKeyboardAlways(Context context, IBinder windowToken) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /*
     * Sets keyboard listener that triggers when keyboard opens or closes
     */
    public static final void setKeyboardListener(final Activity activity,
                                                 final OnKeyboardVisibilityListener listener) {
        final ViewGroup contentContainer =
                (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame is the activity's own layout. If there is no child
        // yet, getChildAt returns null and no listener is registered.
        final View activityRootView = contentContainer.getChildAt(0);

        if (activityRootView == null) {
            return;
        }

        // Difference threshold of 100dp, e.g. 200px at density 2.0. It keeps status and navigation
        // bars, which also shrink the visible frame, from being read as an open keyboard.
        final float KeyboardMinHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                /* HEIGHT */ 100,
                activity.getResources().getDisplayMetrics());
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The Rect is reused on every layout pass instead of being allocated each
                    // time.
                    private final Rect r = new Rect();
                    // This starts false, so the first callback reports only when the keyboard is
                    // already open.
                    private boolean wasOpened;

                    @Override
                    public void onGlobalLayout() {
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        // Example: root height 1920 with a visible frame from 0 to 1100 gives 820.
                        // That exceeds 200, so the keyboard is considered open.
                        int heightDiff = activityRootView.getRootView().getHeight() -
                                (r.bottom - r.top);
                        boolean isOpen = heightDiff > KeyboardMinHeight;
                        if (isOpen == wasOpened) {
                            return;
                        }
                        wasOpened = isOpen;
                        listener.onVisibilityChanged(isOpen);
                    }
                });
    }

}

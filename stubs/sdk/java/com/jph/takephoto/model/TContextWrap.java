// Stand-in for the TakePhoto library (com.jph.takephoto), written for this project from its callers.
package com.jph.takephoto.model;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The activity or androidx fragment TakePhoto works for. Activity results and permission answers
 * are delivered to the fragment when there is one, else to the activity.
 */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(null, fragment);
    }

    /** The activity, or the fragment's host activity (null while the fragment is detached). */
    public Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    /** Null when wrapping an activity. */
    public Fragment getFragment() {
        return fragment;
    }

    /** Starts the intent from the fragment (result back to Fragment.onActivityResult) or the activity. */
    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

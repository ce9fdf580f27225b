package lorveto.com.il.sport5.utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the Activity used for operations that need an Activity context object.
 * The Activity passes itself through {@link #setActivity(AppCompatActivity)}.
 */

public class ActivityHolder {

    /**
     * Keeps a strong reference to the last Activity set. It is null until setActivity is called,
     * and passing null clears it.
     */
    private AppCompatActivity mAppCompatActivity;

    public AppCompatActivity getActivity() {
        return mAppCompatActivity;
    }

    public void setActivity(AppCompatActivity appCompatActivity) {
        mAppCompatActivity = appCompatActivity;
    }
}

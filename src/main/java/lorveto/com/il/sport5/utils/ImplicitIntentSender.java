package lorveto.com.il.sport5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

/**
 * Starts implicit intents for code that has only a Context (feed items, fragments), and runs an
 * activity-for-result on their behalf (the web view's file chooser).
 * The result launcher must be registered by the host activity: MainActivity calls
 * init(ComponentActivity) from its onCreate, before it is started.
 */
public class ImplicitIntentSender {

    public interface Callback {
        /**
         * The data Uri of an OK result; null when the result carries none or was cancelled.
         */
        void onResult(Uri uri);
    }

    private static ImplicitIntentSender sInstance;

    private ActivityResultLauncher<Intent> mLauncher;
    private Callback mPendingCallback;

    private ImplicitIntentSender() {
    }

    public static ImplicitIntentSender getInstance() {
        synchronized (ImplicitIntentSender.class) {
            if (sInstance == null) {
                sInstance = new ImplicitIntentSender();
            }
            return sInstance;
        }
    }

    /**
     * Registers the launcher used by launchIntentForResult on the given activity. Must be called
     * from the activity's onCreate; a new activity replaces the launcher of the previous one.
     */
    public void init(ComponentActivity activity) {
        mLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Uri uri = null;
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        uri = result.getData().getData();
                    }
                    Callback callback = mPendingCallback;
                    mPendingCallback = null;
                    if (callback != null) {
                        callback.onResult(uri);
                    }
                });
    }

    /**
     * Starts the intent only when some activity can handle it.
     */
    public void sendIntent(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            S5Logger.w("no activity can handle intent " + intent.getAction(), FlowTag.APP_NAVIGATION);
        }
    }

    /**
     * Starts the intent through the launcher registered by init; callback gets the result's Uri.
     */
    public void launchIntentForResult(Intent intent, Callback callback) {
        mPendingCallback = callback;
        mLauncher.launch(intent);
    }
}

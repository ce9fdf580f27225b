/*
 * Exposes one media-session custom button and turns a press of either skip action string into a
 * call on a CustomActionCallback. The constructor builds the PlaybackStateCompat.CustomAction
 * once, and getCustomAction hands out that same object on every call. onCustomAction dispatches by
 * action string. MediaSessionCallBack matches the same action constants, so presses arriving on
 * either path reach the same two callback methods.
 */
package lorveto.com.il.sport5.androidauto.callbackhandlers;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomActionProvider implements MediaSessionConnector.CustomActionProvider {

    //region Members
    private final PlaybackStateCompat.CustomAction mCustomAction;
    private final CustomActionCallback mCustomActionCallback;
    /**
     * Name, action and icon constants pair up by suffix, so a forward button is built as new
     * CustomActionProvider(ACTION_SKIP_30, NAME_SKIP_30, ICON_SKIP_30, cb).
     */
    public final static String NAME_SKIP_30 = "Skip 30";
    public final static String NAME_PREV_15 = "Prev 15";
    public final static String ACTION_SKIP_30 = "skip_30";
    public final static String ACTION_PREV_15 = "prev_15";
    public final static int ICON_SKIP_30 = R.drawable.ic_icon_skip_30s_fwd_new;
    public final static int ICON_PREV_15 = R.drawable.ic_icon_skip_15s_back;
    //endregion

    //region CTor - init
    public CustomActionProvider(String action, String name, int icon, CustomActionCallback customActionCallback) {
        mCustomActionCallback = customActionCallback;
        mCustomAction = new PlaybackStateCompat.CustomAction.Builder(action, name, icon).build();
    }
    //endregion

    //region CustomActionProvider - override
    @Override
    public PlaybackStateCompat.CustomAction getCustomAction(@NotNull Player player) {
        S5Logger.i(" CustomActionProvider.getCustomAction()", FlowTag.ANDROID_AUTO);

        return mCustomAction;
    }
    @Override
    public void onCustomAction(@NotNull Player player, @NotNull String action, @Nullable Bundle extras) {
        // With no callback the press is dropped, although the button is still advertised through
        // getCustomAction.
        if (mCustomActionCallback == null )
            return;

        // Dispatch uses the incoming string, not the action this instance was built with, so
        // either constant is handled on any instance. Unknown strings fall through with no effect.
        switch (action) {
            case ACTION_SKIP_30:
                S5Logger.i(" CustomActionProvider.onCustomAction() ACTION_SKIP_30", FlowTag.ANDROID_AUTO);
                mCustomActionCallback.skip30();
                break;
            case ACTION_PREV_15:
                S5Logger.i(" CustomActionProvider.onCustomAction() ACTION_PREV_15", FlowTag.ANDROID_AUTO);
                mCustomActionCallback.prev15();
                break;
        }
    }
    //endregion

    public interface CustomActionCallback {
        void skip30();
        void prev15();
    }
}

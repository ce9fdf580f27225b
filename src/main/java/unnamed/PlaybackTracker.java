package unnamed;

import com.calletro.activities.Player;
import com.calletro.model.APVodItem;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.util.database.APVodItemDBHandler;

/**
 * Keeps the position where the user left a VOD item in the VOD_ITEM table, unless the property
 * disablePlayerResume is "true". Player calls onPlayerDestroyed for VOD items only; the position is
 * the one Player.onPause saved in lastPosition.
 */
public class PlaybackTracker {

    private final Player player;

    public PlaybackTracker(Player player) {
        this.player = player;
    }

    public void onPlayerDestroyed() {
        APVodItem item = player.vodItem;
        if (item == null || AppData.getBooleanProperty("disablePlayerResume")) {
            return;
        }

        APVodItemDBHandler db = APVodItemDBHandler.init(player);
        try {
            if (!db.update(item.getId(), player.lastPosition)) {
                // duration is given in milliseconds, as a string.
                String duration = item.getDuration();
                db.insert(item.getId(), item.getName(), StringUtil.isANumber(duration) ? Long.parseLong(duration) : 0,
                        player.lastPosition);
            }
        } finally {
            db.close();
        }
    }
}

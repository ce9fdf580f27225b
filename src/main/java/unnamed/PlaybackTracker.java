package unnamed;

import android.database.Cursor;

import com.calletro.activities.Player;
import com.calletro.model.APVodItem;
import com.calletro.util.AppData;
import com.calletro.util.StringUtil;
import com.calletro.util.database.APVodItemDBHandler;

/**
 * Keeps the position where the user left a VOD item in the VOD_ITEM table, unless the property
 * disablePlayerResume is "true". Player calls onPlayerDestroyed for VOD items only; the position is
 * the one Player.onPause saved in lastPosition. When the item's stream is first prepared again,
 * onVideoPrepared gives Player the kept position and asks the user to resume or restart.
 */
public class PlaybackTracker {

	private final Player player;
	private boolean resumeChecked;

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

	/**
	 * Runs before Player.onVideoPrepared, once per player and only for a VOD item's stream (not a
	 * preroll): with a kept position, Player seeks there and waits, paused, for the resume dialog.
	 */
	public void onVideoPrepared() {
		if (resumeChecked || player.isChannel || player.isPreroll() || player.vodItem == null
				|| AppData.getBooleanProperty("disablePlayerResume")) {
			return;
		}
		resumeChecked = true;

		APVodItemDBHandler db = APVodItemDBHandler.init(player);
		try {
			Cursor row = db.get(player.vodItem.getId());
			try {
				if (row.moveToFirst() && row.getLong(2) > 0) {
					player.lastPosition = (int) row.getLong(2);
					Player.setSuppressAutoStart(player, true);
					Player.showResumeDialogFor(player);
				}
			} finally {
				row.close();
			}
		} finally {
			db.close();
		}
	}
}

package unnamed;

import com.calletro.activities.Player;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * A playback error shows Player's error dialog; returning true keeps the player from also calling
 * its completion listener.
 */
public class ErrorListener implements APVideoViewWrapper.OnErrorListener {

	private final Player player;

	public ErrorListener(Player player) {
		this.player = player;
	}

	@Override
	public boolean onError(Object mediaPlayer, int errorType, int errorCode) {
		player.showPlaybackError(errorType);
		return true;
	}
}

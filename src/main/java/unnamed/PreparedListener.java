package unnamed;

import com.calletro.activities.Player;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * The preroll or the stream is ready: the tracker offers a kept position first, then Player hides
 * the loading views and starts it.
 */
public class PreparedListener implements APVideoViewWrapper.OnPreparedListener {

	private final Player player;

	public PreparedListener(Player player) {
		this.player = player;
	}

	@Override
	public void onPrepared(Object mediaPlayer) {
		player.tracker.onVideoPrepared();
		player.onVideoPrepared();
	}
}

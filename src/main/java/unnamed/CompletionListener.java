package unnamed;

import com.calletro.activities.Player;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * Set while the preroll plays: when it ends, the item's stream follows.
 */
public class CompletionListener implements APVideoViewWrapper.OnCompletionListener {

	private final Player player;

	public CompletionListener(Player player) {
		this.player = player;
	}

	@Override
	public void onCompletion(Object mediaPlayer) {
		player.playUrl(player.streamUrl, false);
	}
}

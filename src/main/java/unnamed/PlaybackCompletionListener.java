package unnamed;

import com.calletro.activities.Player;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * Set while the stream plays: when it ends, the player closes and reports that the video ended.
 */
public class PlaybackCompletionListener implements APVideoViewWrapper.OnCompletionListener {

	private final Player player;

	public PlaybackCompletionListener(Player player) {
		this.player = player;
	}

	@Override
	public void onCompletion(Object mediaPlayer) {
		player.setResult(Player.RESULT_CODE_VIDEO_ENDED);
		player.finish();
	}
}

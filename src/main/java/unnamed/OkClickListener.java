package unnamed;

import android.content.DialogInterface;

import com.calletro.activities.Player;

/**
 * The OK button of the playback error dialog: the player closes and reports a video error.
 */
public class OkClickListener implements DialogInterface.OnClickListener {

	private final Player player;

	public OkClickListener(Player player) {
		this.player = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		player.setResult(Player.RESULT_CODE_VIDEO_ERROR);
		player.finish();
	}
}

package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.calletro.activities.Player;

/**
 * "Restart" in the resume dialog: drops the saved position and plays from the beginning.
 */
public class RestartClickListener implements View.OnClickListener {

	private final Player player;
	private final AlertDialog dialog;

	public RestartClickListener(Player player, AlertDialog dialog) {
		this.player = player;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Player.setSuppressAutoStart(player, false);
		player.lastPosition = 0;
		player.videoView.seekTo(0);
		player.resumeVideo();
	}
}

package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.calletro.activities.Player;

/**
 * "Resume" in the resume dialog. Player.onVideoPrepared seeks to lastPosition itself and leaves the
 * video paused while auto start is suppressed, so this only lifts the suppression and starts.
 */
public class ResumeClickListener implements View.OnClickListener {

	private final Player player;
	private final AlertDialog dialog;

	public ResumeClickListener(Player player, AlertDialog dialog) {
		this.player = player;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Player.setSuppressAutoStart(player, false);
		player.resumeVideo();
	}
}

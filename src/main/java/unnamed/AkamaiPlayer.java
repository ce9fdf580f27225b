package unnamed;

import android.app.Activity;

/**
 * The Akamai engine is an outside player library that this project cannot get, and none of its classes
 * is named in the code: this type falls back to the native player (android.widget.VideoView).
 */
public class AkamaiPlayer extends NativePlayer {

	public AkamaiPlayer(Activity activity) {
		super(activity);
	}
}

package unnamed;

import android.app.Activity;

/**
 * The Vitamio engine is an outside player library that this project cannot get, and none of its classes
 * is named in the code: this type falls back to the native player (android.widget.VideoView).
 */
public class VitamioPlayer extends NativePlayer {

	public VitamioPlayer(Activity activity) {
		super(activity);
	}
}

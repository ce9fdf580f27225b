package unnamed;

import com.calletro.util.AppData;
import com.calletro.util.ui.APVideoViewWrapper;

/**
 * Picks the player engine from the properties: useAkamai for live channels, useVitamio for anything,
 * else the native VideoView. The Akamai and Vitamio engines play through the native VideoView too
 * (see AkamaiPlayer and VitamioPlayer).
 */
public class VideoViewFactory {

	public static APVideoViewWrapper.VideoViewTypes getVideoViewImplementation(boolean isChannel) {
		if (isChannel && AppData.getBooleanProperty("useAkamai")) {
			return APVideoViewWrapper.VideoViewTypes.AKAMAI;
		}
		if (AppData.getBooleanProperty("useVitamio")) {
			return APVideoViewWrapper.VideoViewTypes.VITAMIO;
		}
		return APVideoViewWrapper.VideoViewTypes.NATIVE;
	}
}

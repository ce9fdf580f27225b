package unnamed;

import java.net.URL;
import java.net.URLConnection;

/**
 * A URLConnection that never connects. APHttpClient makes one only to reach URLConnection's
 * default use-caches setting, which holds for every connection opened afterwards.
 */
public class CacheSettingsConnection extends URLConnection {

	public CacheSettingsConnection(URL url) {
		super(url);
	}

	@Override
	public void connect() {
	}
}

package lorveto.com.il.sport5.models.object_results.writerschat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the newsflash update-time URL: when the newsflash posts last changed. DataUtils
 * fetches the posts again only when this grows.
 */
public class NewFlashUpdateTime {
	@Expose
	@SerializedName("lastUpdateTime")
	private long lastUpdateTime;

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}
}

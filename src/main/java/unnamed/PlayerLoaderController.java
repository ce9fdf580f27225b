package unnamed;

import com.calletro.activities.Player;
import com.calletro.loader.json.APCategoryLoader;
import com.calletro.loader.json.APChannelLoader;
import com.calletro.loader.json.APVodItemLoader;
import com.calletro.model.APCategory;
import com.calletro.model.APModel;
import com.calletro.model.APVodItem;
import com.calletro.util.AppData;
import com.calletro.util.DateUtil;
import com.calletro.util.asynctask.AsyncTaskListener;

import java.util.Date;
import java.util.List;

/**
 * Listens to the loader Player.onCreate picks: a category (for the newest episode of a show), a
 * channel or a VOD item. Player fills the flags and starts the first loader itself.
 */
public class PlayerLoaderController implements AsyncTaskListener<APModel> {

	public Player player;

	public boolean loadLastEpisode;
	public boolean isChannel;
	/** True while the category of a "last episode" request is still being loaded. */
	public boolean pendingLastEpisode;

	public String accountId;
	public String broadcasterId;

	public APCategoryLoader categoryLoader;
	public APChannelLoader channelLoader;
	public APVodItemLoader vodItemLoader;

	public PlayerLoaderController(Player player) {
		this.player = player;
		this.accountId = AppData.getProperty("accountId");
		this.broadcasterId = AppData.getProperty("broadcasterId");
	}

	@Override
	public void onTaskStart() {
	}

	/**
	 * A category answers a "last episode" request: its newest item is loaded next. A VOD item or
	 * channel goes to the player.
	 */
	@Override
	public void onTaskComplete(APModel model) {
		if (pendingLastEpisode) {
			pendingLastEpisode = false;

			APVodItem newest = getNewestItem((APCategory) model);
			if (newest == null) {
				finishWithLoadError();
				return;
			}
			vodItemLoader = new APVodItemLoader(this, newest.getId(), accountId, broadcasterId);
			vodItemLoader.loadBean();
		} else {
			player.onVodItemLoaded((APVodItem) model);
		}
	}

	@Override
	public void handleException(Exception e) {
		finishWithLoadError();
	}

	private void finishWithLoadError() {
		player.setResult(Player.RESULT_CODE_LOAD_ERROR);
		player.finish();
	}

	/**
	 * The item with the latest order_date. Items whose date doesn't parse count as older than any
	 * dated item; when none has a date the first item is taken. Null for a category with no items.
	 */
	private static APVodItem getNewestItem(APCategory category) {
		List<APVodItem> items = category == null ? null : category.getVod_items();
		if (items == null || items.isEmpty()) {
			return null;
		}
		APVodItem newest = items.get(0);
		Date newestDate = getOrderDate(newest);
		for (APVodItem item : items) {
			Date date = getOrderDate(item);
			if (date != null && (newestDate == null || date.after(newestDate))) {
				newest = item;
				newestDate = date;
			}
		}
		return newest;
	}

	/** DateUtil.getOrderDate throws on a null string, so an item without order_date gives null here. */
	private static Date getOrderDate(APVodItem item) {
		String orderDate = item.getOrder_date();
		return orderDate == null ? null : DateUtil.getOrderDate(orderDate);
	}
}

package unnamed;

import android.view.View;

import com.calletro.util.ui.APLocalBanner;

/**
 * A tap on the banner hands the banner on screen to the banner's click callback, if one is set.
 */
public class BannerClickListener implements View.OnClickListener {

	private final APLocalBanner banner;

	public BannerClickListener(APLocalBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		if (banner.clickCallback != null) {
			banner.clickCallback.onClick(banner.getCurrentImageHolder());
		}
	}
}

/*
 * Holds a list row for the flexible adapter and caches the frame that receives a banner.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.FrameLayout;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class XmlBannerViewHolder extends FlexibleViewHolder {
	/**
	 * Found once per holder; null if the row lacks this id.
	 */
	public FrameLayout xmlBannerContainer;

	public XmlBannerViewHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);
		xmlBannerContainer = (FrameLayout) view.findViewById(R.id.xmlBannerContainer);
	}
}

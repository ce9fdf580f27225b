/*
 * Caches the widgets of a feed section header: the section text, its root layout, an arrow image
 * and an image button found under an ad id.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorveto.com.il.sport5.R;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class SectionViewHolder extends FlexibleViewHolder {

	public TextView feedHeaderText;
	public RelativeLayout feedSectionRootView;
	public ImageView sectionArrow;
	public ImageButton adView;

	public SectionViewHolder(View view, FlexibleAdapter adapter) {
		// The third argument registers this holder with FlexibleAdapter as a sticky header, so it
		// can stay pinned while its section scrolls.
		super(view, adapter, true);
		this.feedHeaderText = (TextView) view.findViewById(R.id.feedSectionText);
		this.feedSectionRootView = (RelativeLayout) view.findViewById(R.id.feedSectionRootView);
		this.sectionArrow = (ImageView) view.findViewById(R.id.sectionArrow);
		this.adView = view.findViewById(R.id.ad_view);
	}
}

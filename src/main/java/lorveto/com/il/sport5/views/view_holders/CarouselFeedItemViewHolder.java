/*
 * Caches the widgets of a carousel feed row: a header made of text, an image and an arrow, and the
 * CarouselRecyclerView the row shows. Lookups happen once in the constructor, and binding code
 * then uses the public fields directly.
 */
package lorveto.com.il.sport5.views.view_holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CarouselRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public class CarouselFeedItemViewHolder extends FlexibleViewHolder {

	public CustomTextView textHeader;
	public RelativeLayout carouselHeader;
	public CarouselRecyclerView carouselRecyclerView;
	public ImageView imageHeader;
	public ImageView sectionArrow;


	public CarouselFeedItemViewHolder(View view, FlexibleAdapter adapter) {
		super(view, adapter);

		textHeader = view.findViewById(R.id.textHeader);
		carouselHeader = view.findViewById(R.id.header);
		imageHeader = view.findViewById(R.id.image_header);
		sectionArrow = view.findViewById(R.id.sectionArrow);
		carouselRecyclerView = view.findViewById(R.id.carouselScrollView);
	}
}

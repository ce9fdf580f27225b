/*
 * Fills a RecyclerView with the entries of a CarouselFeedItem, inflating one layout per holder and
 * binding a title, free text, image, video icon and click target into it. The entry list arrives
 * later through setCarouselItemList, which forces a full rebind; until then binding returns
 * without touching the views. getItemCount reports Integer.MAX_VALUE and binding maps each
 * position onto the list by modulo, so the carousel scrolls endlessly and repeats its entries.
 * Text color and the video flag come from the parent feed item and apply to every entry alike.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.logging.FlowTag;
import lorveto.com.il.sport5.logging.S5Logger;
import lorveto.com.il.sport5.models.object_results.CarouselItem;
import lorveto.com.il.sport5.models.url.Type;
import lorveto.com.il.sport5.models.url.UrlType;
import lorveto.com.il.sport5.utils.UrlNavigationManager;
import lorveto.com.il.sport5.utils.glide.GlideUtils;
import lorveto.com.il.sport5.utils.glide.Options;
import lorveto.com.il.sport5.views.CustomTextView;

import java.util.List;

/**
 * custom adapter presenting the items of a {@link CarouselFeedItem}
 *
 * @see CarouselAdapter#onBindViewHolder(CarouselItemsViewHolder, int)
 * @see CarouselAdapter#setCarouselItemList(List)
 */
public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselItemsViewHolder> {

    private static final String TAG = "CarouselAdapter";

    private Context mContext;
    private CarouselFeedItem mCarouselFeedItem;

    /**
     * @see CarouselItem
     */
    private List<CarouselItem> mCarouselItemList;

    /**
     * Class's purpose is to initialize and handle items from Carousel (per item)
     *
     * ViewHolder for items in carousel view
     * each item has: thumbnail pic, title and body
     *                + text color according to response from server
     */
    static class CarouselItemsViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, videoIcon;
        public CustomTextView title, text;
        public ConstraintLayout titleBackground;
        public LinearLayout mainLayout;

        /**
         * View lookups run once per holder so each later bind reuses them instead of searching the
         * layout again.
         */
        CarouselItemsViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            videoIcon = view.findViewById(R.id.ivVideo);
            title = view.findViewById(R.id.title);
            titleBackground = view.findViewById(R.id.rl_title_background);
            text = view.findViewById(R.id.text);
            mainLayout = view.findViewById(R.id.main_layout);
        }
    }

    /**
     *
     * @param carouselFeedItem carouselFeedItem holding carousel item data
     * @param context context
     */
    CarouselAdapter(CarouselFeedItem carouselFeedItem, Context context) {
        // The feed item is kept by reference, so color and video flag are read fresh on each bind.
        mCarouselFeedItem = carouselFeedItem;
        mContext = context;
    }

    /**
     * inflating the layout with every view creation
     * @param parent parent viewgroup
     * @param viewType index
     * @return new ViewHolder
     */
    @Override
    public CarouselItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.item_main_feed_carousel_item, parent, false);

        return new CarouselItemsViewHolder(v);
    }

    /**
     * binding item data into holder views
     * @param holder current viewholder
     * @param position current position in carousel list
     */
    @Override
    public void onBindViewHolder(final CarouselItemsViewHolder holder, int position) {

        // Needed because getItemCount never reports zero, so binding is requested even with no
        // data; without this guard the modulo below would divide by zero. With 3 entries, position
        // 7 maps to 7 % 3 = 1, the second entry.
        if (mCarouselItemList == null || mCarouselItemList.isEmpty()) {
            S5Logger.i("carousel list is null, returning with setting item", FlowTag.NATIVE_CAROUSEL);
            return;
        }
        
        // the item count is unbounded, so positions wrap around the list
        final CarouselItem carouselItem = mCarouselItemList.get(position % mCarouselItemList.size());

        // Each branch sets both text and visibility because holders are recycled and would
        // otherwise keep a previous entry's title.
        if (carouselItem.getTitle() != null && !carouselItem.getTitle().isEmpty()) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(carouselItem.getTitle());
        }else {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }

        // One carousel-wide color is applied to both title and body of every entry.
        if (mCarouselFeedItem.getSubtitleColor() != null && !mCarouselFeedItem.getSubtitleColor().isEmpty()) {
            holder.title.setTextColor(Color.parseColor(mCarouselFeedItem.getSubtitleColor()));
            holder.text.setTextColor(Color.parseColor(mCarouselFeedItem.getSubtitleColor()));
        }

        if (carouselItem.getFreeText() != null && !carouselItem.getFreeText().isEmpty()) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(carouselItem.getFreeText());
        } else {
            holder.text.setText("");
            holder.text.setVisibility(View.GONE);
        }

        // The icon appears only for the exact string "1"; null or any other value hides it for all
        // entries.
        if (mCarouselFeedItem.getIsShowVideo() != null &&
                mCarouselFeedItem.getIsShowVideo().equals("1")) {
            holder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }

        // loading  item image using Glide library
        if(carouselItem.getImage() != null) {
            // The placeholder shows while Glide loads the remote image.
            GlideUtils.getInstance().glideWithImageView(mContext, holder.thumbnail, carouselItem.getImage(), new Options.GlideOptions().withPlaceholder(R.drawable.new_default_image).build());
        } else {
            // Setting the default directly keeps a recycled holder from showing the previous
            // entry's image.
            holder.thumbnail.setImageResource(R.drawable.new_default_image);
        }

        if (carouselItem.getLink() != null && !carouselItem.getLink().isEmpty()) {
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every entry link is opened as a video stream URL, whatever it points to.
                    UrlType urlType = new UrlType(Type.VIDEO_STREAM_URL, carouselItem.getLink());
                    UrlNavigationManager.getInstance().handleUrl(mContext, urlType, true);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from opening an earlier entry's link.
            holder.mainLayout.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Effectively endless count that, together with the modulo in binding, lets the carousel
        // wrap.
        return Integer.MAX_VALUE;
    }

    void setCarouselItemList(List<CarouselItem> carouselItems) {
        // The list reference is stored as given, and notifyDataSetChanged rebinds every visible
        // holder against it.
        mCarouselItemList = carouselItems;
        notifyDataSetChanged();
    }
}

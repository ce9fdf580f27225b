/*
 * A feed item that fills its container with a native ad looked up by the item's own id in
 * AdsUtils. At bind time it draws the ad only when the stored data shows a response was received,
 * it was positive and a native ad is present; otherwise the container is left as it is. Drawing
 * inflates a NativeAdView layout, tells it which child view holds each ad asset, fills in the text
 * and images, and then attaches the ad. Equality and hash use only the item id.
 */
package lorveto.com.il.sport5.models.feed_item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.models.advertising_items.DfpBannerXmlItem;
import lorveto.com.il.sport5.utils.AdsUtils;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;
import lorveto.com.il.sport5.views.view_holders.XmlBannerViewHolder;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class XmlBannerItem extends AbstractItem<XmlBannerViewHolder> implements ISectionable<XmlBannerViewHolder, SectionItem>
{
    private SectionItem mHeader;
    private Context mContext;
    private XmlBannerViewHolder mHolder;
    private LayoutInflater mLayoutInflater;

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, XmlBannerViewHolder holder, int position, List payloads)
    {
        mHolder = holder;
        DfpBannerXmlItem item = AdsUtils.getInstance().getDfpBannerDataSetXmlItem(getItemId());
        // All four checks must pass. Otherwise nothing is added and the container keeps whatever
        // it held before.
        if (item != null && item.isResponseReceived() && item.isResponse() && item.getNativeContentAd() != null)
        {
            NativeAdView adView = (NativeAdView) mLayoutInflater
                    .inflate(R.layout.item_main_feed_xml_banner_content, null);
            populateContentAdView(item.getNativeContentAd(), adView);
            // Old views are cleared first, so rebinding a recycled holder leaves only one ad view.
            mHolder.xmlBannerContainer.removeAllViews();
            mHolder.xmlBannerContainer.addView(adView);
        }

    }


    @Override
    public XmlBannerViewHolder createViewHolder(View view, FlexibleAdapter adapter)
    {
        return new XmlBannerViewHolder(view, adapter);
    }

    @Override
    public SectionItem getHeader()
    {
        return mHeader;
    }

    @Override
    public void setHeader(SectionItem header)
    {
        mHeader = header;
    }

    public XmlBannerItem(Context context, SectionItem header, String id, FeedItemType type)
    {
        super(id, type);
        mContext = context;
        mHeader = header;
        mLayoutInflater = LayoutInflater.from(context);
    }

    private void populateContentAdView(NativeAd nativeAd, NativeAdView adView)
    {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.xmlBannerTitle));
        // Each asset view is registered with the NativeAdView so the ad SDK knows which view shows
        // which asset. The ids must exist in the content layout, since the casts and setText calls
        // below use them.
        adView.setImageView(adView.findViewById(R.id.xmlBannerMainImage));
        adView.setIconView(adView.findViewById(R.id.xmlBannerPublisherIcon));
        adView.setAdvertiserView(adView.findViewById(R.id.xmlBannerPublisher));
        // The call-to-action is registered on the view with id xmlBannerGiveIdLater, which must be
        // a TextView because its text is set below.
        adView.setCallToActionView(adView.findViewById(R.id.xmlBannerGiveIdLater));
        adView.setBodyView(adView.findViewById(R.id.xmlBannerSubTitle));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown. An empty list leaves the image view as the layout defines
        // it.
        if(images.size() > 0)
        {
            Drawable imageDrawable = images.get(0).getDrawable();
            ((ImageView) adView.getImageView()).setImageDrawable(imageDrawable);
        }
        NativeAd.Image icon = nativeAd.getIcon();
        // With no icon the view is made INVISIBLE, not GONE, so it still keeps its space in the
        // layout.
        if (icon == null)
        {
            adView.getIconView().setVisibility(View.INVISIBLE);
        }else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof XmlBannerItem)
        {
            // Equality by id matches hashCode, so items with the same id count as one in the
            // adapter.
            AbstractItem inItem = (XmlBannerItem) o;
            return this.getItemId().equals(inItem.getItemId());
        }
        return false;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.item_main_feed_xml_banner_container;
    }

    @Override
    public int hashCode()
    {
        return getItemId().hashCode();
    }
}

/*
 * Binds the item_main_feed_xml_banner_content layout, whose root is a NativeAdView holding the
 * title, subtitle, publisher, images, a divider and two RelativeLayouts. inflate creates the tree
 * and passes its root to bind. bind looks up nine children by ID in a fixed order and stops at the
 * first one that is missing. xmlBannerRootView is the root itself, not a looked-up child. The
 * resulting holder keeps every view in final fields, so a caller never has to check any of them
 * for null.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class ItemMainFeedXmlBannerContentBinding implements ViewBinding {
    @NonNull
    private final NativeAdView rootView;

    /**
     * Typed as plain View, so the layout can use any view class for the divider without breaking
     * this binding.
     */
    @NonNull
    public final View adDivider;

    @NonNull
    public final RelativeLayout relativeLayout5;

    @NonNull
    public final RelativeLayout relativeLayout6;

    /**
     * All four text fields share the CustomTextView type, so the layout must declare that class
     * for each of them or construction fails with ClassCastException.
     */
    @NonNull
    public final CustomTextView xmlBannerGiveIdLater;

    @NonNull
    public final ImageView xmlBannerMainImage;

    @NonNull
    public final CustomTextView xmlBannerPublisher;

    @NonNull
    public final ImageView xmlBannerPublisherIcon;

    /**
     * Refers to the same object as rootView, which also makes getRoot return this view.
     */
    @NonNull
    public final NativeAdView xmlBannerRootView;

    @NonNull
    public final CustomTextView xmlBannerSubTitle;

    @NonNull
    public final CustomTextView xmlBannerTitle;

    @NonNull
    public static ItemMainFeedXmlBannerContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedXmlBannerContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated against parent so it gets matching layout params, but it is not
        // attached yet. attachToParent decides below whether it is added, and in that case parent
        // must be non-null.
        View root = inflater.inflate(R.layout.item_main_feed_xml_banner_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    private ItemMainFeedXmlBannerContentBinding(@NonNull NativeAdView rootView,
            @NonNull View adDivider, @NonNull RelativeLayout relativeLayout5,
            @NonNull RelativeLayout relativeLayout6,
            @NonNull CustomTextView xmlBannerGiveIdLater,
            @NonNull ImageView xmlBannerMainImage,
            @NonNull CustomTextView xmlBannerPublisher,
            @NonNull ImageView xmlBannerPublisherIcon,
            @NonNull NativeAdView xmlBannerRootView, @NonNull CustomTextView xmlBannerSubTitle,
            @NonNull CustomTextView xmlBannerTitle) {
        this.rootView = rootView;
        this.adDivider = adDivider;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.xmlBannerGiveIdLater = xmlBannerGiveIdLater;
        this.xmlBannerMainImage = xmlBannerMainImage;
        this.xmlBannerPublisher = xmlBannerPublisher;
        this.xmlBannerPublisherIcon = xmlBannerPublisherIcon;
        this.xmlBannerRootView = xmlBannerRootView;
        this.xmlBannerSubTitle = xmlBannerSubTitle;
        this.xmlBannerTitle = xmlBannerTitle;
    }

    @NonNull
    public static ItemMainFeedXmlBannerContentBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before it searches. After a break, id therefore names the child
        // that failed. Because lookups run in order, when ad_divider and xmlBannerTitle are both
        // missing, only ad_divider appears in the message.
        missingId: {
            id = R.id.ad_divider;
            // findChildViewById searches only the descendants of the root, so these IDs must sit
            // on elements inside the NativeAdView, not on the NativeAdView itself.
            View adDivider = ViewBindings.findChildViewById(rootView, id);
            if (adDivider == null) {
                break missingId;
            }

            id = R.id.relativeLayout5;
            RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout5 == null) {
                break missingId;
            }

            id = R.id.relativeLayout6;
            RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout6 == null) {
                break missingId;
            }

            id = R.id.xmlBannerGiveIdLater;
            CustomTextView xmlBannerGiveIdLater = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerGiveIdLater == null) {
                break missingId;
            }

            id = R.id.xmlBannerMainImage;
            ImageView xmlBannerMainImage = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerMainImage == null) {
                break missingId;
            }

            id = R.id.xmlBannerPublisher;
            CustomTextView xmlBannerPublisher = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerPublisher == null) {
                break missingId;
            }

            id = R.id.xmlBannerPublisherIcon;
            ImageView xmlBannerPublisherIcon = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerPublisherIcon == null) {
                break missingId;
            }

            // The root is cast instead of searched for, so no ID check applies here. The cast
            // requires the layout's root element to be a NativeAdView.
            NativeAdView xmlBannerRootView = (NativeAdView) rootView;

            id = R.id.xmlBannerSubTitle;
            CustomTextView xmlBannerSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerSubTitle == null) {
                break missingId;
            }

            id = R.id.xmlBannerTitle;
            CustomTextView xmlBannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerTitle == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as xmlBannerRootView, so the two
            // fields alias one view. The constructor argument order must match the parameter list
            // exactly, because several neighbouring parameters share a type and a swap would still
            // compile.
            return new ItemMainFeedXmlBannerContentBinding((NativeAdView) rootView, adDivider,
                    relativeLayout5, relativeLayout6, xmlBannerGiveIdLater, xmlBannerMainImage,
                    xmlBannerPublisher, xmlBannerPublisherIcon, xmlBannerRootView, xmlBannerSubTitle,
                    xmlBannerTitle);
        }
        // getResourceName turns the failed numeric ID into its resource name, so the exception
        // names the layout entry that the view tree lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

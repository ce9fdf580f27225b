/*
 * Wraps the item_main_feed_xml_banner_container layout, a LinearLayout root holding a FrameLayout
 * named xmlBannerContainer. inflate builds the tree and optionally attaches it, then bind resolves
 * the frame by ID. xmlBannerContainerRootView and getRoot both return the root view itself. If the
 * frame is absent, bind fails with an exception whose message contains the missing ID's resource
 * name.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class ItemMainFeedXmlBannerContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout xmlBannerContainer;

    @NonNull
    public final LinearLayout xmlBannerContainerRootView;

    @NonNull
    public static ItemMainFeedXmlBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainFeedXmlBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching yields layout params for that parent while
        // keeping control of attachment here. With attachToParent true, parent must be non-null,
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.item_main_feed_xml_banner_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemMainFeedXmlBannerContainerBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout xmlBannerContainer,
            @NonNull LinearLayout xmlBannerContainerRootView) {
        this.rootView = rootView;
        this.xmlBannerContainer = xmlBannerContainer;
        this.xmlBannerContainerRootView = xmlBannerContainerRootView;
    }

    @NonNull
    public static ItemMainFeedXmlBannerContainerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit for failure: the break skips construction and
        // lands on the error path with id naming the frame that was not found.
        missingId: {
            id = R.id.xmlBannerContainer;
            // findChildViewById searches only beneath the root, so an ID placed on the root
            // element would not be found.
            FrameLayout xmlBannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (xmlBannerContainer == null) {
                break missingId;
            }

            // No lookup is needed, since this field is the root itself, cast to the LinearLayout
            // type the layout is expected to have.
            LinearLayout xmlBannerContainerRootView = (LinearLayout) rootView;

            return new ItemMainFeedXmlBannerContainerBinding((LinearLayout) rootView,
                    xmlBannerContainer, xmlBannerContainerRootView);
        }
        // getResourceName turns the numeric ID into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

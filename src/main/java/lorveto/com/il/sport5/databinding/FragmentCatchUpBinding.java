/*
 * Binds the fragment_catch_up layout, whose root is a ConstraintLayout, to typed fields. These
 * cover a custom recycler view, an ad banner view, and the text and layout views for the unread
 * and no-unread headers. The two inflate methods inflate the layout and hand its root to bind.
 * bind looks up eight required child views in order and either builds the holder or throws with
 * the first missing ID. Nothing here sets any view state; the binding only holds references.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CatchUpRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;

import com.google.android.gms.ads.admanager.AdManagerAdView;

public final class FragmentCatchUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's root must
   * be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CatchUpRecyclerView catchUpRecyclerView;

  @NonNull
  public final AdManagerAdView largeStickyBanner;

  @NonNull
  public final CustomTextView noUnreadTitle;

  @NonNull
  public final RelativeLayout noUnreadTitleLayout;

  @NonNull
  public final CustomTextView unreadArticleCount;

  @NonNull
  public final CustomTextView unreadArticleText;

  @NonNull
  public final RelativeLayout unreadTitleLayout;

  @NonNull
  public final CustomTextView youHaveText;

  /**
   * Called only from bind, once all eight views have been found.
   */
  private FragmentCatchUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull CatchUpRecyclerView catchUpRecyclerView,
      @NonNull AdManagerAdView largeStickyBanner, @NonNull CustomTextView noUnreadTitle,
      @NonNull RelativeLayout noUnreadTitleLayout, @NonNull CustomTextView unreadArticleCount,
      @NonNull CustomTextView unreadArticleText, @NonNull RelativeLayout unreadTitleLayout,
      @NonNull CustomTextView youHaveText) {
    this.rootView = rootView;
    this.catchUpRecyclerView = catchUpRecyclerView;
    this.largeStickyBanner = largeStickyBanner;
    this.noUnreadTitle = noUnreadTitle;
    this.noUnreadTitleLayout = noUnreadTitleLayout;
    this.unreadArticleCount = unreadArticleCount;
    this.unreadArticleText = unreadArticleText;
    this.unreadTitleLayout = unreadTitleLayout;
    this.youHaveText = youHaveText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatchUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a view that has no container yet; the three-argument form never attaches the
    // view in this case.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatchUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with attachToRoot false, so it returns the layout root itself and
    // not the parent. Passing the parent still lets the root's layout parameters be built for that
    // parent.
    View root = inflater.inflate(R.layout.fragment_catch_up, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required view exists under rootView. Each lookup is cast to
   * its field type, so a wrong view class throws a ClassCastException.
   */
  @NonNull
  public static FragmentCatchUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // Example: if catch_up_recycler_view and large_sticky_banner exist but no_unread_title is
    // absent, the message names no_unread_title, and the later views are never searched.
    missingId: {
      id = R.id.catch_up_recycler_view;
      CatchUpRecyclerView catchUpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (catchUpRecyclerView == null) {
        break missingId;
      }

      id = R.id.large_sticky_banner;
      AdManagerAdView largeStickyBanner = ViewBindings.findChildViewById(rootView, id);
      if (largeStickyBanner == null) {
        break missingId;
      }

      id = R.id.no_unread_title;
      CustomTextView noUnreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (noUnreadTitle == null) {
        break missingId;
      }

      id = R.id.no_unread_title_layout;
      RelativeLayout noUnreadTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (noUnreadTitleLayout == null) {
        break missingId;
      }

      id = R.id.unread_article_count;
      CustomTextView unreadArticleCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadArticleCount == null) {
        break missingId;
      }

      id = R.id.unread_article_text;
      CustomTextView unreadArticleText = ViewBindings.findChildViewById(rootView, id);
      if (unreadArticleText == null) {
        break missingId;
      }

      id = R.id.unread_title_layout;
      RelativeLayout unreadTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (unreadTitleLayout == null) {
        break missingId;
      }

      id = R.id.you_have_text;
      CustomTextView youHaveText = ViewBindings.findChildViewById(rootView, id);
      if (youHaveText == null) {
        break missingId;
      }

      // Here the root is only cast, not looked up, because it has no field of its own beyond
      // rootView.
      return new FragmentCatchUpBinding((ConstraintLayout) rootView, catchUpRecyclerView,
          largeStickyBanner, noUnreadTitle, noUnreadTitleLayout, unreadArticleCount,
          unreadArticleText, unreadTitleLayout, youHaveText);
    }
    // The message reports only the first missing view, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

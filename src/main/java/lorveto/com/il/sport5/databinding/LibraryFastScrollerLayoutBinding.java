/*
 * Binds the library_fast_scroller_layout resource, which has no standalone inflate: its contents
 * are inflated straight into a caller-supplied parent, and that parent becomes the binding's root.
 * bind then finds the bar, the TextView bubble and the ImageView handle among the root's
 * descendants. The first one missing stops the search and raises an exception naming it.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class LibraryFastScrollerLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View, so bind accepts any root without a cast; after inflate it is the caller's
   * parent, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View fastScrollerBar;

  @NonNull
  public final TextView fastScrollerBubble;

  @NonNull
  public final ImageView fastScrollerHandle;

  private LibraryFastScrollerLayoutBinding(@NonNull View rootView,
      @NonNull View fastScrollerBar, @NonNull TextView fastScrollerBubble,
      @NonNull ImageView fastScrollerHandle) {
    this.rootView = rootView;
    this.fastScrollerBar = fastScrollerBar;
    this.fastScrollerBubble = fastScrollerBubble;
    this.fastScrollerHandle = fastScrollerHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFastScrollerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added into it and it becomes the root;
    // null is rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated content to parent, so bind is then run on
    // parent, where the bar, bubble and handle now live.
    inflater.inflate(R.layout.library_fast_scroller_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LibraryFastScrollerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.
    int id;
    // Lookups run in order bar, bubble, handle; if the bubble is missing, id holds
    // R.id.fast_scroller_bubble at the break and the handle is never searched.
    missingId: {
      id = R.id.fast_scroller_bar;
      View fastScrollerBar = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBar == null) {
        break missingId;
      }

      id = R.id.fast_scroller_bubble;
      TextView fastScrollerBubble = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerBubble == null) {
        break missingId;
      }

      id = R.id.fast_scroller_handle;
      ImageView fastScrollerHandle = ViewBindings.findChildViewById(rootView, id);
      if (fastScrollerHandle == null) {
        break missingId;
      }

      // rootView is passed as is, with no cast, unlike the other bindings here.
      return new LibraryFastScrollerLayoutBinding(rootView, fastScrollerBar, fastScrollerBubble,
          fastScrollerHandle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

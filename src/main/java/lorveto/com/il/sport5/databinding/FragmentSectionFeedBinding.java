/*
 * Gives typed access to the views of the fragment_section_feed layout: the ConstraintLayout root,
 * a CustomRecyclerView and a GifImageView loader. Both inflate overloads build the layout and pass
 * its root to bind. bind looks up each required child by id and returns a filled instance, or
 * throws naming the first id it could not find.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentSectionFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomRecyclerView recyclerViewSection;

  /**
   * The same object as rootView and getRoot(), because bind casts the root into it instead of
   * searching by id.
   */
  @NonNull
  public final ConstraintLayout sectionFeedRootView;

  @NonNull
  public final GifImageView sectionLoader;

  private FragmentSectionFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView recyclerViewSection,
      @NonNull ConstraintLayout sectionFeedRootView, @NonNull GifImageView sectionLoader) {
    this.rootView = rootView;
    this.recyclerViewSection = recyclerViewSection;
    this.sectionFeedRootView = sectionFeedRootView;
    this.sectionLoader = sectionLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSectionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSectionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params, and attaching is left to
    // addView below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_section_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSectionFeedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw with id still set to the id being searched. The recycler
    // view is checked first, so only the first missing view is named.
    missingId: {
      id = R.id.recyclerViewSection;
      CustomRecyclerView recyclerViewSection = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSection == null) {
        break missingId;
      }

      // Cast, not looked up, so a root of another class throws ClassCastException here, after the
      // recycler view was found.
      ConstraintLayout sectionFeedRootView = (ConstraintLayout) rootView;

      id = R.id.section_loader;
      GifImageView sectionLoader = ViewBindings.findChildViewById(rootView, id);
      if (sectionLoader == null) {
        break missingId;
      }

      return new FragmentSectionFeedBinding((ConstraintLayout) rootView, recyclerViewSection,
          sectionFeedRootView, sectionLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

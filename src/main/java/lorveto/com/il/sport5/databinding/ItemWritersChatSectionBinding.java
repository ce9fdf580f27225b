/*
 * Binds the item_writers_chat_section layout, whose ConstraintLayout root holds a single
 * CustomTextView, section_text. Both inflate overloads hand the inflated root to bind. bind looks
 * up the text view, and if it is absent, throws an exception naming the ID.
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
import lorveto.com.il.sport5.views.CustomTextView;

public final class ItemWritersChatSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView sectionText;

  private ItemWritersChatSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView sectionText) {
    this.rootView = rootView;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWritersChatSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWritersChatSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root; when attaching is
    // requested, addView does it afterwards.
    View root = inflater.inflate(R.layout.item_writers_chat_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWritersChatSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the missing one.

    int id;
    // Only one lookup, but the labeled block still routes a miss to the shared throw so the error
    // names section_text.
    missingId: {
      id = R.id.section_text;
      CustomTextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ItemWritersChatSectionBinding((ConstraintLayout) rootView, sectionText);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

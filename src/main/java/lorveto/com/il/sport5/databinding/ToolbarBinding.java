/*
 * Binds the toolbar layout to typed fields so callers reach its buttons and containers directly.
 * inflate creates the view tree unattached, optionally adds it to the given parent, and passes it
 * to bind. bind resolves eleven children by ID in a fixed order and builds the holder. The root
 * Toolbar doubles as the toolbar field, and lookup stops at the first missing ID, which is
 * reported through a NullPointerException.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the same instance is also exposed as the public toolbar field.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button boardBtn;

  @NonNull
  public final Button commentsBtn;

  @NonNull
  public final Button iconBtn;

  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final ConstraintLayout llHeaderButtons;

  @NonNull
  public final Button podcastBtn;

  @NonNull
  public final Button radioBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarView;

  @NonNull
  public final Button winnerBtn;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull Button backBtn,
      @NonNull Button boardBtn, @NonNull Button commentsBtn, @NonNull Button iconBtn,
      @NonNull ConstraintLayout linearLayout4, @NonNull ConstraintLayout llHeaderButtons,
      @NonNull Button podcastBtn, @NonNull Button radioBtn, @NonNull Button shareBtn,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarView,
      @NonNull Button winnerBtn) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.boardBtn = boardBtn;
    this.commentsBtn = commentsBtn;
    this.iconBtn = iconBtn;
    this.linearLayout4 = linearLayout4;
    this.llHeaderButtons = llHeaderButtons;
    this.podcastBtn = podcastBtn;
    this.radioBtn = radioBtn;
    this.shareBtn = shareBtn;
    this.toolbar = toolbar;
    this.toolbarView = toolbarView;
    this.winnerBtn = winnerBtn;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attaching is decided separately by
    // attachToParent.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id. When a break leaves this labelled block, id names
    // exactly the first missing view, and views later in the order are never searched.
    missingId: {
      id = R.id.backBtn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.boardBtn;
      Button boardBtn = ViewBindings.findChildViewById(rootView, id);
      if (boardBtn == null) {
        break missingId;
      }

      id = R.id.commentsBtn;
      Button commentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentsBtn == null) {
        break missingId;
      }

      id = R.id.iconBtn;
      Button iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      ConstraintLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.llHeaderButtons;
      ConstraintLayout llHeaderButtons = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderButtons == null) {
        break missingId;
      }

      id = R.id.podcastBtn;
      Button podcastBtn = ViewBindings.findChildViewById(rootView, id);
      if (podcastBtn == null) {
        break missingId;
      }

      id = R.id.radioBtn;
      Button radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is the toolbar, so the layout's top view must be a
      // Toolbar. id is not updated for this step, so it can never be the reported missing ID.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarView;
      ConstraintLayout toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.winnerBtn;
      Button winnerBtn = ViewBindings.findChildViewById(rootView, id);
      if (winnerBtn == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every field of the binding is non-null.
      return new ToolbarBinding((Toolbar) rootView, backBtn, boardBtn, commentsBtn, iconBtn,
          linearLayout4, llHeaderButtons, podcastBtn, radioBtn, shareBtn, toolbar, toolbarView,
          winnerBtn);
    }
    // getResourceName turns the numeric ID back into its package:type/name form. For example, a
    // missing share button is reported by its resource name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_writers_chat layout: a ConstraintLayout root
 * plus a header label, recycler view, floating date, incoming-message views, a scroll-down button
 * and their wrappers. The inflate overloads inflate the layout and call bind, which fetches each
 * of the ten children by id in a fixed order. If every child is present it builds the instance;
 * otherwise it throws with the resource name of the first id not found. Each instance holds only
 * the views of one inflated layout.
 */
package lorveto.com.il.sport5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.views.CustomRecyclerView;
import lorveto.com.il.sport5.views.CustomTextView;

public final class FragmentWritersChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView chatHeaderLabel;

  /**
   * Not a child: bind stores the root itself here, so this is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final ConstraintLayout chatInsideFrame;

  @NonNull
  public final CustomRecyclerView chatRecyclerView;

  @NonNull
  public final CustomTextView floatingDate;

  @NonNull
  public final ImageView incomingMessageDots;

  @NonNull
  public final ImageView incomingMessageImage;

  @NonNull
  public final RelativeLayout incomingMessageWrapper;

  @NonNull
  public final CustomTextView redCircleIndicator;

  @NonNull
  public final RelativeLayout scrollBtnWrapper;

  @NonNull
  public final ImageButton scrollDownBtn;

  @NonNull
  public final RelativeLayout topLabelLayout;

  private FragmentWritersChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView chatHeaderLabel, @NonNull ConstraintLayout chatInsideFrame,
      @NonNull CustomRecyclerView chatRecyclerView, @NonNull CustomTextView floatingDate,
      @NonNull ImageView incomingMessageDots, @NonNull ImageView incomingMessageImage,
      @NonNull RelativeLayout incomingMessageWrapper, @NonNull CustomTextView redCircleIndicator,
      @NonNull RelativeLayout scrollBtnWrapper, @NonNull ImageButton scrollDownBtn,
      @NonNull RelativeLayout topLabelLayout) {
    this.rootView = rootView;
    this.chatHeaderLabel = chatHeaderLabel;
    this.chatInsideFrame = chatInsideFrame;
    this.chatRecyclerView = chatRecyclerView;
    this.floatingDate = floatingDate;
    this.incomingMessageDots = incomingMessageDots;
    this.incomingMessageImage = incomingMessageImage;
    this.incomingMessageWrapper = incomingMessageWrapper;
    this.redCircleIndicator = redCircleIndicator;
    this.scrollBtnWrapper = scrollBtnWrapper;
    this.scrollDownBtn = scrollDownBtn;
    this.topLabelLayout = topLabelLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWritersChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWritersChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done by addView. Callers passing attachToParent true must therefore give a non-null parent.
    View root = inflater.inflate(R.layout.fragment_writers_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWritersChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block, with id naming the view being looked
    // up. The header label is checked first and top_label_layout last, so if both are absent only
    // chat_header_label is reported.
    missingId: {
      id = R.id.chat_header_label;
      CustomTextView chatHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (chatHeaderLabel == null) {
        break missingId;
      }

      // Cast, not looked up: a root of any other class throws ClassCastException here, after the
      // header label was found.
      ConstraintLayout chatInsideFrame = (ConstraintLayout) rootView;

      id = R.id.chat_recycler_view;
      CustomRecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.floating_date;
      CustomTextView floatingDate = ViewBindings.findChildViewById(rootView, id);
      if (floatingDate == null) {
        break missingId;
      }

      id = R.id.incoming_message_dots;
      // findChildViewById's result is cast to the declared type of the local. A view with this id
      // but of another class throws ClassCastException rather than breaking out.
      ImageView incomingMessageDots = ViewBindings.findChildViewById(rootView, id);
      if (incomingMessageDots == null) {
        break missingId;
      }

      id = R.id.incoming_message_image;
      ImageView incomingMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (incomingMessageImage == null) {
        break missingId;
      }

      id = R.id.incoming_message_wrapper;
      RelativeLayout incomingMessageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (incomingMessageWrapper == null) {
        break missingId;
      }

      id = R.id.red_circle_indicator;
      CustomTextView redCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (redCircleIndicator == null) {
        break missingId;
      }

      id = R.id.scroll_btn_wrapper;
      RelativeLayout scrollBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scrollBtnWrapper == null) {
        break missingId;
      }

      id = R.id.scroll_down_btn;
      ImageButton scrollDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownBtn == null) {
        break missingId;
      }

      id = R.id.top_label_layout;
      RelativeLayout topLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLabelLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. The root appears twice, as rootView
      // and as chatInsideFrame.
      return new FragmentWritersChatBinding((ConstraintLayout) rootView, chatHeaderLabel,
          chatInsideFrame, chatRecyclerView, floatingDate, incomingMessageDots,
          incomingMessageImage, incomingMessageWrapper, redCircleIndicator, scrollBtnWrapper,
          scrollDownBtn, topLabelLayout);
    }
    // getResourceName turns the int id left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

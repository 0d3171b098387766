/*
 * Holds typed references to the profile_detail layout: a LinearLayout root with a RecyclerView,
 * three Buttons, a plain View divider, three TextViews, two ImageViews and two RelativeLayouts.
 * The inflate overloads build the tree and pass it to bind. bind looks up the twelve children in a
 * fixed order and throws naming the first one absent. Callers then read each view from its public
 * final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button button;

  /**
   * Typed only as View, so any view class under the divider ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RelativeLayout secondContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  /**
   * Takes all twelve child views plus the root and assigns them unchecked; the parameter order
   * must match the call in bind.
   */
  public ProfileDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                              @NonNull Button button, @NonNull View divider,
                              @NonNull TextView titleText, @NonNull ImageView avatar,
                              @NonNull RelativeLayout headerContainer, @NonNull TextView subtitle,
                              @NonNull ImageView secondImage,
                              @NonNull RelativeLayout secondContainer,
                              @NonNull TextView footerText, @NonNull Button leftButton,
                              @NonNull Button rightButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.button = button;
    this.divider = divider;
    this.titleText = titleText;
    this.avatar = avatar;
    this.headerContainer = headerContainer;
    this.subtitle = subtitle;
    this.secondImage = secondImage;
    this.secondContainer = secondContainer;
    this.footerText = footerText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  /**
   * Returns the root typed as LinearLayout rather than the interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets the parent shape layout
    // parameters while attaching only on request. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups follow the constructor's argument order. If the subtitle is absent, id holds
    // R.id.subtitle when the block is left, the last five lookups never run, and the message names
    // subtitle.
    missingId: {
      id = R.id.profile_detail_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Any View type passes this check, unlike the typed lookups around it.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_detail_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.profile_detail_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.second_container;
      RelativeLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = R.id.profile_detail_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind was given a root of another type.
      return new ProfileDetailBinding((LinearLayout) rootView, recyclerView, button, divider,
          titleText, avatar, headerContainer, subtitle, secondImage, secondContainer, footerText,
          leftButton, rightButton);
    }
    // Only a break reaches here, so id names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of the image_input layout, a LinearLayout holding a button, two icons, two
 * edit fields and two inner layouts, as typed fields. inflate produces the tree and hands its root
 * to bind, which resolves all seven children in turn and either builds the binding or throws on
 * the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final AppCompatEditText secondInput;

  /**
   * Stores the references unchecked; bind is what ensures they all come from one inflated tree.
   */
  public ImageInputBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout leftLayout, @NonNull ImageView iconView,
      @NonNull AppCompatEditText firstInput, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView secondIconView, @NonNull AppCompatEditText secondInput) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.leftLayout = leftLayout;
    this.iconView = iconView;
    this.firstInput = firstInput;
    this.bottomLayout = bottomLayout;
    this.secondIconView = secondIconView;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout's own root; if the inflater were told
    // to attach, it would return the parent, and the search and cast in bind would apply to the
    // parent instead.
    View root = inflater.inflate(R.layout.image_input, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageInputBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that was missing;
    // e.g. absent icon_view and second_icon_view report only icon_view.
    missingId: {
      id = R.id.image_input_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image_input_left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.image_input_first_input;
      AppCompatEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.second_icon_view;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.image_input_second_input;
      AppCompatEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      // ClassCastException if the root passed to bind is not a LinearLayout.
      return new ImageInputBinding((LinearLayout) rootView, actionButton, leftLayout, iconView,
          firstInput, bottomLayout, secondIconView, secondInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the dialog_buttons layout: a RelativeLayout root, two Buttons, an
 * inner RelativeLayout and a TextView. The inflate overloads build the tree and pass it to bind.
 * bind resolves the four children in order and either returns a complete binding or throws naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView label;

  public DialogButtonsBinding(@NonNull RelativeLayout rootView, @NonNull Button firstButton,
                              @NonNull Button secondButton, @NonNull RelativeLayout container,
                              @NonNull TextView label) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately; with attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The field firstButton is bound to the button_positive ID, and below, container and label
      // come from content_view and message_text. Field names and IDs differ, so search by ID when
      // changing the layout.
      id = R.id.button_positive;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting to RelativeLayout fails with ClassCastException if the root is some other view
      // type.
      return new DialogButtonsBinding((RelativeLayout) rootView, firstButton, secondButton,
          container, label);
    }
    // Only a break reaches here, so id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

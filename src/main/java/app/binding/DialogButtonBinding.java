/*
 * Holds the views of the dialog_button layout so callers reach the positive button, title,
 * message, content and separator views through fields instead of repeated lookups. Callers either
 * use inflate, which hands the new root to bind, or pass an already inflated root to bind
 * directly. bind checks each required child in a fixed order and either builds the binding or
 * throws, so a constructed instance never holds a missing view.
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

public final class DialogButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleText;

  public DialogButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button positive,
      @NonNull RelativeLayout content, @NonNull TextView text, @NonNull View view,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonPositive = positive;
    this.contentView = content;
    this.messageText = text;
    this.separatorView = view;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which is what bind needs; attaching is then done by hand with addView.
    View root = inflater.inflate(R.layout.dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // id always holds the last id tried, so after a break it names the first child not found; for
    // example, if button_positive is found but content_view is absent, the message names
    // content_view.
    missingId: {
      id = R.id.button_positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.dialog_button_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogButtonBinding((RelativeLayout) rootView, positive, content, text, view,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

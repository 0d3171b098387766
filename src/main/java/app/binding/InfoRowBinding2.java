/*
 * Attaches typed fields to an already inflated info row: a RelativeLayout with title and value
 * texts, an icon and a content layout. With no inflate method, callers inflate the row elsewhere
 * and pass its root to bind, which finds the four children and throws on the first missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from the translate_image id, not an id matching the field name.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout contentLayout;

  public InfoRowBinding2(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView valueText,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconView = iconView;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids carry an item_tool_ prefix unlike the class name; the first null lookup jumps to
      // the error path with id naming that view.
      id = R.id.item_tool_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.translate_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.item_tool_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new InfoRowBinding2((RelativeLayout) rootView, titleText, iconView, valueText,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

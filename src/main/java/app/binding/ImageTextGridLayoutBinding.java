/*
 * Holds typed references to an already inflated view tree with a LinearLayout root, one image and
 * six text views named as three key and three value entries. Only bind is provided, so the caller
 * must supply the tree. bind checks each child by ID and throws, naming the first one missing,
 * instead of returning a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextGridLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView key1Text;

  @NonNull
  public final TextView key2Text;

  @NonNull
  public final TextView key3Text;

  @NonNull
  public final TextView value1Text;

  @NonNull
  public final TextView value2Text;

  @NonNull
  public final TextView value3Text;

  public ImageTextGridLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView key1Text, @NonNull TextView key2Text, @NonNull TextView key3Text,
      @NonNull TextView value1Text, @NonNull TextView value2Text, @NonNull TextView value3Text) {
    this.rootView = rootView;
    this.image = image;
    this.key1Text = key1Text;
    this.key2Text = key2Text;
    this.key3Text = key3Text;
    this.value1Text = value1Text;
    this.value2Text = value2Text;
    this.value3Text = value3Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no inflate here: callers pass a root they inflated themselves, and it must be a
   * LinearLayout or the final cast throws.
   */
  @NonNull
  public static ImageTextGridLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      // Lookups go image, then keys 1 to 3, then values 1 to 3. If key_2_text and value_1_text are
      // both absent, the search stops at key_2_text and only that name is reported.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.key_1_text;
      TextView key1Text = ViewBindings.findChildViewById(rootView, id);
      if (key1Text == null) {
        break missingId;
      }

      id = R.id.key_2_text;
      TextView key2Text = ViewBindings.findChildViewById(rootView, id);
      if (key2Text == null) {
        break missingId;
      }

      id = R.id.key_3_text;
      TextView key3Text = ViewBindings.findChildViewById(rootView, id);
      if (key3Text == null) {
        break missingId;
      }

      id = R.id.value_1_text;
      TextView value1Text = ViewBindings.findChildViewById(rootView, id);
      if (value1Text == null) {
        break missingId;
      }

      id = R.id.value_2_text;
      TextView value2Text = ViewBindings.findChildViewById(rootView, id);
      if (value2Text == null) {
        break missingId;
      }

      id = R.id.value_3_text;
      TextView value3Text = ViewBindings.findChildViewById(rootView, id);
      if (value3Text == null) {
        break missingId;
      }

      return new ImageTextGridLayoutBinding((LinearLayout) rootView, image, key1Text, key2Text,
          key3Text, value1Text, value2Text, value3Text);
    }
    // getResourceName converts the failed ID into its package:id/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a LinearLayout root with three TextViews, a RelativeLayout and two
 * ImageViews. Only bind is offered, so the caller supplies an already inflated tree. bind finds
 * the six children in order and either returns a full binding or throws naming the first absent
 * ID.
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

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView thirdText;

  /**
   * Stores each view without checking it; bind is where each lookup is verified.
   */
  public InfoRowBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
                        @NonNull TextView secondText, @NonNull RelativeLayout container,
                        @NonNull ImageView firstImage, @NonNull ImageView secondImage,
                        @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // IDs mix short and layout-prefixed names, such as first_image beside
    // info_row_layout_second_image. If second_text is missing, id still holds it when the block is
    // left, so the message names second_text and the four later lookups are skipped.
    missingId: {
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.info_row_layout_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.info_row_layout_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new InfoRowBinding((LinearLayout) rootView, firstText, secondText, container,
          firstImage, secondImage, thirdText);
    }
    // Formats the missing ID as its full resource name, package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

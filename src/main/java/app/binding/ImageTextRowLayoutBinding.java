/*
 * Gives typed access to a caller-supplied row with a LinearLayout root holding three image views
 * and two text views. bind resolves the five children by ID in one pass and builds the binding, or
 * throws for the first one missing. A set of getters returns the same views under numbered names.
 * There is no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextRowLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView flashlightImageView;

  @NonNull
  public final ImageView flashlightImageView2;

  @NonNull
  public final TextView flashlightTextView;

  @NonNull
  public final ImageView scanOutImageView;

  @NonNull
  public final TextView scanOutTextView;

  public ImageTextRowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView flashlightImageView, @NonNull ImageView flashlightImageView2,
      @NonNull TextView flashlightTextView, @NonNull ImageView scanOutImageView,
      @NonNull TextView scanOutTextView) {
    this.rootView = rootView;
    this.flashlightImageView = flashlightImageView;
    this.flashlightImageView2 = flashlightImageView2;
    this.flashlightTextView = flashlightTextView;
    this.scanOutImageView = scanOutImageView;
    this.scanOutTextView = scanOutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The views under the names the menu row reads them by.
  @NonNull
  public ImageView getImageOne() {
    return flashlightImageView;
  }

  /**
   * The getters number images in field order: flashlight_image_view_2 is image two and
   * scan_out_image_view is image three, so the numbers do not follow the ID names.
   */
  @NonNull
  public ImageView getImageTwo() {
    return flashlightImageView2;
  }

  @NonNull
  public TextView getTextOne() {
    return flashlightTextView;
  }

  @NonNull
  public ImageView getImageThree() {
    return scanOutImageView;
  }

  /**
   * getTextTwo returns scanOutTextView, the text view listed after flashlightTextView, which
   * getTextOne returns.
   */
  @NonNull
  public TextView getTextTwo() {
    return scanOutTextView;
  }

  @NonNull
  public static ImageTextRowLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      // Each break leaves id on the lookup that failed. If flashlight_text_view is missing, the
      // message names it, and the two scan_out views are never searched.
      id = R.id.flashlight_image_view;
      ImageView flashlightImageView = ViewBindings.findChildViewById(rootView, id);
      if (flashlightImageView == null) {
        break missingId;
      }

      id = R.id.flashlight_image_view_2;
      ImageView flashlightImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (flashlightImageView2 == null) {
        break missingId;
      }

      id = R.id.flashlight_text_view;
      TextView flashlightTextView = ViewBindings.findChildViewById(rootView, id);
      if (flashlightTextView == null) {
        break missingId;
      }

      id = R.id.scan_out_image_view;
      ImageView scanOutImageView = ViewBindings.findChildViewById(rootView, id);
      if (scanOutImageView == null) {
        break missingId;
      }

      id = R.id.scan_out_text_view;
      TextView scanOutTextView = ViewBindings.findChildViewById(rootView, id);
      if (scanOutTextView == null) {
        break missingId;
      }

      // The supplied root must be a LinearLayout, or this cast throws ClassCastException.
      return new ImageTextRowLayoutBinding((LinearLayout) rootView, flashlightImageView,
          flashlightImageView2, flashlightTextView, scanOutImageView, scanOutTextView);
    }
    // The thrown message ends with the entry name, such as id/scan_out_text_view, when that view
    // is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

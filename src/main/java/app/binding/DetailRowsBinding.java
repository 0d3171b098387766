/*
 * Holds typed references to a LinearLayout root, six TextViews and a nested LinearLayout row. It
 * offers only bind, so the caller must inflate or already hold the view tree. bind looks the seven
 * children up in a fixed order and throws on the first one absent, naming its ID. Fields are
 * public and final, so callers read views directly from the binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailRowsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * Assigns the views without checks; only bind confirms they were all found under the root.
   */
  public DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
                           @NonNull TextView labelTwo, @NonNull TextView labelThree,
                           @NonNull TextView labelFour, @NonNull TextView labelFive,
                           @NonNull TextView labelSix, @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookups run label one through six and then footer_row. If label four is missing, id
    // holds detail_rows_label_four when the block is left, labels five and six and the footer are
    // never searched, and the exception names label four.
    missingId: {
      id = R.id.detail_rows_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.detail_rows_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.detail_rows_label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.detail_rows_label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.detail_rows_label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.detail_rows_label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when bind is handed a root of
      // another type.
      return new DetailRowsBinding((LinearLayout) rootView, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, footerRow);
    }
    // Reached only by a break, so id is always the ID of the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to seven text views in a tree with a LinearLayout root supplied by the
 * caller. bind finds each view by ID and builds the binding when all are present. Otherwise it
 * throws a NullPointerException naming the first ID it failed to find. There is no inflate method.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextRowLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The fields and lookups follow the alphabetical order of the ID names, not any visual order:
   * eighth comes before first, and five_text_view_2 sits between five and four.
   */
  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView fiveTextView;

  @NonNull
  public final TextView fiveTextView2;

  @NonNull
  public final TextView fourTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  public TextRowLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView eighthTextView,
      @NonNull TextView firstTextView, @NonNull TextView fiveTextView,
      @NonNull TextView fiveTextView2, @NonNull TextView fourTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView) {
    this.rootView = rootView;
    this.eighthTextView = eighthTextView;
    this.firstTextView = firstTextView;
    this.fiveTextView = fiveTextView;
    this.fiveTextView2 = fiveTextView2;
    this.fourTextView = fourTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      // eighth_text_view is searched first, so a tree lacking both second_text_view and
      // eighth_text_view reports eighth_text_view.
      id = R.id.eighth_text_view;
      TextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.five_text_view;
      TextView fiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (fiveTextView == null) {
        break missingId;
      }

      id = R.id.five_text_view_2;
      TextView fiveTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (fiveTextView2 == null) {
        break missingId;
      }

      id = R.id.four_text_view;
      TextView fourTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourTextView == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TextRowLayoutBinding((LinearLayout) rootView, eighthTextView, firstTextView,
          fiveTextView, fiveTextView2, fourTextView, secondTextView, thirdTextView);
    }
    // getResourceName yields a package:id/entry string, so a missing third_text_view gives a
    // message ending in id/third_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

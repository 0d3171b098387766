/*
 * Binds a row with a LinearLayout root, a message text, a title text and a nested LinearLayout,
 * and also exposes them through getters named for their roles in the row. There is no inflate
 * method: bind takes an already inflated root and throws a NullPointerException naming the first
 * of the three children it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearParent;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes message, title and linearParent in that order, which differs from the
   * field declaration order; callers must follow the parameters, as bind does.
   */
  public ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull TextView title, @NonNull LinearLayout linearParent) {
    this.rootView = rootView;
    this.linearParent = linearParent;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The views under the names the news summary row reads them by.
  @NonNull
  public TextView getSubtitleText() {
    return message;
  }

  @NonNull
  public TextView getTitleText() {
    return title;
  }

  @NonNull
  public LinearLayout getActionRow() {
    return linearParent;
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.item_home_text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.linear_parent;
      LinearLayout linearParent = ViewBindings.findChildViewById(rootView, id);
      if (linearParent == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with a ClassCastException if the given root is another
      // type.
      return new ItemTextBinding((LinearLayout) rootView, message, title, linearParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

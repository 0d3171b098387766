/*
 * View binding for an item_currency row: bind looks up the icon, name and selected-mark children
 * in that order and wraps them, with the root, in one holder whose fields are final and non-null.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.R;

/**
 * Binding for item_currency: flag, name and selected mark of one currency. The caller inflates the
 * row and passes it to bind.
 */
public final class CurrencyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView selectedMark;

  public CurrencyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull ImageView selectedMark) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.selectedMark = selectedMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyItemBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // id is updated before each lookup, so the exception names the first missing child: if
    // name_text is absent, the error reports name_text and selected_mark is never looked up.
    missingId: {
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.selected_mark;
      ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new CurrencyItemBinding((LinearLayout) rootView, iconImage, nameText, selectedMark);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

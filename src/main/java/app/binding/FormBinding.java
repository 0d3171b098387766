/*
 * Holds typed references to the form layout: two text inputs, two Spinners, a Button, an ImageView
 * and a YTHJCustomHeader under a LinearLayout root. Inflation goes through bind, which finds the
 * seven children in a fixed order and throws naming the first missing one. Two extra getters hand
 * out the spinners under price alert names, so each of those Spinner instances can be reached
 * through either its field or its getter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final AppCompatEditText amountInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Spinner typeSpinner;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final YTHJCustomHeader header;

  /**
   * Takes the views as given with no null or tree checks; bind is the only path here that verifies
   * them.
   */
  public FormBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText nameInput,
                     @NonNull Spinner categorySpinner, @NonNull AppCompatEditText amountInput,
                     @NonNull Button submitButton, @NonNull Spinner typeSpinner,
                     @NonNull ImageView thumbnail, @NonNull YTHJCustomHeader header) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.categorySpinner = categorySpinner;
    this.amountInput = amountInput;
    this.submitButton = submitButton;
    this.typeSpinner = typeSpinner;
    this.thumbnail = thumbnail;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The views under the names the price alert form reads them by.
  @NonNull
  public Spinner getPriceAlertProductSpinner() {
    // Returns the same instance as categorySpinner, so changes made through either path affect one
    // view.
    return categorySpinner;
  }

  @NonNull
  public Spinner getPriceAlertTypeSpinner() {
    // Returns the same instance as typeSpinner, not a separate view.
    return typeSpinner;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                    boolean attachToParent) {
    // Inflates without attaching so the parent only lends layout parameters; attaching afterwards
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The header is looked up last, under R.id.header, so it is only searched once the six form
    // controls are found. If the amount input is absent, the exception names amount_input and the
    // button, type spinner, thumbnail and header lookups are skipped.
    missingId: {
      id = R.id.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.amount_input;
      AppCompatEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new FormBinding((LinearLayout) rootView, nameInput, categorySpinner, amountInput,
          submitButton, typeSpinner, thumbnail, header);
    }
    // getResourceName turns the stored id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

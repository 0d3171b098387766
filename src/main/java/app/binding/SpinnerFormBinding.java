/*
 * Gives typed access to the spinner_form layout: a ConstraintLayout with a header, two spinners,
 * three edit fields, a button and two texts. inflate builds the tree and hands its root to bind,
 * which resolves the nine children in field order and throws, naming the first it cannot find.
 * Besides the fields, two getters return the spinners under other names; they add no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Spinner firstSpinner;

  @NonNull
  public final Spinner secondSpinner;

  @NonNull
  public final AppCompatEditText firstInput;

  @NonNull
  public final AppCompatEditText secondInput;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final YTHJCustomHeader header;

  /**
   * Stores the ten references without checks; bind is what guarantees none is null.
   */
  public SpinnerFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull AppCompatEditText inputText, @NonNull Button submitButton,
      @NonNull Spinner firstSpinner, @NonNull Spinner secondSpinner,
      @NonNull AppCompatEditText firstInput, @NonNull AppCompatEditText secondInput,
      @NonNull TextView footerText, @NonNull YTHJCustomHeader header) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputText = inputText;
    this.submitButton = submitButton;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.footerText = footerText;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The views under the names the gold difference calculator reads them by.
  @NonNull
  public Spinner getGoldDiffProduct() {
    // Returns the same Spinner object as firstSpinner, so a listener or selection set through
    // either name acts on one view.
    return firstSpinner;
  }

  @NonNull
  public Spinner getGoldDiffUnit() {
    // Alias for secondSpinner; no copy is made.
    return secondSpinner;
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied and the form is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the form's own ConstraintLayout; the addView below, used only
    // when attachToParent is true, requires a non-null parent.
    View root = inflater.inflate(R.layout.spinner_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order with id updated each time; if input_text and header are both
    // missing, the break at input_text leaves id there and only it is reported.
    missingId: {
      id = R.id.spinner_form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.input_text;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.spinner_form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.first_spinner;
      Spinner firstSpinner = ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.second_spinner;
      Spinner secondSpinner = ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      id = R.id.spinner_form_first_input;
      AppCompatEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.spinner_form_second_input;
      AppCompatEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.spinner_form_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The header id has no spinner_form_ prefix and is also used by the list layouts' bindings.
      id = R.id.header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // ClassCastException here if bind is given a root that is not a ConstraintLayout.
      return new SpinnerFormBinding((ConstraintLayout) rootView, titleText, inputText, submitButton,
          firstSpinner, secondSpinner, firstInput, secondInput, footerText, header);
    }
    // The message carries the full resource name, e.g. package:id/first_spinner for a missing
    // first spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a form_layout view tree in an object holding typed references to its ConstraintLayout
 * root, a submit button, two spinners, an order-number input and label, a query text view and a
 * custom header. inflate builds the tree and then calls bind, and callers holding a tree already
 * can call bind directly. bind resolves every view once, so later code reads fields instead of
 * searching the hierarchy. A second set of getters returns the same views under other names.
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

public final class FormLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitForm;

  @NonNull
  public final Spinner eighthSpinner;

  @NonNull
  public final Spinner ninthSpinner;

  @NonNull
  public final AppCompatEditText orderNumberEditText;

  @NonNull
  public final TextView orderNumberTextView;

  @NonNull
  public final TextView orderQueryTextView;

  @NonNull
  public final YTHJCustomHeader title;

  public FormLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmitForm,
      @NonNull Spinner eighthSpinner, @NonNull Spinner ninthSpinner,
      @NonNull AppCompatEditText orderNumberEditText, @NonNull TextView orderNumberTextView,
      @NonNull TextView orderQueryTextView, @NonNull YTHJCustomHeader title) {
    this.rootView = rootView;
    this.btnSubmitForm = btnSubmitForm;
    this.eighthSpinner = eighthSpinner;
    this.ninthSpinner = ninthSpinner;
    this.orderNumberEditText = orderNumberEditText;
    this.orderNumberTextView = orderNumberTextView;
    this.orderQueryTextView = orderQueryTextView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The views under the names the recycling calculator reads them by.
  @NonNull
  public YTHJCustomHeader getHeader() {
    return title;
  }

  @NonNull
  public Button getButton() {
    return btnSubmitForm;
  }

  @NonNull
  public AppCompatEditText getEditText() {
    return orderNumberEditText;
  }

  /**
   * The numbering follows the getter order, not the IDs: getSpinnerFirst returns the
   * eighth_spinner view and getSpinnerSecond returns the ninth_spinner view.
   */
  @NonNull
  public Spinner getSpinnerFirst() {
    return eighthSpinner;
  }

  @NonNull
  public Spinner getSpinnerSecond() {
    return ninthSpinner;
  }

  @NonNull
  public TextView getLabelFirst() {
    return orderNumberTextView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, and the root is added by hand
    // below. A given parent still supplies the root's layout params. Passing true requires a
    // non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only once the root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, if eighth_spinner is absent, the break
      // leaves id at R.id.eighth_spinner and the exception names that view, even when later views
      // are missing too.
      id = R.id.btn_submit_form;
      Button btnSubmitForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitForm == null) {
        break missingId;
      }

      id = R.id.eighth_spinner;
      Spinner eighthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (eighthSpinner == null) {
        break missingId;
      }

      id = R.id.ninth_spinner;
      Spinner ninthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ninthSpinner == null) {
        break missingId;
      }

      id = R.id.order_number_edit_text;
      AppCompatEditText orderNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberEditText == null) {
        break missingId;
      }

      id = R.id.order_number_text_view;
      TextView orderNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberTextView == null) {
        break missingId;
      }

      id = R.id.order_query_text_view;
      TextView orderQueryTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderQueryTextView == null) {
        break missingId;
      }

      id = R.id.title;
      YTHJCustomHeader title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The tree's root must be a ConstraintLayout, or this cast throws ClassCastException after
      // every lookup has succeeded.
      return new FormLayoutBinding((ConstraintLayout) rootView, btnSubmitForm, eighthSpinner,
          ninthSpinner, orderNumberEditText, orderNumberTextView, orderQueryTextView, title);
    }
    // getResourceName turns the numeric ID into a package:id/entry string for the message. This
    // String shares its name with the block label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

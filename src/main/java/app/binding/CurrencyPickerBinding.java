/*
 * Holds typed references to the currency_picker views under a LinearLayout root. These are a
 * search EditText with a cancel TextView, a RecyclerView for search results, an ExpandableListView
 * of grouped rates and a LetterBar. inflate builds the layout unattached, adds it to the parent
 * only when attachToParent is true, and passes it to bind. bind requires all five children and
 * throws, naming the first one missing in field order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.LetterBar;

/**
 * Binding for currency_picker: the search field, its result list, the grouped currency list and
 * its letter bar.
 */
public final class CurrencyPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final ExpandableListView jxjtRateList;

  @NonNull
  public final LetterBar letterBar;

  public CurrencyPickerBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
      @NonNull TextView cancelButton, @NonNull RecyclerView searchList,
      @NonNull ExpandableListView jxjtRateList, @NonNull LetterBar letterBar) {
    this.rootView = rootView;
    this.searchEdit = searchEdit;
    this.cancelButton = cancelButton;
    this.searchList = searchList;
    this.jxjtRateList = jxjtRateList;
    this.letterBar = letterBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is its own root; parent must be
    // non-null if it is to be attached.
    View root = inflater.inflate(R.layout.currency_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyPickerBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // On any failed lookup the block is left with id set to that child. For example, a missing
    // letter_bar after four successful lookups yields a message naming letter_bar.
    missingId: {
      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.jxjt_rate_list;
      // The lookup is generic, so a view with this id of a type other than ExpandableListView
      // throws ClassCastException at this assignment rather than returning null.
      ExpandableListView jxjtRateList = ViewBindings.findChildViewById(rootView, id);
      if (jxjtRateList == null) {
        break missingId;
      }

      id = R.id.letter_bar;
      LetterBar letterBar = ViewBindings.findChildViewById(rootView, id);
      if (letterBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must be a LinearLayout for the cast
      // to hold.
      return new CurrencyPickerBinding((LinearLayout) rootView, searchEdit, cancelButton,
          searchList, jxjtRateList, letterBar);
    }
    // The numeric id is turned into its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

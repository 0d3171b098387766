/*
 * Holds typed references to the activity_company_detail views under a LinearLayout root: a
 * YTHJCustomHeader and five TextViews for the gold, platinum, gold bar, date and update values.
 * Both inflate methods inflate the layout unattached, add it to the parent only on request, and
 * pass the root to bind. bind checks the six children in field order. It either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

/**
 * Binding for activity_company_detail: a header and the five price and date fields of one company.
 */
public final class CompanyDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final YTHJCustomHeader header;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final TextView platinumText;

  @NonNull
  public final TextView goldbarText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView updateText;

  public CompanyDetailBinding(@NonNull LinearLayout rootView, @NonNull YTHJCustomHeader header,
      @NonNull TextView goldText, @NonNull TextView platinumText, @NonNull TextView goldbarText,
      @NonNull TextView dateText, @NonNull TextView updateText) {
    this.rootView = rootView;
    this.header = header;
    this.goldText = goldText;
    this.platinumText = platinumText;
    this.goldbarText = goldbarText;
    this.dateText = dateText;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; when attachToParent is true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_company_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyDetailBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Suppose header and gold_text are found but platinum_text is not. The break then leaves id at
    // R.id.platinum_text, so the message names that resource, and the three later fields are never
    // looked up.
    missingId: {
      id = R.id.header;
      // ViewBindings.findChildViewById searches the views under the root, so a child nested inside
      // another container is still found.
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.gold_text;
      TextView goldText = ViewBindings.findChildViewById(rootView, id);
      if (goldText == null) {
        break missingId;
      }

      id = R.id.platinum_text;
      TextView platinumText = ViewBindings.findChildViewById(rootView, id);
      if (platinumText == null) {
        break missingId;
      }

      id = R.id.goldbar_text;
      TextView goldbarText = ViewBindings.findChildViewById(rootView, id);
      if (goldbarText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.update_text;
      TextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new CompanyDetailBinding((LinearLayout) rootView, header, goldText, platinumText,
          goldbarText, dateText, updateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

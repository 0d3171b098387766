/*
 * Holds typed references to the price_fragment views: a LinearLayout root, an empty-state layout
 * with its text, and a RecyclerView for records. The inflate methods inflate the layout
 * unattached, add it to a parent only when asked, and hand the root to bind. bind looks up the
 * three children in field order. It throws a NullPointerException naming the first one missing,
 * and otherwise returns the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for price_fragment: the record list and the empty state shown in its place.
 */
public final class PriceFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView recyclerList;

  public PriceFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyView,
      @NonNull TextView emptyText, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyText = emptyText;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.price_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Leaving this block by break means the lookup for the current id failed. For example, a
    // layout without recycler_list passes the first two lookups and is reported as missing
    // recycler_list.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast to hold.
      return new PriceFragmentBinding((LinearLayout) rootView, emptyView, emptyText, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

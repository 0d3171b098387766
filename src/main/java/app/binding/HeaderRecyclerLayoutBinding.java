/*
 * Binds a header_recycler_layout tree: a ConstraintLayout root with a custom header and a
 * RecyclerView. inflate creates the tree and hands it to bind, which looks up both children by ID
 * once and keeps them as final fields. getList returns the RecyclerView under a shorter name than
 * its field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class HeaderRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YTHJCustomHeader title;

  @NonNull
  public final RecyclerView updateCheckRecyclerView;

  public HeaderRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull YTHJCustomHeader title, @NonNull RecyclerView updateCheckRecyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.updateCheckRecyclerView = updateCheckRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The views under the names the company list page reads them by.
  @NonNull
  public RecyclerView getList() {
    return updateCheckRecyclerView;
  }

  @NonNull
  public static HeaderRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, using parent only for layout params, and is attached below
    // when requested. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.header_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRecyclerLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      // The header is searched first, then the list. If both are missing, the exception names only
      // R.id.title, because the first break ends the search.
      id = R.id.title;
      YTHJCustomHeader title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_check_recycler_view;
      RecyclerView updateCheckRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (updateCheckRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HeaderRecyclerLayoutBinding((ConstraintLayout) rootView, title,
          updateCheckRecyclerView);
    }
    // The message carries the resolved name, for example ending in id/update_check_recycler_view
    // when the list is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

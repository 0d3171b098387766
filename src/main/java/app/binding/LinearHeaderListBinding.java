/*
 * Pairs a header and a list inside the linear_header_list layout, whose root is a LinearLayout.
 * inflate creates the tree and calls bind, which looks up the header first and then the list,
 * throwing on the first one not found; the binding keeps both with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class LinearHeaderListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final YTHJCustomHeader header;

  @NonNull
  public final RecyclerView recyclerList;

  public LinearHeaderListBinding(@NonNull LinearLayout rootView,
      @NonNull YTHJCustomHeader header, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes go unused and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate returns the layout's own root for bind; when attachToParent is true the
    // next line attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.linear_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearHeaderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header id has no layout prefix and is shared with other layouts here;
      // findChildViewById searches only below rootView, so each binding gets its own header.
      id = R.id.header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linear_header_list_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new LinearHeaderListBinding((LinearLayout) rootView, header, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

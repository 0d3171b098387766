/*
 * Binds the constraint_list layout to typed fields for its header and list views. inflate creates
 * the tree and hands the root to bind, which finds both children in a fixed order and throws on
 * the first one missing; the returned object keeps the root and both views.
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

public final class ConstraintListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YTHJCustomHeader header;

  @NonNull
  public final RecyclerView recyclerList;

  public ConstraintListBinding(@NonNull ConstraintLayout rootView,
      @NonNull YTHJCustomHeader header, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attachToParent is true; addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.constraint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.constraint_list_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new ConstraintListBinding((ConstraintLayout) rootView, header, recyclerList);
    }
    // id holds the lookup that failed, so a missing list yields a message ending in its full
    // resource name, e.g. package:id/constraint_list_recycler_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

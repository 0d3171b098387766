/*
 * Holds typed references to the views of the custom_header_list layout: a ConstraintLayout root
 * with a YTHJCustomHeader, a RecyclerView, an ImageView, a RelativeLayout and a TextView. Either
 * inflate method builds the view tree and hands it to bind. bind looks each child up by ID and
 * either returns a binding with every field set or throws naming the first ID it could not find.
 * The fields are final, so a binding keeps pointing at the views it was built with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class CustomHeaderListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YTHJCustomHeader header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given without checking them; bind is the path that confirms each one was
   * found under the root.
   */
  public CustomHeaderListBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull YTHJCustomHeader header, @NonNull RecyclerView recyclerView,
                                 @NonNull ImageView image, @NonNull RelativeLayout container,
                                 @NonNull TextView title) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.image = image;
    this.container = container;
    this.title = title;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so no container layout parameters are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderListBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and then adds the root by hand, so the parent can supply
    // layout parameters during inflation. When attachToParent is true the parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.custom_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so the
    // code after the block reports exactly that view. For example, if the header is found but the
    // RecyclerView is not, the message names custom_header_list_recycler_view and the later three
    // lookups never run.
    missingId: {
      id = R.id.refresh_header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.custom_header_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.custom_header_list_container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.custom_header_list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new CustomHeaderListBinding((ConstraintLayout) rootView, header, recyclerView, image,
          container, title);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

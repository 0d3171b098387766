/*
 * Binds a header_stub_layout tree, whose LinearLayout root holds a FrameLayout container, a
 * ViewStub and a custom header. inflate creates the tree and passes it to bind, which resolves
 * these three children by ID and stores them in final fields. It throws on the first child it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class HeaderStubLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the ViewStub object found at bind time. The field is final, so it keeps pointing to that
   * same object whatever later happens to the stub.
   */
  @NonNull
  public final ViewStub stub;

  @NonNull
  public final YTHJCustomHeader title;

  public HeaderStubLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ViewStub stub, @NonNull YTHJCustomHeader title) {
    this.rootView = rootView;
    this.container = container;
    this.stub = stub;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderStubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.header_stub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderStubLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The header is found under R.id.stub_header but is stored in the field named title.
      id = R.id.stub_header;
      YTHJCustomHeader title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, unlike the ConstraintLayout roots of the other header
      // bindings.
      return new HeaderStubLayoutBinding((LinearLayout) rootView, container, stub, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the recycler_header layout, a LinearLayout holding title and subtitle texts, an icon, two
 * relative layouts, a list and a header. inflate builds the tree and passes its root to bind,
 * which looks up the seven children one after another and throws on the first missing. The binding
 * holds them with the root and nothing else.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysator.mktapp.ui.view.YTHJCustomHeader;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final YTHJCustomHeader header;

  /**
   * Takes views as given; nothing here checks that they belong to one tree, which bind ensures.
   */
  public RecyclerHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull RelativeLayout leftLayout,
      @NonNull TextView subtitleText, @NonNull RelativeLayout rightLayout,
      @NonNull RecyclerView recyclerList, @NonNull YTHJCustomHeader header) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.leftLayout = leftLayout;
    this.subtitleText = subtitleText;
    this.rightLayout = rightLayout;
    this.recyclerList = recyclerList;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root, which bind and the cast
    // need; attaching, if asked, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.recycler_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by returning the binding or by a break that keeps id at the failed
    // lookup, so exactly one view is named in the error.
    missingId: {
      id = R.id.recycler_header_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_header_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recycler_header_left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.recycler_header_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.right_layout;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.recycler_header_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      // header is looked up last here, unlike in the two-view list layouts, so with both the title
      // and header missing the message names recycler_header_title_text.
      id = R.id.header;
      YTHJCustomHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new RecyclerHeaderBinding((LinearLayout) rootView, titleText, iconImage, leftLayout,
          subtitleText, rightLayout, recyclerList, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

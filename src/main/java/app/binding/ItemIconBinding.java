/*
 * Binds a row made of a LinearLayout root with two image views and four text views found by id. It
 * offers no inflate method, so the caller must inflate the layout and pass the root to bind. bind
 * either returns the binding or throws a NullPointerException naming the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final ImageView localImg;

  @NonNull
  public final TextView infoMsg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView extraText;

  public ItemIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView infoImg,
      @NonNull ImageView localImg, @NonNull TextView infoMsg, @NonNull TextView title,
      @NonNull TextView detailText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.infoImg = infoImg;
    this.localImg = localImg;
    this.infoMsg = infoMsg;
    this.title = title;
    this.detailText = detailText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Lookups run info_img, local_img, info_msg, item_icon_title, detail_text, extra_text; the
    // first null breaks out with id still set to that child's id, so the message names exactly one
    // absent view.
    missingId: {
      id = R.id.info_img;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.local_img;
      ImageView localImg = ViewBindings.findChildViewById(rootView, id);
      if (localImg == null) {
        break missingId;
      }

      id = R.id.info_msg;
      TextView infoMsg = ViewBindings.findChildViewById(rootView, id);
      if (infoMsg == null) {
        break missingId;
      }

      // The title view is looked up by item_icon_title, while the field keeps the short name
      // title.
      id = R.id.item_icon_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The cast requires the passed root itself to be a LinearLayout; bind does not look the root
      // up by id but uses whatever view the caller gave.
      return new ItemIconBinding((LinearLayout) rootView, infoImg, localImg, infoMsg, title,
          detailText, extraText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

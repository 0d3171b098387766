/*
 * Binds the item_footer layout: a LinearLayout root holding thirteen required children, which are
 * seven text views, two image views, three LinearLayout rows and a RecyclerView. inflate creates
 * the tree and passes its root to bind. bind looks up every child by id in a fixed order and
 * builds the binding only when all are present; otherwise it throws a NullPointerException naming
 * the first absent id. Besides the public fields, a set of getters exposes the same views under
 * other names, so one view can be reached either by its field or by its getter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView binderText;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final LinearLayout copyView;

  @NonNull
  public final LinearLayout deleteView;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final TextView syncNoteText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView token2Text;

  @NonNull
  public final TextView tokenText;

  @NonNull
  public final ImageView translateImage;

  public ItemFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView binderText,
      @NonNull TextView copyText, @NonNull LinearLayout copyView,
      @NonNull LinearLayout deleteView, @NonNull ImageView flagImage,
      @NonNull RecyclerView itemRecycler, @NonNull TextView noteText,
      @NonNull LinearLayout shareLl, @NonNull TextView syncNoteText, @NonNull TextView timeText,
      @NonNull TextView token2Text, @NonNull TextView tokenText,
      @NonNull ImageView translateImage) {
    this.rootView = rootView;
    this.binderText = binderText;
    this.copyText = copyText;
    this.copyView = copyView;
    this.deleteView = deleteView;
    this.flagImage = flagImage;
    this.itemRecycler = itemRecycler;
    this.noteText = noteText;
    this.shareLl = shareLl;
    this.syncNoteText = syncNoteText;
    this.timeText = timeText;
    this.token2Text = token2Text;
    this.tokenText = tokenText;
    this.translateImage = translateImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The views under the names the home page reads them by.
  @NonNull
  public LinearLayout getFirstRow() {
    return copyView;
  }

  @NonNull
  public LinearLayout getSecondRow() {
    return deleteView;
  }

  @NonNull
  public LinearLayout getThirdRow() {
    return shareLl;
  }

  @NonNull
  public RecyclerView getRecyclerList() {
    return itemRecycler;
  }

  /**
   * getThirdText hands out time_text, so code using it and code using the timeText field touch the
   * same view.
   */
  @NonNull
  public TextView getThirdText() {
    return timeText;
  }

  /**
   * Each price getter and its change getter return two separate text views: binder_text and
   * copy_text, note_text and sync_note_text, then token_text and token2_text, where the price is
   * token_text and the change is token2_text.
   */
  @NonNull
  public TextView getGoldPrice() {
    return binderText;
  }

  @NonNull
  public TextView getGoldChange() {
    return copyText;
  }

  @NonNull
  public TextView getPlatinumPrice() {
    return noteText;
  }

  @NonNull
  public TextView getPlatinumChange() {
    return syncNoteText;
  }

  @NonNull
  public TextView getSilverPrice() {
    return tokenText;
  }

  @NonNull
  public TextView getSilverChange() {
    return token2Text;
  }

  @NonNull
  public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires; when
    // attachToParent is true, the root is added to parent afterwards, before binding.
    View root = inflater.inflate(R.layout.item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFooterBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // With thirteen lookups, this order decides which id is reported when several are missing:
    // only the first absent one in the sequence, from binder_text to translate_image, appears in
    // the message.
    missingId: {
      id = R.id.binder_text;
      TextView binderText = ViewBindings.findChildViewById(rootView, id);
      if (binderText == null) {
        break missingId;
      }

      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.copy_view;
      LinearLayout copyView = ViewBindings.findChildViewById(rootView, id);
      if (copyView == null) {
        break missingId;
      }

      id = R.id.delete_view;
      LinearLayout deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.sync_note_text;
      TextView syncNoteText = ViewBindings.findChildViewById(rootView, id);
      if (syncNoteText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.token2_text;
      TextView token2Text = ViewBindings.findChildViewById(rootView, id);
      if (token2Text == null) {
        break missingId;
      }

      id = R.id.token_text;
      TextView tokenText = ViewBindings.findChildViewById(rootView, id);
      if (tokenText == null) {
        break missingId;
      }

      id = R.id.translate_image;
      ImageView translateImage = ViewBindings.findChildViewById(rootView, id);
      if (translateImage == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above;
      // swapping two views of the same type here, such as two TextViews, would still compile but
      // bind the wrong view to a field.
      return new ItemFooterBinding((LinearLayout) rootView, binderText, copyText, copyView,
          deleteView, flagImage, itemRecycler, noteText, shareLl, syncNoteText, timeText,
          token2Text, tokenText, translateImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

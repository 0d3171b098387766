/*
 * Holds typed references to the icon_badge_row layout: a RelativeLayout root, two ImageViews and a
 * TextView, with the root exposed a second time as panel. The single inflate overload builds the
 * tree and passes it to bind. bind resolves the children in order and throws naming the first
 * missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconBadgeRowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Always the same object as rootView when built through bind.
   */
  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  public IconBadgeRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
                             @NonNull RelativeLayout panel, @NonNull ImageView badge,
                             @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.panel = panel;
    this.badge = badge;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconBadgeRowBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.icon_badge_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconBadgeRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root view itself serves as the panel.
      RelativeLayout panel = (RelativeLayout) rootView;

      // The panel cast runs after the icon is found. A missing icon is therefore reported first,
      // while a root that is not a RelativeLayout fails here with ClassCastException rather than
      // with the missing-view message.
      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconBadgeRowBinding((RelativeLayout) rootView, icon, panel, badge, label);
    }
    // Reached only through a break, so id is the ID of the view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

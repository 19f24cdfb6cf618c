/*
 * Gives typed access to the activity_room_details layout: two MaterialButtons, two TextViews and a
 * LinearLayout under a RelativeLayout root. The two inflate methods create the tree, and bind,
 * which any inflated tree may also be passed to, resolves all five children in a fixed order. The
 * holder is only built once all five are found; otherwise bind throws, naming the first absent
 * view.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityRoomDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton removeRoomButton;

  @NonNull
  public final TextView roomNameTitleTextView;

  @NonNull
  public final TextView roomNameValueTextView;

  @NonNull
  public final LinearLayout roomNameView;

  @NonNull
  public final MaterialButton roomSafetyItemsButton;

  /**
   * Private, so a holder can only come from bind, where each argument has already been checked
   * against null.
   */
  private ActivityRoomDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton removeRoomButton, @NonNull TextView roomNameTitleTextView,
      @NonNull TextView roomNameValueTextView, @NonNull LinearLayout roomNameView,
      @NonNull MaterialButton roomSafetyItemsButton) {
    this.rootView = rootView;
    this.removeRoomButton = removeRoomButton;
    this.roomNameTitleTextView = roomNameTitleTextView;
    this.roomNameValueTextView = roomNameValueTextView;
    this.roomNameView = roomNameView;
    this.roomSafetyItemsButton = roomSafetyItemsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned detached, with no layout
    // parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates detached even when attaching, so the parent's layout parameters are applied
    // and the view is added exactly once, by addView. If attachToParent is true and parent is
    // null, addView throws.
    View root = inflater.inflate(R.layout.activity_room_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The label gives all five lookups one shared exit. Whichever check fails first decides what
    // id holds at the throw.
    missingId: {
      id = R.id.removeRoomButton;
      MaterialButton removeRoomButton = ViewBindings.findChildViewById(rootView, id);
      if (removeRoomButton == null) {
        break missingId;
      }

      id = R.id.roomNameTitleTextView;
      TextView roomNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.roomNameValueTextView;
      TextView roomNameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameValueTextView == null) {
        break missingId;
      }

      // Lookup order matters when several views are absent. If both removeRoomButton and
      // roomNameView are missing, the error names removeRoomButton, because it is checked first.
      id = R.id.roomNameView;
      LinearLayout roomNameView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameView == null) {
        break missingId;
      }

      id = R.id.roomSafetyItemsButton;
      MaterialButton roomSafetyItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (roomSafetyItemsButton == null) {
        break missingId;
      }

      // The cast to RelativeLayout only succeeds if the inflated layout's root element is that
      // type.
      return new ActivityRoomDetailsBinding((RelativeLayout) rootView, removeRoomButton,
          roomNameTitleTextView, roomNameValueTextView, roomNameView, roomSafetyItemsButton);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message can be
    // read without looking up R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

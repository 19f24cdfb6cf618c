/*
 * Binds the activity_group_message_my_roles layout, giving a FrameLayout root, a RecyclerView
 * under id listView and a MaterialButton under id newMessageButton. The inflate overloads only
 * create the view tree and attach it if asked. bind does all the lookups, so binding a view that
 * is already inflated goes straight to it.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityGroupMessageMyRolesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton newMessageButton;

  private ActivityGroupMessageMyRolesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull MaterialButton newMessageButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.newMessageButton = newMessageButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMessageMyRolesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMessageMyRolesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_message_my_roles, parent, false);
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs, and
    // addView then attaches it. Inflating with attachToRoot true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMessageMyRolesBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newMessageButton;
      // The generic result of findChildViewById is cast to MaterialButton here, so a view of
      // another class under this id throws ClassCastException instead of reaching the null check.
      MaterialButton newMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (newMessageButton == null) {
        break missingId;
      }

      return new ActivityGroupMessageMyRolesBinding((FrameLayout) rootView, listView,
          newMessageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

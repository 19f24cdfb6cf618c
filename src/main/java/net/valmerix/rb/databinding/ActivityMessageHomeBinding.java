/*
 * Gives typed access to the activity_message_home layout: two MaterialButtons looked up by id
 * under a CoordinatorLayout root. inflate creates the tree and hands it to bind. bind runs the
 * lookups in a fixed order and either builds the binding or throws, so a returned binding never
 * has a null button field.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityMessageHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton primaryGroupMessagesButton;

  @NonNull
  public final MaterialButton roleMessagesButton;

  private ActivityMessageHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton primaryGroupMessagesButton,
      @NonNull MaterialButton roleMessagesButton) {
    this.rootView = rootView;
    this.primaryGroupMessagesButton = primaryGroupMessagesButton;
    this.roleMessagesButton = roleMessagesButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_message_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first miss. For example, if primaryGroupMessagesButton
    // is found but roleMessagesButton is not, id holds R.id.roleMessagesButton when the block is
    // left, and the message names it.
    missingId: {
      id = R.id.primaryGroupMessagesButton;
      MaterialButton primaryGroupMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryGroupMessagesButton == null) {
        break missingId;
      }

      id = R.id.roleMessagesButton;
      MaterialButton roleMessagesButton = ViewBindings.findChildViewById(rootView, id);
      if (roleMessagesButton == null) {
        break missingId;
      }

      return new ActivityMessageHomeBinding((CoordinatorLayout) rootView,
          primaryGroupMessagesButton, roleMessagesButton);
    }
    // Runs only after a break; getResourceName converts the id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_group_messages layout: a FrameLayout root with a RecyclerView under id
 * listView and a MaterialButton under id newMessageButton. inflate creates the tree and optionally
 * attaches it, then delegates to bind. bind checks listView and then newMessageButton, and returns
 * a binding only when both exist.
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

public final class ActivityGroupMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton newMessageButton;

  private ActivityGroupMessagesBinding(@NonNull FrameLayout rootView,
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
  public static ActivityGroupMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent here lets the inflater derive the root's layout params from it, even
    // though attaching is left to the branch below.
    View root = inflater.inflate(R.layout.activity_group_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newMessageButton;
      MaterialButton newMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (newMessageButton == null) {
        break missingId;
      }

      return new ActivityGroupMessagesBinding((FrameLayout) rootView, listView, newMessageButton);
    }
    // Uses the id of the first failed lookup. For example, with listView present but
    // newMessageButton absent, id holds R.id.newMessageButton and the message ends in
    // id/newMessageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

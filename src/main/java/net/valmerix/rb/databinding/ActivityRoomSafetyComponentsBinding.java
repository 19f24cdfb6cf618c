/*
 * Holds the activity_room_safety_components layout's RecyclerView and its no-data TextView under a
 * FrameLayout root. inflate creates the tree and hands it to bind, and bind can also be given a
 * tree built elsewhere. bind checks the list first and the message second, and throws on the first
 * one it cannot find, so a returned holder always has both.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityRoomSafetyComponentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  private ActivityRoomSafetyComponentsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.listView = listView;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSafetyComponentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and its layout_* attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSafetyComponentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates detached so the parent's layout parameters are still used, and the explicit
    // addView then does the attaching. Here parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_safety_components, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSafetyComponentsBinding bind(@NonNull View rootView) {
    int id;
    // If listView resolves but noDataMessage does not, the break leaves id at R.id.noDataMessage,
    // and the exception names that entry.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ActivityRoomSafetyComponentsBinding((FrameLayout) rootView, listView,
          noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

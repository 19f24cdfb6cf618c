/*
 * Binds the activity_group_exposure_sharing_status layout, a FrameLayout root holding a
 * RecyclerView and a title TextView. inflate creates the tree and hands it to bind. bind looks up
 * listView, then sharingStatusTitle, and throws naming the first one missing, so callers receive
 * either a fully set binding or an exception.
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

public final class ActivityGroupExposureSharingStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView sharingStatusTitle;

  private ActivityGroupExposureSharingStatusBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView sharingStatusTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.sharingStatusTitle = sharingStatusTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupExposureSharingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupExposureSharingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only sets its layout params, and the
    // add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_group_exposure_sharing_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupExposureSharingStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.sharingStatusTitle;
      TextView sharingStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharingStatusTitle == null) {
        break missingId;
      }

      // Both lookups have succeeded by here; the cast requires the inflated root to be a
      // FrameLayout, otherwise ClassCastException is thrown.
      return new ActivityGroupExposureSharingStatusBinding((FrameLayout) rootView, listView,
          sharingStatusTitle);
    }
    // Turns the id left by the failed lookup, such as R.id.sharingStatusTitle, into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

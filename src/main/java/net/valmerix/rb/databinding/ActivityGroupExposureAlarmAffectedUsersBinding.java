/*
 * Binds the activity_group_exposure_alarm_affected_users layout, holding a RecyclerView and a
 * TextView found under a FrameLayout root. inflate creates the tree and always passes it to bind.
 * bind looks up both views in a fixed order and throws if either is absent, so a returned binding
 * has every field set.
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

public final class ActivityGroupExposureAlarmAffectedUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  private ActivityGroupExposureAlarmAffectedUsersBinding(@NonNull FrameLayout rootView,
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
  public static ActivityGroupExposureAlarmAffectedUsersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupExposureAlarmAffectedUsersBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is decided by attachToParent alone; the parent
    // still supplies layout params, and with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.activity_group_exposure_alarm_affected_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupExposureAlarmAffectedUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only when listView was found; if noDataMessage is then missing, id now holds
      // R.id.noDataMessage and the exception names that view, not listView.
      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      return new ActivityGroupExposureAlarmAffectedUsersBinding((FrameLayout) rootView, listView,
          noDataMessage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

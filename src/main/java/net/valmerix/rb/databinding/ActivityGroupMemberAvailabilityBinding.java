/*
 * Binds the activity_group_member_availability layout: a FrameLayout root holding a RecyclerView
 * and two TextViews found by the ids listView, noDataMessage and statusTitle. inflate builds the
 * view tree, attaches it if asked and passes it to bind. bind resolves the three children in that
 * order and throws on the first one that is absent, so a returned binding never holds a null
 * field.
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

public final class ActivityGroupMemberAvailabilityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final TextView statusTitle;

  private ActivityGroupMemberAvailabilityBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView noDataMessage,
      @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.noDataMessage = noDataMessage;
    this.statusTitle = statusTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMemberAvailabilityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMemberAvailabilityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The addView below is the only attach step, so a null parent with attachToParent
    // true throws there.
    View root = inflater.inflate(R.layout.activity_group_member_availability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMemberAvailabilityBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // id is overwritten before each lookup so the error path names exactly the view that failed.
      // For example, with listView present but noDataMessage absent, statusTitle is never searched
      // and the message names noDataMessage.
      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      return new ActivityGroupMemberAvailabilityBinding((FrameLayout) rootView, listView,
          noDataMessage, statusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

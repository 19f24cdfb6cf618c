/*
 * Binds the activity_group_exposure_dashboard layout: a RecyclerView, a TextView and a
 * FloatingActionButton under a FrameLayout root. Both inflate overloads create the tree and end in
 * bind. bind resolves listView, noDataMessage and sharingStatusFAB in that order and throws naming
 * the first absent one. Every field of a returned binding is set and final.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityGroupExposureDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  /**
   * Declared as FloatingActionButton, so the view under this id must be that class or a subclass,
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final FloatingActionButton sharingStatusFAB;

  private ActivityGroupExposureDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView noDataMessage,
      @NonNull FloatingActionButton sharingStatusFAB) {
    this.rootView = rootView;
    this.listView = listView;
    this.noDataMessage = noDataMessage;
    this.sharingStatusFAB = sharingStatusFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupExposureDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupExposureDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent; the parent only informs layout
    // params, and the conditional add below requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_group_exposure_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupExposureDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      // Checked last: with listView and noDataMessage found but this one absent, id is
      // R.id.sharingStatusFAB when the block is left, and the exception names it.
      id = R.id.sharingStatusFAB;
      FloatingActionButton sharingStatusFAB = ViewBindings.findChildViewById(rootView, id);
      if (sharingStatusFAB == null) {
        break missingId;
      }

      return new ActivityGroupExposureDashboardBinding((FrameLayout) rootView, listView,
          noDataMessage, sharingStatusFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the driving history layout, which holds a RecyclerView and a no-data message. inflate
 * builds the view tree from the layout resource and passes it to bind. bind finds both views and
 * wraps them with the root. Both are required, so neither field is ever null.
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

public final class ActivityDrivingHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  private ActivityDrivingHistoryBinding(@NonNull FrameLayout rootView,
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
  public static ActivityDrivingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrivingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.activity_driving_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrivingHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // listView is checked before noDataMessage. If both are missing, only listView is reported.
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

      // ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityDrivingHistoryBinding((FrameLayout) rootView, listView, noDataMessage);
    }
    // For example, if the list exists but the message view does not, id is R.id.noDataMessage and
    // the text ends in "id/noDataMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView list and a no-data message view.
 * inflate loads the layout and forwards its root to bind. bind looks up both children in order and
 * builds the binding, or throws naming the first one it cannot find.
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

public final class ActivityTrainingSeasonExerciseItemCompletionByMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Required like the list, so bind fails if this text view is absent even when the list exists.
   */
  @NonNull
  public final TextView noDataMessage;

  private ActivityTrainingSeasonExerciseItemCompletionByMemberBinding(
      @NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull TextView noDataMessage) {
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
  public static ActivityTrainingSeasonExerciseItemCompletionByMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingSeasonExerciseItemCompletionByMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means LayoutInflater does not attach; parent, if given, only supplies layout
    // parameters, and attaching below needs it non-null.
    View root = inflater.inflate(R.layout.activity_training_season_exercise_item_completion_by_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingSeasonExerciseItemCompletionByMemberBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A missing list stops here before the message view is checked, so the error names the list.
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

      // The root cast throws ClassCastException if bind was given something other than a
      // FrameLayout.
      return new ActivityTrainingSeasonExerciseItemCompletionByMemberBinding((FrameLayout) rootView,
          listView, noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

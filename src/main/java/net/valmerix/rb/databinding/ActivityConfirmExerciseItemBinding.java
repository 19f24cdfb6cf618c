/*
 * Binds the activity_confirm_exercise_item layout: a FrameLayout root with a RecyclerView and a
 * TextView. inflate creates the tree and calls bind, which finds both children by id or throws, so
 * a built instance always has both fields.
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

public final class ActivityConfirmExerciseItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView selectSupervisorTitle;

  private ActivityConfirmExerciseItemBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView selectSupervisorTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.selectSupervisorTitle = selectSupervisorTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmExerciseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment off lets the inflater use it for layout
    // parameters but return this layout; the later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_confirm_exercise_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmExerciseItemBinding bind(@NonNull View rootView) {
    int id;
    // listView is looked up before selectSupervisorTitle, so if both are missing the exception
    // names listView.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.selectSupervisorTitle;
      // A view with this id that is not a TextView fails with ClassCastException here rather than
      // with the missing-view message.
      TextView selectSupervisorTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectSupervisorTitle == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root element has another type.
      return new ActivityConfirmExerciseItemBinding((FrameLayout) rootView, listView,
          selectSupervisorTitle);
    }
    // The id left by the break is turned into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

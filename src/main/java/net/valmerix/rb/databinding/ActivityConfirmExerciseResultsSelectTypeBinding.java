/*
 * Binds the activity_confirm_exercise_results_select_type layout, a FrameLayout root whose single
 * required child is a RecyclerView with id listView. inflate builds the tree and defers to bind,
 * which throws if the list is absent, so a binding is never returned without it.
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

import net.valmerix.rb.R;

public final class ActivityConfirmExerciseResultsSelectTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityConfirmExerciseResultsSelectTypeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmExerciseResultsSelectTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmExerciseResultsSelectTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation and done by addView below, so the binding wraps this
    // layout rather than the parent; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_confirm_exercise_results_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmExerciseResultsSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    // A missing listView breaks past the return with id still set to R.id.listView.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
      return new ActivityConfirmExerciseResultsSelectTypeBinding((FrameLayout) rootView, listView);
    }
    // Resolves the id to a package:type/entry name ending in id/listView for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_work_shift_change_create layout: three
 * MaterialButtons, a FloatingActionButton and the CoordinatorLayout root, which is exposed twice,
 * through getRoot and as the mainContent field. The inflate overloads build the tree and pass it
 * to bind, which checks each child by id and either returns a complete instance or throws.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityWorkShiftChangeCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton endTimeButton;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final MaterialButton startTimeButton;

  @NonNull
  public final MaterialButton suggestedReplacementButton;

  private ActivityWorkShiftChangeCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton endTimeButton, @NonNull CoordinatorLayout mainContent,
      @NonNull FloatingActionButton saveFAB, @NonNull MaterialButton startTimeButton,
      @NonNull MaterialButton suggestedReplacementButton) {
    this.rootView = rootView;
    this.endTimeButton = endTimeButton;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.startTimeButton = startTimeButton;
    this.suggestedReplacementButton = suggestedReplacementButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkShiftChangeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkShiftChangeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies the root's layout parameters. With
    // attachToParent true the root is then added once, and parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_work_shift_change_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkShiftChangeCreateBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.endTimeButton;
      MaterialButton endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      // mainContent is the root view itself, so it comes from a cast instead of a lookup and
      // cannot trigger the missing-id path; a root that isn't a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Lookups run in this order, so when several views are absent only the earliest is reported;
      // with saveFAB and startTimeButton both missing, the message names saveFAB.
      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      MaterialButton startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      id = R.id.suggestedReplacementButton;
      MaterialButton suggestedReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementButton == null) {
        break missingId;
      }

      return new ActivityWorkShiftChangeCreateBinding((CoordinatorLayout) rootView, endTimeButton,
          mainContent, saveFAB, startTimeButton, suggestedReplacementButton);
    }
    // id still holds the value set just before the failed check, because each break comes right
    // after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

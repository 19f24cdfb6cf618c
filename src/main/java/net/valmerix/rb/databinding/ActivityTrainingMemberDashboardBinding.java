/*
 * Gives typed access to the member dashboard screen, whose CoordinatorLayout root holds start and
 * end time buttons, a member name button, completion rate texts and a report button. Callers use
 * inflate, which loads the layout and forwards its root to bind, or call bind on a root they
 * already hold. bind checks each required child in a fixed order. It either builds the binding
 * through the private constructor or throws naming the first missing id, so no binding is ever
 * partly filled.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

/**
 * Only bind creates instances; every public field is final and set once there.
 */
public final class ActivityTrainingMemberDashboardBinding implements ViewBinding {
  /**
   * Exposed through getRoot and also stored again as mainContent.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView endTimeTitleTextView;

  @NonNull
  public final MaterialButton endTimeValueButton;

  @NonNull
  public final TextView exerciseCompletionRateTitleTextView;

  @NonNull
  public final TextView exerciseCompletionRateValueTextView;

  /**
   * Looked up by id like the other children, so the layout must give this LinearLayout the exact
   * id linearLayout1.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  /**
   * Not searched for; bind assigns the root itself, so this field and getRoot return the same
   * view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialButton memberNameButton;

  @NonNull
  public final TextView memberNameTitleTextView;

  @NonNull
  public final FloatingActionButton reportFAB;

  @NonNull
  public final TextView startTimeTitleTextView;

  @NonNull
  public final MaterialButton startTimeValueButton;

  private ActivityTrainingMemberDashboardBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView endTimeTitleTextView, @NonNull MaterialButton endTimeValueButton,
      @NonNull TextView exerciseCompletionRateTitleTextView,
      @NonNull TextView exerciseCompletionRateValueTextView, @NonNull LinearLayout linearLayout1,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialButton memberNameButton,
      @NonNull TextView memberNameTitleTextView, @NonNull FloatingActionButton reportFAB,
      @NonNull TextView startTimeTitleTextView, @NonNull MaterialButton startTimeValueButton) {
    this.rootView = rootView;
    this.endTimeTitleTextView = endTimeTitleTextView;
    this.endTimeValueButton = endTimeValueButton;
    this.exerciseCompletionRateTitleTextView = exerciseCompletionRateTitleTextView;
    this.exerciseCompletionRateValueTextView = exerciseCompletionRateValueTextView;
    this.linearLayout1 = linearLayout1;
    this.mainContent = mainContent;
    this.memberNameButton = memberNameButton;
    this.memberNameTitleTextView = memberNameTitleTextView;
    this.reportFAB = reportFAB;
    this.startTimeTitleTextView = startTimeTitleTextView;
    this.startTimeValueButton = startTimeValueButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingMemberDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingMemberDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching; parent, if given, still shapes the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_training_member_dashboard, parent, false);
    // A true flag with a null parent fails at addView, so callers wanting attachment must pass a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root containing all ten looked-up ids; the returned binding then
   * holds a non-null reference for every field.
   */
  @NonNull
  public static ActivityTrainingMemberDashboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A lookup that returns null breaks out of this block, leaving id set to that view's id for
    // the message below.
    missingId: {
      id = R.id.endTimeTitleTextView;
      TextView endTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.endTimeValueButton;
      MaterialButton endTimeValueButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValueButton == null) {
        break missingId;
      }

      id = R.id.exerciseCompletionRateTitleTextView;
      TextView exerciseCompletionRateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseCompletionRateTitleTextView == null) {
        break missingId;
      }

      id = R.id.exerciseCompletionRateValueTextView;
      TextView exerciseCompletionRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseCompletionRateValueTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      // Casts the root rather than searching for it; the cast throws ClassCastException if the
      // root is not a CoordinatorLayout, and only after the five lookups above succeed.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.memberNameButton;
      MaterialButton memberNameButton = ViewBindings.findChildViewById(rootView, id);
      if (memberNameButton == null) {
        break missingId;
      }

      id = R.id.memberNameTitleTextView;
      TextView memberNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.reportFAB;
      FloatingActionButton reportFAB = ViewBindings.findChildViewById(rootView, id);
      if (reportFAB == null) {
        break missingId;
      }

      id = R.id.startTimeTitleTextView;
      TextView startTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.startTimeValueButton;
      MaterialButton startTimeValueButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValueButton == null) {
        break missingId;
      }

      // Every reference is non-null here; the argument order must match the constructor's
      // parameter list.
      return new ActivityTrainingMemberDashboardBinding((CoordinatorLayout) rootView,
          endTimeTitleTextView, endTimeValueButton, exerciseCompletionRateTitleTextView,
          exerciseCompletionRateValueTextView, linearLayout1, mainContent, memberNameButton,
          memberNameTitleTextView, reportFAB, startTimeTitleTextView, startTimeValueButton);
    }
    // getResourceName gives the full resource name of the failing id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; later ones are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

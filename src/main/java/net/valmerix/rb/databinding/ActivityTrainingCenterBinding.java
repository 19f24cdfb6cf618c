/*
 * Wraps the training-center screen's view tree so callers get typed references to its views
 * without repeated id lookups. Either inflate overload loads the layout and hands the resulting
 * root to bind, or a caller can pass an existing root to bind directly. bind resolves every
 * required child, then the private constructor stores them in final fields. If any required view
 * cannot be found, bind throws before an instance exists, so a returned binding always holds all
 * of them.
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
 * Only bind creates instances, since the constructor is private.
 */
public final class ActivityTrainingCenterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView calendarTitleTextView;

  @NonNull
  public final FloatingActionButton infoFAB;

  /**
   * Same object as the root view: bind takes it from rootView by cast instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final MaterialButton memberTrainingOverviewButton;

  @NonNull
  public final MaterialButton myResultsButton;

  @NonNull
  public final TextView myResultsTitleTextView;

  @NonNull
  public final MaterialButton seasonsAndReportingButton;

  @NonNull
  public final LinearLayout trainingLeaderSection;

  @NonNull
  public final TextView trainingleaderDashboardTitleTextView;

  private ActivityTrainingCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView calendarTitleTextView, @NonNull FloatingActionButton infoFAB,
      @NonNull CoordinatorLayout mainContent, @NonNull LinearLayout mainView,
      @NonNull MaterialButton memberTrainingOverviewButton,
      @NonNull MaterialButton myResultsButton, @NonNull TextView myResultsTitleTextView,
      @NonNull MaterialButton seasonsAndReportingButton, @NonNull LinearLayout trainingLeaderSection,
      @NonNull TextView trainingleaderDashboardTitleTextView) {
    this.rootView = rootView;
    this.calendarTitleTextView = calendarTitleTextView;
    this.infoFAB = infoFAB;
    this.mainContent = mainContent;
    this.mainView = mainView;
    this.memberTrainingOverviewButton = memberTrainingOverviewButton;
    this.myResultsButton = myResultsButton;
    this.myResultsTitleTextView = myResultsTitleTextView;
    this.seasonsAndReportingButton = seasonsAndReportingButton;
    this.trainingLeaderSection = trainingLeaderSection;
    this.trainingleaderDashboardTitleTextView = trainingleaderDashboardTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout parameters suited to that parent
    // without attaching; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_training_center, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Expects a root whose layout holds every listed id; the root itself must be a CoordinatorLayout
   * or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityTrainingCenterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id already
    // holding the missing view's id; only a complete set reaches the return.
    missingId: {
      id = R.id.calendarTitleTextView;
      TextView calendarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleTextView == null) {
        break missingId;
      }

      id = R.id.infoFAB;
      FloatingActionButton infoFAB = ViewBindings.findChildViewById(rootView, id);
      if (infoFAB == null) {
        break missingId;
      }

      // No lookup here: the root is reused, so this entry can never be missing. Because it comes
      // after the first two lookups, a missing calendar title or info button is reported before
      // any cast failure.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.memberTrainingOverviewButton;
      MaterialButton memberTrainingOverviewButton = ViewBindings.findChildViewById(rootView, id);
      if (memberTrainingOverviewButton == null) {
        break missingId;
      }

      id = R.id.myResultsButton;
      MaterialButton myResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (myResultsButton == null) {
        break missingId;
      }

      id = R.id.myResultsTitleTextView;
      TextView myResultsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (myResultsTitleTextView == null) {
        break missingId;
      }

      id = R.id.seasonsAndReportingButton;
      MaterialButton seasonsAndReportingButton = ViewBindings.findChildViewById(rootView, id);
      if (seasonsAndReportingButton == null) {
        break missingId;
      }

      id = R.id.trainingLeaderSection;
      LinearLayout trainingLeaderSection = ViewBindings.findChildViewById(rootView, id);
      if (trainingLeaderSection == null) {
        break missingId;
      }

      id = R.id.trainingleaderDashboardTitleTextView;
      TextView trainingleaderDashboardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (trainingleaderDashboardTitleTextView == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so rootView and mainContent refer to
      // the same object.
      return new ActivityTrainingCenterBinding((CoordinatorLayout) rootView, calendarTitleTextView,
          infoFAB, mainContent, mainView, memberTrainingOverviewButton, myResultsButton,
          myResultsTitleTextView, seasonsAndReportingButton, trainingLeaderSection,
          trainingleaderDashboardTitleTextView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, naming just the first missing view even if several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

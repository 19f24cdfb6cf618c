/*
 * Binds the training season details screen: a RelativeLayout root with a scroll view, an archive
 * switch, name and start and end time buttons, and buttons to copy or remove the season, pick
 * exercises, tests and supervisors, and open results. inflate loads the layout and passes its root
 * to bind. bind looks up each of the eighteen required children in a fixed order and hands them to
 * the private constructor. If any lookup fails, bind throws naming that view, so callers get
 * either a binding with every reference set or none at all.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

/**
 * Instances exist only through bind; every field is final and fixed at that point.
 */
public final class ActivityTrainingSeasonDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field repeats this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as SwitchMaterial, so the layout must use that class at this id or the typed assignment
   * in bind throws ClassCastException; the same holds for every field's declared type.
   */
  @NonNull
  public final SwitchMaterial archiveSwitch;

  @NonNull
  public final MaterialButton copyTrainingSeasonButton;

  @NonNull
  public final TextView endTimeTitleTextView;

  @NonNull
  public final MaterialButton endTimeValueButton;

  @NonNull
  public final MaterialButton memberExerciseResultsButton;

  @NonNull
  public final MaterialButton memberTestResultsButton;

  @NonNull
  public final MaterialButton myExercisesButton;

  @NonNull
  public final MaterialButton myTestsButton;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final MaterialButton nameValueButton;

  @NonNull
  public final MaterialButton removeTrainingSeasonButton;

  @NonNull
  public final MaterialButton rolesButton;

  /**
   * Found by id like any child, so the layout must give the scroll view the id scrollView2.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final MaterialButton selectExercisesButton;

  @NonNull
  public final MaterialButton selectSeasonSupervisorsButton;

  @NonNull
  public final MaterialButton selectTestsButton;

  @NonNull
  public final TextView startTimeTitleTextView;

  @NonNull
  public final MaterialButton startTimeValueButton;

  /**
   * Takes its arguments in the order bind passes them; adding a view means changing this
   * signature, bind's lookups and the final return together.
   */
  private ActivityTrainingSeasonDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial archiveSwitch, @NonNull MaterialButton copyTrainingSeasonButton,
      @NonNull TextView endTimeTitleTextView, @NonNull MaterialButton endTimeValueButton,
      @NonNull MaterialButton memberExerciseResultsButton,
      @NonNull MaterialButton memberTestResultsButton, @NonNull MaterialButton myExercisesButton,
      @NonNull MaterialButton myTestsButton, @NonNull TextView nameTitleTextView,
      @NonNull MaterialButton nameValueButton, @NonNull MaterialButton removeTrainingSeasonButton,
      @NonNull MaterialButton rolesButton, @NonNull ScrollView scrollView2,
      @NonNull MaterialButton selectExercisesButton,
      @NonNull MaterialButton selectSeasonSupervisorsButton,
      @NonNull MaterialButton selectTestsButton, @NonNull TextView startTimeTitleTextView,
      @NonNull MaterialButton startTimeValueButton) {
    this.rootView = rootView;
    this.archiveSwitch = archiveSwitch;
    this.copyTrainingSeasonButton = copyTrainingSeasonButton;
    this.endTimeTitleTextView = endTimeTitleTextView;
    this.endTimeValueButton = endTimeValueButton;
    this.memberExerciseResultsButton = memberExerciseResultsButton;
    this.memberTestResultsButton = memberTestResultsButton;
    this.myExercisesButton = myExercisesButton;
    this.myTestsButton = myTestsButton;
    this.nameTitleTextView = nameTitleTextView;
    this.nameValueButton = nameValueButton;
    this.removeTrainingSeasonButton = removeTrainingSeasonButton;
    this.rolesButton = rolesButton;
    this.scrollView2 = scrollView2;
    this.selectExercisesButton = selectExercisesButton;
    this.selectSeasonSupervisorsButton = selectSeasonSupervisorsButton;
    this.selectTestsButton = selectTestsButton;
    this.startTimeTitleTextView = startTimeTitleTextView;
    this.startTimeValueButton = startTimeValueButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingSeasonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated standalone, with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingSeasonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of LayoutInflater; parent, if present, still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_training_season_details, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  /**
   * Requires a root whose layout contains all eighteen ids; a root that is not a RelativeLayout
   * throws ClassCastException at the final cast, and only after every lookup succeeds.
   */
  @NonNull
  public static ActivityTrainingSeasonDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A null lookup breaks out here with id still naming the view that failed. For example, a
    // layout without removeTrainingSeasonButton stops at that check with id equal to
    // R.id.removeTrainingSeasonButton, leaving the seven later children unchecked.
    missingId: {
      id = R.id.archiveSwitch;
      SwitchMaterial archiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (archiveSwitch == null) {
        break missingId;
      }

      id = R.id.copyTrainingSeasonButton;
      MaterialButton copyTrainingSeasonButton = ViewBindings.findChildViewById(rootView, id);
      if (copyTrainingSeasonButton == null) {
        break missingId;
      }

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

      id = R.id.memberExerciseResultsButton;
      MaterialButton memberExerciseResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (memberExerciseResultsButton == null) {
        break missingId;
      }

      id = R.id.memberTestResultsButton;
      MaterialButton memberTestResultsButton = ViewBindings.findChildViewById(rootView, id);
      if (memberTestResultsButton == null) {
        break missingId;
      }

      id = R.id.myExercisesButton;
      MaterialButton myExercisesButton = ViewBindings.findChildViewById(rootView, id);
      if (myExercisesButton == null) {
        break missingId;
      }

      id = R.id.myTestsButton;
      MaterialButton myTestsButton = ViewBindings.findChildViewById(rootView, id);
      if (myTestsButton == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.nameValueButton;
      MaterialButton nameValueButton = ViewBindings.findChildViewById(rootView, id);
      if (nameValueButton == null) {
        break missingId;
      }

      id = R.id.removeTrainingSeasonButton;
      MaterialButton removeTrainingSeasonButton = ViewBindings.findChildViewById(rootView, id);
      if (removeTrainingSeasonButton == null) {
        break missingId;
      }

      id = R.id.rolesButton;
      MaterialButton rolesButton = ViewBindings.findChildViewById(rootView, id);
      if (rolesButton == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.selectExercisesButton;
      MaterialButton selectExercisesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectExercisesButton == null) {
        break missingId;
      }

      id = R.id.selectSeasonSupervisorsButton;
      MaterialButton selectSeasonSupervisorsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSeasonSupervisorsButton == null) {
        break missingId;
      }

      id = R.id.selectTestsButton;
      MaterialButton selectTestsButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTestsButton == null) {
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

      // Reached only when all eighteen lookups returned views; the arguments follow the
      // constructor's order.
      return new ActivityTrainingSeasonDetailsBinding((RelativeLayout) rootView, archiveSwitch,
          copyTrainingSeasonButton, endTimeTitleTextView, endTimeValueButton,
          memberExerciseResultsButton, memberTestResultsButton, myExercisesButton, myTestsButton,
          nameTitleTextView, nameValueButton, removeTrainingSeasonButton, rolesButton, scrollView2,
          selectExercisesButton, selectSeasonSupervisorsButton, selectTestsButton,
          startTimeTitleTextView, startTimeValueButton);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, naming only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

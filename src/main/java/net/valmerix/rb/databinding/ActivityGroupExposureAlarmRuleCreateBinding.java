/*
 * Binds the activity_group_exposure_alarm_rule_create layout, exposing twenty views found under a
 * ConstraintLayout root: text inputs, radio buttons and their group, the layouts that hold them,
 * titles and two buttons. Both inflate overloads create the tree from the layout and pass the root
 * to bind. bind looks up each view by id one after another and stops at the first that is absent.
 * Because bind is the only path to the private constructor and never passes null, every public
 * field of a returned binding is set and stays final for its lifetime.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityGroupExposureAlarmRuleCreateBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout; callers reach it through getRoot, which returns
   * this exact type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each EditText field is only a reference; reading and parsing its text, including empty input,
   * is left to callers.
   */
  @NonNull
  public final EditText countOnlyCountValue;

  @NonNull
  public final LinearLayout countOnlyLayout;

  /**
   * Declared as MaterialButton, so the view under this id must be that type or a subclass; a plain
   * Button there would fail with ClassCastException during bind.
   */
  @NonNull
  public final MaterialButton exposuretypeSelectionButton;

  @NonNull
  public final TextView inTimeTitle;

  @NonNull
  public final RadioButton monthRadioButton;

  @NonNull
  public final TextView newAlarm;

  /**
   * The RadioGroup and the four RadioButton fields are bound separately; the binding itself links
   * no button to the group and reads no checked state.
   */
  @NonNull
  public final RadioGroup ruleCalculationTypeSelection;

  /**
   * Typed as android.widget.Button, so unlike exposuretypeSelectionButton any Button subclass,
   * MaterialButton included, satisfies the lookup.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final RadioButton timeThresholdCountButton;

  @NonNull
  public final EditText timeThresholdCountCount;

  /**
   * Hours and minutes arrive as two separate EditText fields here and for the total exposure time;
   * the binding does not combine them into one duration.
   */
  @NonNull
  public final EditText timeThresholdCountHours;

  @NonNull
  public final LinearLayout timeThresholdCountLayout;

  @NonNull
  public final EditText timeThresholdCountMinutes;

  @NonNull
  public final RadioButton totalExposureTimeButton;

  @NonNull
  public final EditText totalExposureTimeHours;

  @NonNull
  public final LinearLayout totalExposureTimeLayout;

  @NonNull
  public final EditText totalExposureTimeMinutes;

  @NonNull
  public final TextView whenThisExposureTitle;

  @NonNull
  public final RadioButton yearRadioButton;

  /**
   * Private so that instances come only from bind, which supplies all twenty views after checking
   * each for null.
   */
  private ActivityGroupExposureAlarmRuleCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText countOnlyCountValue, @NonNull LinearLayout countOnlyLayout,
      @NonNull MaterialButton exposuretypeSelectionButton, @NonNull TextView inTimeTitle,
      @NonNull RadioButton monthRadioButton, @NonNull TextView newAlarm,
      @NonNull RadioGroup ruleCalculationTypeSelection, @NonNull Button saveButton,
      @NonNull LinearLayout timeLayout, @NonNull RadioButton timeThresholdCountButton,
      @NonNull EditText timeThresholdCountCount, @NonNull EditText timeThresholdCountHours,
      @NonNull LinearLayout timeThresholdCountLayout, @NonNull EditText timeThresholdCountMinutes,
      @NonNull RadioButton totalExposureTimeButton, @NonNull EditText totalExposureTimeHours,
      @NonNull LinearLayout totalExposureTimeLayout, @NonNull EditText totalExposureTimeMinutes,
      @NonNull TextView whenThisExposureTitle, @NonNull RadioButton yearRadioButton) {
    this.rootView = rootView;
    this.countOnlyCountValue = countOnlyCountValue;
    this.countOnlyLayout = countOnlyLayout;
    this.exposuretypeSelectionButton = exposuretypeSelectionButton;
    this.inTimeTitle = inTimeTitle;
    this.monthRadioButton = monthRadioButton;
    this.newAlarm = newAlarm;
    this.ruleCalculationTypeSelection = ruleCalculationTypeSelection;
    this.saveButton = saveButton;
    this.timeLayout = timeLayout;
    this.timeThresholdCountButton = timeThresholdCountButton;
    this.timeThresholdCountCount = timeThresholdCountCount;
    this.timeThresholdCountHours = timeThresholdCountHours;
    this.timeThresholdCountLayout = timeThresholdCountLayout;
    this.timeThresholdCountMinutes = timeThresholdCountMinutes;
    this.totalExposureTimeButton = totalExposureTimeButton;
    this.totalExposureTimeHours = totalExposureTimeHours;
    this.totalExposureTimeLayout = totalExposureTimeLayout;
    this.totalExposureTimeMinutes = totalExposureTimeMinutes;
    this.whenThisExposureTitle = whenThisExposureTitle;
    this.yearRadioButton = yearRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupExposureAlarmRuleCreateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupExposureAlarmRuleCreateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root layout params matching the
    // parent; attachToParent then controls the add, and passing true with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.activity_group_exposure_alarm_rule_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupExposureAlarmRuleCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters; id is reassigned before
      // each one, so on a break it names exactly the view that failed.
      id = R.id.countOnlyCountValue;
      // findChildViewById returns null when no view below the root has the id, and the cast to the
      // declared type happens on assignment, so a view of the wrong type throws ClassCastException
      // here rather than breaking out.
      EditText countOnlyCountValue = ViewBindings.findChildViewById(rootView, id);
      if (countOnlyCountValue == null) {
        break missingId;
      }

      id = R.id.countOnlyLayout;
      LinearLayout countOnlyLayout = ViewBindings.findChildViewById(rootView, id);
      if (countOnlyLayout == null) {
        break missingId;
      }

      id = R.id.exposuretypeSelectionButton;
      MaterialButton exposuretypeSelectionButton = ViewBindings.findChildViewById(rootView, id);
      if (exposuretypeSelectionButton == null) {
        break missingId;
      }

      id = R.id.inTimeTitle;
      TextView inTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (inTimeTitle == null) {
        break missingId;
      }

      id = R.id.monthRadioButton;
      RadioButton monthRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (monthRadioButton == null) {
        break missingId;
      }

      id = R.id.newAlarm;
      TextView newAlarm = ViewBindings.findChildViewById(rootView, id);
      if (newAlarm == null) {
        break missingId;
      }

      id = R.id.ruleCalculationTypeSelection;
      RadioGroup ruleCalculationTypeSelection = ViewBindings.findChildViewById(rootView, id);
      if (ruleCalculationTypeSelection == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeThresholdCountButton;
      RadioButton timeThresholdCountButton = ViewBindings.findChildViewById(rootView, id);
      if (timeThresholdCountButton == null) {
        break missingId;
      }

      id = R.id.timeThresholdCountCount;
      EditText timeThresholdCountCount = ViewBindings.findChildViewById(rootView, id);
      if (timeThresholdCountCount == null) {
        break missingId;
      }

      id = R.id.timeThresholdCountHours;
      EditText timeThresholdCountHours = ViewBindings.findChildViewById(rootView, id);
      if (timeThresholdCountHours == null) {
        break missingId;
      }

      id = R.id.timeThresholdCountLayout;
      LinearLayout timeThresholdCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeThresholdCountLayout == null) {
        break missingId;
      }

      id = R.id.timeThresholdCountMinutes;
      EditText timeThresholdCountMinutes = ViewBindings.findChildViewById(rootView, id);
      if (timeThresholdCountMinutes == null) {
        break missingId;
      }

      id = R.id.totalExposureTimeButton;
      RadioButton totalExposureTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (totalExposureTimeButton == null) {
        break missingId;
      }

      id = R.id.totalExposureTimeHours;
      EditText totalExposureTimeHours = ViewBindings.findChildViewById(rootView, id);
      if (totalExposureTimeHours == null) {
        break missingId;
      }

      id = R.id.totalExposureTimeLayout;
      LinearLayout totalExposureTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalExposureTimeLayout == null) {
        break missingId;
      }

      id = R.id.totalExposureTimeMinutes;
      EditText totalExposureTimeMinutes = ViewBindings.findChildViewById(rootView, id);
      if (totalExposureTimeMinutes == null) {
        break missingId;
      }

      id = R.id.whenThisExposureTitle;
      TextView whenThisExposureTitle = ViewBindings.findChildViewById(rootView, id);
      if (whenThisExposureTitle == null) {
        break missingId;
      }

      // Last of the twenty checks. For example, if both saveButton and yearRadioButton were
      // absent, bind would already have stopped at saveButton, so the message never lists more
      // than one missing view.
      id = R.id.yearRadioButton;
      RadioButton yearRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (yearRadioButton == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // throws ClassCastException even when all child ids resolve.
      return new ActivityGroupExposureAlarmRuleCreateBinding((ConstraintLayout) rootView,
          countOnlyCountValue, countOnlyLayout, exposuretypeSelectionButton, inTimeTitle,
          monthRadioButton, newAlarm, ruleCalculationTypeSelection, saveButton, timeLayout,
          timeThresholdCountButton, timeThresholdCountCount, timeThresholdCountHours,
          timeThresholdCountLayout, timeThresholdCountMinutes, totalExposureTimeButton,
          totalExposureTimeHours, totalExposureTimeLayout, totalExposureTimeMinutes,
          whenThisExposureTitle, yearRadioButton);
    }
    // Builds the message from the resource name of the last id tried; for example, a missing
    // timeLayout yields text ending in id/timeLayout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the layout that `inflate` loads, so an activity can read
 * and wire them without repeated lookups. Creation runs `inflate`, then `bind`, then the private
 * constructor. `inflate` builds the view tree and can attach it to a parent. `bind` resolves each
 * child by ID and stops at the first one it cannot find. All fields are final and set once, and
 * `mainContent` is the same object as the root returned by `getRoot`, because `bind` casts the
 * root itself instead of searching for it.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
 * Implements ViewBinding so generic code can reach the root view; instances come only from the
 * static `bind`, because the constructor is private.
 */
public final class ActivityExposureSmokeCreateBinding implements ViewBinding {
  /**
   * The view given to `bind`, cast to CoordinatorLayout; `getRoot` returns it unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView airConsumptionHeader;

  @NonNull
  public final TextView airConsumptionResult;

  @NonNull
  public final RadioGroup bottleGroup;

  @NonNull
  public final TextView bottleTitle;

  @NonNull
  public final TextView classificationTextView;

  @NonNull
  public final EditText cohbpct;

  @NonNull
  public final EditText coppm;

  @NonNull
  public final EditText diveTimeValue;

  @NonNull
  public final MaterialButton exposureDateButton;

  @NonNull
  public final EditText exposureTimeValue;

  @NonNull
  public final RadioGroup loadLevelGroup;

  /**
   * Found through the ID `loadLevel_high`: the underscore in the layout ID becomes camel case in
   * the field name, so renaming the ID in the layout means updating the lookup in `bind` too.
   */
  @NonNull
  public final RadioButton loadLevelHigh;

  @NonNull
  public final RadioButton loadLevelLow;

  @NonNull
  public final RadioButton loadLevelMedium;

  @NonNull
  public final TextView loadLevelTitle;

  /**
   * Refers to the same object as `rootView`; `bind` performs no child lookup for it, so it can
   * never be the view reported as missing.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText noteValue;

  @NonNull
  public final EditText pressureEndValue;

  @NonNull
  public final EditText pressureStartValue;

  /**
   * Found through the ID `pressureUnit_bar`, following the same underscore-to-camel-case mapping
   * as the load-level buttons.
   */
  @NonNull
  public final RadioButton pressureUnitBar;

  @NonNull
  public final RadioGroup pressureUnitGroup;

  @NonNull
  public final RadioButton pressureUnitPsi;

  @NonNull
  public final TextView pressureUnitTitle;

  @NonNull
  public final TextView protectionDeviceTextView;

  @NonNull
  public final TextView roleTextView;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button selectClassificationButton;

  @NonNull
  public final Button selectProtectionDeviceButton;

  @NonNull
  public final Button selectRoleButton;

  @NonNull
  public final RadioButton six;

  @NonNull
  public final RadioButton sixpoint8;

  @NonNull
  public final RadioButton twoX4;

  @NonNull
  public final RadioButton twoX6;

  @NonNull
  public final RadioButton twoX6point8;

  /**
   * No null checks are needed here because `bind` calls this only after every lookup succeeded.
   * Many parameters share a type, so swapping two TextViews or two RadioButtons in the caller
   * still compiles but wires the wrong view; the order in `bind` must match this list exactly.
   */
  private ActivityExposureSmokeCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView airConsumptionHeader, @NonNull TextView airConsumptionResult,
      @NonNull RadioGroup bottleGroup, @NonNull TextView bottleTitle,
      @NonNull TextView classificationTextView, @NonNull EditText cohbpct, @NonNull EditText coppm,
      @NonNull EditText diveTimeValue, @NonNull MaterialButton exposureDateButton,
      @NonNull EditText exposureTimeValue, @NonNull RadioGroup loadLevelGroup,
      @NonNull RadioButton loadLevelHigh, @NonNull RadioButton loadLevelLow,
      @NonNull RadioButton loadLevelMedium, @NonNull TextView loadLevelTitle,
      @NonNull CoordinatorLayout mainContent, @NonNull EditText noteValue,
      @NonNull EditText pressureEndValue, @NonNull EditText pressureStartValue,
      @NonNull RadioButton pressureUnitBar, @NonNull RadioGroup pressureUnitGroup,
      @NonNull RadioButton pressureUnitPsi, @NonNull TextView pressureUnitTitle,
      @NonNull TextView protectionDeviceTextView, @NonNull TextView roleTextView,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView,
      @NonNull Button selectClassificationButton, @NonNull Button selectProtectionDeviceButton,
      @NonNull Button selectRoleButton, @NonNull RadioButton six, @NonNull RadioButton sixpoint8,
      @NonNull RadioButton twoX4, @NonNull RadioButton twoX6, @NonNull RadioButton twoX6point8) {
    this.rootView = rootView;
    this.airConsumptionHeader = airConsumptionHeader;
    this.airConsumptionResult = airConsumptionResult;
    this.bottleGroup = bottleGroup;
    this.bottleTitle = bottleTitle;
    this.classificationTextView = classificationTextView;
    this.cohbpct = cohbpct;
    this.coppm = coppm;
    this.diveTimeValue = diveTimeValue;
    this.exposureDateButton = exposureDateButton;
    this.exposureTimeValue = exposureTimeValue;
    this.loadLevelGroup = loadLevelGroup;
    this.loadLevelHigh = loadLevelHigh;
    this.loadLevelLow = loadLevelLow;
    this.loadLevelMedium = loadLevelMedium;
    this.loadLevelTitle = loadLevelTitle;
    this.mainContent = mainContent;
    this.noteValue = noteValue;
    this.pressureEndValue = pressureEndValue;
    this.pressureStartValue = pressureStartValue;
    this.pressureUnitBar = pressureUnitBar;
    this.pressureUnitGroup = pressureUnitGroup;
    this.pressureUnitPsi = pressureUnitPsi;
    this.pressureUnitTitle = pressureUnitTitle;
    this.protectionDeviceTextView = protectionDeviceTextView;
    this.roleTextView = roleTextView;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.selectClassificationButton = selectClassificationButton;
    this.selectProtectionDeviceButton = selectProtectionDeviceButton;
    this.selectRoleButton = selectRoleButton;
    this.six = six;
    this.sixpoint8 = sixpoint8;
    this.twoX4 = twoX4;
    this.twoX6 = twoX6;
    this.twoX6point8 = twoX6point8;
  }

  /**
   * Returns the root passed to `bind`; after `inflate` that is the inflated layout root, not the
   * parent it may have been added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the layout parameters declared on the layout's
   * root element, so this form suits screens that get their root via setContentView.
   */
  @NonNull
  public static ActivityExposureSmokeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when `attachToParent` is true, `parent` must be non-null, since the code calls
   * `parent.addView` directly.
   */
  @NonNull
  public static ActivityExposureSmokeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach is deliberate: with true, LayoutInflater returns the parent rather
    // than the inflated root, and `bind` would then search and cast the wrong view. A non-null
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_exposure_smoke_create, parent, false);
    // Attaching here, after inflation, keeps `root` pointing at the layout root while still adding
    // it to the parent on request.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes `bind` throw, so a caller that asked for attachment can end up with
    // the view already added to `parent` but no binding returned.
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partial binding. Lookups run in a fixed order, and the cast
   * of the root to CoordinatorLayout happens partway through. If the root has the wrong type and
   * also lacks one of the earlier IDs, the caller sees the missing-view exception rather than a
   * ClassCastException.
   */
  @NonNull
  public static ActivityExposureSmokeCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // `break missingId` leaves this block, skips the `return`, and falls through to the error path
    // below. Each lookup assigns `id` before searching, so `id` always holds the ID that failed.
    // Example: if `loadLevel_medium` is absent, the lookups up to and including `loadLevel_low`
    // succeed, `id` is `R.id.loadLevel_medium` when the block is left, and the message ends in
    // `id/loadLevel_medium`.
    missingId: {
      id = R.id.airConsumptionHeader;
      // `findChildViewById` returns null when no descendant carries the ID; a view of a different
      // class under that ID is not filtered out here.
      TextView airConsumptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (airConsumptionHeader == null) {
        break missingId;
      }

      id = R.id.airConsumptionResult;
      TextView airConsumptionResult = ViewBindings.findChildViewById(rootView, id);
      if (airConsumptionResult == null) {
        break missingId;
      }

      id = R.id.bottleGroup;
      RadioGroup bottleGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottleGroup == null) {
        break missingId;
      }

      id = R.id.bottleTitle;
      TextView bottleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottleTitle == null) {
        break missingId;
      }

      id = R.id.classificationTextView;
      TextView classificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (classificationTextView == null) {
        break missingId;
      }

      id = R.id.cohbpct;
      EditText cohbpct = ViewBindings.findChildViewById(rootView, id);
      if (cohbpct == null) {
        break missingId;
      }

      id = R.id.coppm;
      EditText coppm = ViewBindings.findChildViewById(rootView, id);
      if (coppm == null) {
        break missingId;
      }

      id = R.id.diveTimeValue;
      EditText diveTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (diveTimeValue == null) {
        break missingId;
      }

      id = R.id.exposureDateButton;
      MaterialButton exposureDateButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureDateButton == null) {
        break missingId;
      }

      id = R.id.exposureTimeValue;
      EditText exposureTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (exposureTimeValue == null) {
        break missingId;
      }

      id = R.id.loadLevelGroup;
      RadioGroup loadLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelGroup == null) {
        break missingId;
      }

      id = R.id.loadLevel_high;
      RadioButton loadLevelHigh = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelHigh == null) {
        break missingId;
      }

      id = R.id.loadLevel_low;
      RadioButton loadLevelLow = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelLow == null) {
        break missingId;
      }

      id = R.id.loadLevel_medium;
      RadioButton loadLevelMedium = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelMedium == null) {
        break missingId;
      }

      id = R.id.loadLevelTitle;
      TextView loadLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the inflated root is not a CoordinatorLayout,
      // this throws ClassCastException instead of the missing-view exception below.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.noteValue;
      EditText noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = R.id.pressureEndValue;
      EditText pressureEndValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureEndValue == null) {
        break missingId;
      }

      id = R.id.pressureStartValue;
      EditText pressureStartValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureStartValue == null) {
        break missingId;
      }

      id = R.id.pressureUnit_bar;
      RadioButton pressureUnitBar = ViewBindings.findChildViewById(rootView, id);
      if (pressureUnitBar == null) {
        break missingId;
      }

      // The group and its two unit buttons are fetched as separate views. Nothing here checks that
      // the buttons sit inside that group; the layout decides that.
      id = R.id.pressureUnitGroup;
      RadioGroup pressureUnitGroup = ViewBindings.findChildViewById(rootView, id);
      if (pressureUnitGroup == null) {
        break missingId;
      }

      id = R.id.pressureUnit_psi;
      RadioButton pressureUnitPsi = ViewBindings.findChildViewById(rootView, id);
      if (pressureUnitPsi == null) {
        break missingId;
      }

      id = R.id.pressureUnitTitle;
      TextView pressureUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (pressureUnitTitle == null) {
        break missingId;
      }

      id = R.id.protectionDeviceTextView;
      TextView protectionDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (protectionDeviceTextView == null) {
        break missingId;
      }

      id = R.id.roleTextView;
      TextView roleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleTextView == null) {
        break missingId;
      }

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectClassificationButton;
      Button selectClassificationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectClassificationButton == null) {
        break missingId;
      }

      id = R.id.selectProtectionDeviceButton;
      Button selectProtectionDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (selectProtectionDeviceButton == null) {
        break missingId;
      }

      id = R.id.selectRoleButton;
      Button selectRoleButton = ViewBindings.findChildViewById(rootView, id);
      if (selectRoleButton == null) {
        break missingId;
      }

      // The five radio buttons from here to the end of the block are fetched one by one, like the
      // others, with nothing here tying them to `bottleGroup`.
      id = R.id.six;
      RadioButton six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }

      id = R.id.sixpoint8;
      RadioButton sixpoint8 = ViewBindings.findChildViewById(rootView, id);
      if (sixpoint8 == null) {
        break missingId;
      }

      id = R.id.twoX4;
      RadioButton twoX4 = ViewBindings.findChildViewById(rootView, id);
      if (twoX4 == null) {
        break missingId;
      }

      id = R.id.twoX6;
      RadioButton twoX6 = ViewBindings.findChildViewById(rootView, id);
      if (twoX6 == null) {
        break missingId;
      }

      // This is the final lookup; once past it, every local passed to the constructor is non-null.
      id = R.id.twoX6point8;
      RadioButton twoX6point8 = ViewBindings.findChildViewById(rootView, id);
      if (twoX6point8 == null) {
        break missingId;
      }

      // The root is cast a second time for the `rootView` argument, so `rootView` and
      // `mainContent` end up as the same instance.
      return new ActivityExposureSmokeCreateBinding((CoordinatorLayout) rootView,
          airConsumptionHeader, airConsumptionResult, bottleGroup, bottleTitle,
          classificationTextView, cohbpct, coppm, diveTimeValue, exposureDateButton,
          exposureTimeValue, loadLevelGroup, loadLevelHigh, loadLevelLow, loadLevelMedium,
          loadLevelTitle, mainContent, noteValue, pressureEndValue, pressureStartValue,
          pressureUnitBar, pressureUnitGroup, pressureUnitPsi, pressureUnitTitle,
          protectionDeviceTextView, roleTextView, saveFAB, scrollView, selectClassificationButton,
          selectProtectionDeviceButton, selectRoleButton, six, sixpoint8, twoX4, twoX6,
          twoX6point8);
    }
    // `getResourceName` gives the full `package:type/entry` form of the ID, so the message names
    // the exact layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a `break`, so exactly one missing view is reported per call even if
    // several are absent; fix it and rerun to find the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

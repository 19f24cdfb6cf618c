/*
 * Holds direct references to the views of the activity_profile layout so callers reach each one
 * through a final field instead of repeated ID lookups. A binding comes from inflate, which
 * inflates the layout and hands its root to bind, or from calling bind on a tree that is already
 * inflated. bind looks up every required ID in a fixed order. It either builds the binding from
 * all of them or throws on the first one that is absent, so no instance exists with a field left
 * null. The root must be a RelativeLayout, because bind casts it to that type before passing it to
 * the private constructor.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout. All
 * other access goes through the public fields below, which are assigned once in the constructor
 * and never change.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; it is the same object that was passed to bind,
   * exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyFatPercentageTitleTextView;

  @NonNull
  public final TextView bodyFatPercentageValueTextView;

  @NonNull
  public final LinearLayout bodyFatPercentageView;

  @NonNull
  public final TextView dateOfBirthTitleTextView;

  @NonNull
  public final TextView dateOfBirthValueTextView;

  @NonNull
  public final LinearLayout dateOfBirthView;

  @NonNull
  public final MaterialButton drivingHistoryButton;

  /**
   * female and male are fields separate from genderRadioGroup, so code can check or read either
   * button directly without searching the group's children.
   */
  @NonNull
  public final RadioButton female;

  @NonNull
  public final LinearLayout firstNameView;

  @NonNull
  public final TextView firstnameTitleTextView;

  @NonNull
  public final TextView firstnameValueTextView;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final TextView genderTextView;

  @NonNull
  public final TextView healthDataUsageDescription;

  @NonNull
  public final TextView heightTitleTextView;

  @NonNull
  public final TextView heightValueTextView;

  @NonNull
  public final LinearLayout heightView;

  @NonNull
  public final LinearLayout lastNameView;

  @NonNull
  public final TextView lastnameTitleTextView;

  @NonNull
  public final TextView lastnameValueTextView;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final TextView maxHeartRateTitleTextView;

  @NonNull
  public final TextView maxHeartRateValueTextView;

  @NonNull
  public final LinearLayout maxHeartRateView;

  @NonNull
  public final LinearLayout phoneNumberIDView;

  @NonNull
  public final TextView phoneNumberTitleTextView;

  @NonNull
  public final TextView phoneNumberValueTextView;

  @NonNull
  public final TextView profileTextView;

  @NonNull
  public final TextView restingHeartRateTitleTextView;

  @NonNull
  public final TextView restingHeartRateValueTextView;

  @NonNull
  public final LinearLayout restingHeartRateView;

  @NonNull
  public final MaterialButton selectRolesButton;

  @NonNull
  public final TextView vacancyIDTitleTextView;

  @NonNull
  public final TextView vacancyIDValueTextView;

  @NonNull
  public final LinearLayout vacancyIDView;

  /**
   * Declared as plain View, so bind accepts any view class under this ID, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View view23;

  @NonNull
  public final TextView weightTitleTextView;

  @NonNull
  public final TextView weightValueTextView;

  @NonNull
  public final LinearLayout weightView;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * is non-null. The parameter order must match the argument order in bind's constructor call
   * exactly. Many neighbouring parameters share the type TextView or LinearLayout, so swapping two
   * of them would still compile and would silently wire the wrong views.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyFatPercentageTitleTextView,
      @NonNull TextView bodyFatPercentageValueTextView,
      @NonNull LinearLayout bodyFatPercentageView, @NonNull TextView dateOfBirthTitleTextView,
      @NonNull TextView dateOfBirthValueTextView, @NonNull LinearLayout dateOfBirthView,
      @NonNull MaterialButton drivingHistoryButton, @NonNull RadioButton female,
      @NonNull LinearLayout firstNameView, @NonNull TextView firstnameTitleTextView,
      @NonNull TextView firstnameValueTextView, @NonNull LinearLayout genderLayout,
      @NonNull RadioGroup genderRadioGroup, @NonNull TextView genderTextView,
      @NonNull TextView healthDataUsageDescription, @NonNull TextView heightTitleTextView,
      @NonNull TextView heightValueTextView, @NonNull LinearLayout heightView,
      @NonNull LinearLayout lastNameView, @NonNull TextView lastnameTitleTextView,
      @NonNull TextView lastnameValueTextView, @NonNull RadioButton male,
      @NonNull TextView maxHeartRateTitleTextView, @NonNull TextView maxHeartRateValueTextView,
      @NonNull LinearLayout maxHeartRateView, @NonNull LinearLayout phoneNumberIDView,
      @NonNull TextView phoneNumberTitleTextView, @NonNull TextView phoneNumberValueTextView,
      @NonNull TextView profileTextView, @NonNull TextView restingHeartRateTitleTextView,
      @NonNull TextView restingHeartRateValueTextView,
      @NonNull LinearLayout restingHeartRateView, @NonNull MaterialButton selectRolesButton,
      @NonNull TextView vacancyIDTitleTextView, @NonNull TextView vacancyIDValueTextView,
      @NonNull LinearLayout vacancyIDView, @NonNull View view23,
      @NonNull TextView weightTitleTextView, @NonNull TextView weightValueTextView,
      @NonNull LinearLayout weightView) {
    // One-to-one assignments with no checks of their own; validation is left entirely to bind.
    this.rootView = rootView;
    this.bodyFatPercentageTitleTextView = bodyFatPercentageTitleTextView;
    this.bodyFatPercentageValueTextView = bodyFatPercentageValueTextView;
    this.bodyFatPercentageView = bodyFatPercentageView;
    this.dateOfBirthTitleTextView = dateOfBirthTitleTextView;
    this.dateOfBirthValueTextView = dateOfBirthValueTextView;
    this.dateOfBirthView = dateOfBirthView;
    this.drivingHistoryButton = drivingHistoryButton;
    this.female = female;
    this.firstNameView = firstNameView;
    this.firstnameTitleTextView = firstnameTitleTextView;
    this.firstnameValueTextView = firstnameValueTextView;
    this.genderLayout = genderLayout;
    this.genderRadioGroup = genderRadioGroup;
    this.genderTextView = genderTextView;
    this.healthDataUsageDescription = healthDataUsageDescription;
    this.heightTitleTextView = heightTitleTextView;
    this.heightValueTextView = heightValueTextView;
    this.heightView = heightView;
    this.lastNameView = lastNameView;
    this.lastnameTitleTextView = lastnameTitleTextView;
    this.lastnameValueTextView = lastnameValueTextView;
    this.male = male;
    this.maxHeartRateTitleTextView = maxHeartRateTitleTextView;
    this.maxHeartRateValueTextView = maxHeartRateValueTextView;
    this.maxHeartRateView = maxHeartRateView;
    this.phoneNumberIDView = phoneNumberIDView;
    this.phoneNumberTitleTextView = phoneNumberTitleTextView;
    this.phoneNumberValueTextView = phoneNumberValueTextView;
    this.profileTextView = profileTextView;
    this.restingHeartRateTitleTextView = restingHeartRateTitleTextView;
    this.restingHeartRateValueTextView = restingHeartRateValueTextView;
    this.restingHeartRateView = restingHeartRateView;
    this.selectRolesButton = selectRolesButton;
    this.vacancyIDTitleTextView = vacancyIDTitleTextView;
    this.vacancyIDValueTextView = vacancyIDValueTextView;
    this.vacancyIDView = vacancyIDView;
    this.view23 = view23;
    this.weightTitleTextView = weightTitleTextView;
    this.weightValueTextView = weightValueTextView;
    this.weightView = weightView;
  }

  /**
   * Returns the same RelativeLayout that bind received; this is the view to display or add to a
   * container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The attach branch is therefore never
    // taken, so this form cannot reach parent.addView with a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_profile and binds it. When attachToParent is true, parent must be non-null,
   * because the view is added with parent.addView after inflation, and a null parent then fails
   * with a NullPointerException.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root and
    // not parent. parent is still passed so the root receives layout parameters suited to it.
    // Attaching here instead would make inflate return parent, and bind would then search and cast
    // starting from the wrong view.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // The view is added to parent before bind runs, so a failure in bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself whichever way attachToParent was set, so the
    // resulting binding is the same in both cases.
    return bind(root);
  }

  /**
   * Builds the binding from an existing view tree. Each required ID is looked up in turn. The
   * first one that cannot be found stops the search and causes an exception, so the lookups after
   * it are never tried. A root that is not a RelativeLayout can pass every lookup and then fail
   * with a ClassCastException at the cast.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup just failed; that ID is what the error message reports.
    int id;
    // The labelled block acts as a single exit for every failed lookup: break missingId skips the
    // constructor call and lands on the error code below. The label shares its name with the
    // String declared after the block, which Java allows because labels and local variables live
    // in separate namespaces.
    missingId: {
      // id is set before each lookup rather than after, so it already holds the right value at the
      // moment a null result triggers the break.
      id = R.id.bodyFatPercentageTitleTextView;
      // findChildViewById returns null rather than throwing when no view under rootView has this
      // ID. Its generic return type is inferred from the variable, so a view of the wrong class
      // under this ID surfaces as a ClassCastException on assignment, not as a null.
      TextView bodyFatPercentageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatPercentageTitleTextView == null) {
        break missingId;
      }

      id = R.id.bodyFatPercentageValueTextView;
      TextView bodyFatPercentageValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatPercentageValueTextView == null) {
        break missingId;
      }

      id = R.id.bodyFatPercentageView;
      LinearLayout bodyFatPercentageView = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatPercentageView == null) {
        break missingId;
      }

      id = R.id.dateOfBirthTitleTextView;
      TextView dateOfBirthTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateOfBirthValueTextView;
      TextView dateOfBirthValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthValueTextView == null) {
        break missingId;
      }

      id = R.id.dateOfBirthView;
      LinearLayout dateOfBirthView = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthView == null) {
        break missingId;
      }

      id = R.id.drivingHistoryButton;
      MaterialButton drivingHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (drivingHistoryButton == null) {
        break missingId;
      }

      // A missing female button stops the search here. male, checked much later, would not be
      // reported even if it were absent too.
      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      LinearLayout firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.firstnameTitleTextView;
      TextView firstnameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstnameTitleTextView == null) {
        break missingId;
      }

      id = R.id.firstnameValueTextView;
      TextView firstnameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstnameValueTextView == null) {
        break missingId;
      }

      id = R.id.genderLayout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.genderRadioGroup;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.genderTextView;
      TextView genderTextView = ViewBindings.findChildViewById(rootView, id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.healthDataUsageDescription;
      TextView healthDataUsageDescription = ViewBindings.findChildViewById(rootView, id);
      if (healthDataUsageDescription == null) {
        break missingId;
      }

      id = R.id.heightTitleTextView;
      TextView heightTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightTitleTextView == null) {
        break missingId;
      }

      id = R.id.heightValueTextView;
      TextView heightValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (heightValueTextView == null) {
        break missingId;
      }

      id = R.id.heightView;
      LinearLayout heightView = ViewBindings.findChildViewById(rootView, id);
      if (heightView == null) {
        break missingId;
      }

      id = R.id.lastNameView;
      LinearLayout lastNameView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameView == null) {
        break missingId;
      }

      id = R.id.lastnameTitleTextView;
      TextView lastnameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastnameTitleTextView == null) {
        break missingId;
      }

      id = R.id.lastnameValueTextView;
      TextView lastnameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastnameValueTextView == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.maxHeartRateTitleTextView;
      TextView maxHeartRateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRateTitleTextView == null) {
        break missingId;
      }

      id = R.id.maxHeartRateValueTextView;
      TextView maxHeartRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRateValueTextView == null) {
        break missingId;
      }

      id = R.id.maxHeartRateView;
      LinearLayout maxHeartRateView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRateView == null) {
        break missingId;
      }

      id = R.id.phoneNumberIDView;
      LinearLayout phoneNumberIDView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberIDView == null) {
        break missingId;
      }

      id = R.id.phoneNumberTitleTextView;
      TextView phoneNumberTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTitleTextView == null) {
        break missingId;
      }

      id = R.id.phoneNumberValueTextView;
      TextView phoneNumberValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberValueTextView == null) {
        break missingId;
      }

      id = R.id.profileTextView;
      TextView profileTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileTextView == null) {
        break missingId;
      }

      id = R.id.restingHeartRateTitleTextView;
      TextView restingHeartRateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (restingHeartRateTitleTextView == null) {
        break missingId;
      }

      id = R.id.restingHeartRateValueTextView;
      TextView restingHeartRateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (restingHeartRateValueTextView == null) {
        break missingId;
      }

      id = R.id.restingHeartRateView;
      LinearLayout restingHeartRateView = ViewBindings.findChildViewById(rootView, id);
      if (restingHeartRateView == null) {
        break missingId;
      }

      id = R.id.selectRolesButton;
      MaterialButton selectRolesButton = ViewBindings.findChildViewById(rootView, id);
      if (selectRolesButton == null) {
        break missingId;
      }

      id = R.id.vacancyIDTitleTextView;
      TextView vacancyIDTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vacancyIDTitleTextView == null) {
        break missingId;
      }

      id = R.id.vacancyIDValueTextView;
      TextView vacancyIDValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (vacancyIDValueTextView == null) {
        break missingId;
      }

      id = R.id.vacancyIDView;
      LinearLayout vacancyIDView = ViewBindings.findChildViewById(rootView, id);
      if (vacancyIDView == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeded but no view carried R.id.view23, the break
      // leaves id equal to R.id.view23. The exception message then names that entry, ending in
      // id/view23.
      id = R.id.view23;
      View view23 = ViewBindings.findChildViewById(rootView, id);
      if (view23 == null) {
        break missingId;
      }

      id = R.id.weightTitleTextView;
      TextView weightTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightTitleTextView == null) {
        break missingId;
      }

      id = R.id.weightValueTextView;
      TextView weightValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (weightValueTextView == null) {
        break missingId;
      }

      id = R.id.weightView;
      LinearLayout weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      // Reached only when all 40 lookups returned a view. The cast to RelativeLayout is not
      // checked until here and throws ClassCastException if the layout's root is of another type.
      return new ActivityProfileBinding((RelativeLayout) rootView, bodyFatPercentageTitleTextView,
          bodyFatPercentageValueTextView, bodyFatPercentageView, dateOfBirthTitleTextView,
          dateOfBirthValueTextView, dateOfBirthView, drivingHistoryButton, female, firstNameView,
          firstnameTitleTextView, firstnameValueTextView, genderLayout, genderRadioGroup,
          genderTextView, healthDataUsageDescription, heightTitleTextView, heightValueTextView,
          heightView, lastNameView, lastnameTitleTextView, lastnameValueTextView, male,
          maxHeartRateTitleTextView, maxHeartRateValueTextView, maxHeartRateView, phoneNumberIDView,
          phoneNumberTitleTextView, phoneNumberValueTextView, profileTextView,
          restingHeartRateTitleTextView, restingHeartRateValueTextView, restingHeartRateView,
          selectRolesButton, vacancyIDTitleTextView, vacancyIDValueTextView, vacancyIDView, view23,
          weightTitleTextView, weightValueTextView, weightView);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the message
    // names the view instead of showing a bare integer. getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved at all.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a failed bind must expect a NullPointerException here; bind
    // never returns null. The message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

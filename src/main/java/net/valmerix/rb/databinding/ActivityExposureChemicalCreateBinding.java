/*
 * Binds the chemical exposure creation form, whose CoordinatorLayout root holds three TextViews,
 * four EditTexts, four MaterialButtons, a ScrollView and a FloatingActionButton. Both inflate
 * overloads reach bind, which resolves every required child once, in the fixed order shown, and
 * stores it in a final field; callers then read and write the form through these fields. All
 * thirteen looked-up views must exist, and the first one missing in that order stops binding with
 * a NullPointerException naming its id.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityExposureChemicalCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView chemicalHazardTextView;

  @NonNull
  public final TextView classificationTextView;

  @NonNull
  public final EditText diveTimeValue;

  @NonNull
  public final MaterialButton exposureDateButton;

  @NonNull
  public final EditText exposureTimeValue;

  /**
   * This is not a separate child: bind assigns the root itself here, so mainContent and getRoot()
   * return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText noteValue;

  @NonNull
  public final TextView protectionDeviceTextView;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton selectChemicalHazardButton;

  @NonNull
  public final MaterialButton selectClassificationButton;

  @NonNull
  public final MaterialButton selectProtectionDeviceButton;

  @NonNull
  public final EditText targetValue;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityExposureChemicalCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView chemicalHazardTextView, @NonNull TextView classificationTextView,
      @NonNull EditText diveTimeValue, @NonNull MaterialButton exposureDateButton,
      @NonNull EditText exposureTimeValue, @NonNull CoordinatorLayout mainContent,
      @NonNull EditText noteValue, @NonNull TextView protectionDeviceTextView,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView,
      @NonNull MaterialButton selectChemicalHazardButton,
      @NonNull MaterialButton selectClassificationButton,
      @NonNull MaterialButton selectProtectionDeviceButton, @NonNull EditText targetValue) {
    this.rootView = rootView;
    this.chemicalHazardTextView = chemicalHazardTextView;
    this.classificationTextView = classificationTextView;
    this.diveTimeValue = diveTimeValue;
    this.exposureDateButton = exposureDateButton;
    this.exposureTimeValue = exposureTimeValue;
    this.mainContent = mainContent;
    this.noteValue = noteValue;
    this.protectionDeviceTextView = protectionDeviceTextView;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.selectChemicalHazardButton = selectChemicalHazardButton;
    this.selectClassificationButton = selectClassificationButton;
    this.selectProtectionDeviceButton = selectProtectionDeviceButton;
    this.targetValue = targetValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureChemicalCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureChemicalCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the addView below does the attaching, and
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_exposure_chemical_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureChemicalCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups follow the fields in alphabetical order, not their position in the layout. When
      // several views are absent, the one reported is the first in this order; for example, a
      // layout without both noteValue and targetValue reports noteValue.
      id = R.id.chemicalHazardTextView;
      TextView chemicalHazardTextView = ViewBindings.findChildViewById(rootView, id);
      if (chemicalHazardTextView == null) {
        break missingId;
      }

      id = R.id.classificationTextView;
      TextView classificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (classificationTextView == null) {
        break missingId;
      }

      id = R.id.diveTimeValue;
      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id that is not an EditText throws ClassCastException before the null check is reached.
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

      // mainContent is the root cast directly, with no lookup and no null check, and id is not
      // updated. A root that is not a CoordinatorLayout therefore throws ClassCastException here
      // instead of the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.noteValue;
      EditText noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = R.id.protectionDeviceTextView;
      TextView protectionDeviceTextView = ViewBindings.findChildViewById(rootView, id);
      if (protectionDeviceTextView == null) {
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

      id = R.id.selectChemicalHazardButton;
      MaterialButton selectChemicalHazardButton = ViewBindings.findChildViewById(rootView, id);
      if (selectChemicalHazardButton == null) {
        break missingId;
      }

      id = R.id.selectClassificationButton;
      MaterialButton selectClassificationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectClassificationButton == null) {
        break missingId;
      }

      id = R.id.selectProtectionDeviceButton;
      MaterialButton selectProtectionDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (selectProtectionDeviceButton == null) {
        break missingId;
      }

      id = R.id.targetValue;
      EditText targetValue = ViewBindings.findChildViewById(rootView, id);
      if (targetValue == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every field of the binding is
      // set.
      return new ActivityExposureChemicalCreateBinding((CoordinatorLayout) rootView,
          chemicalHazardTextView, classificationTextView, diveTimeValue, exposureDateButton,
          exposureTimeValue, mainContent, noteValue, protectionDeviceTextView, saveFAB, scrollView,
          selectChemicalHazardButton, selectClassificationButton, selectProtectionDeviceButton,
          targetValue);
    }
    // getResourceName expands the int id into a package:id/name string. For an id these resources
    // do not know, it throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

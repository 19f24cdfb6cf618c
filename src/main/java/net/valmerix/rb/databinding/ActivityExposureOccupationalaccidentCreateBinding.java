/*
 * Binds the occupational-accident create layout: three EditTexts, a date MaterialButton, a save
 * FloatingActionButton and a ScrollView under a CoordinatorLayout root. inflate hands the root to
 * bind, which fetches the children in order and throws on the first missing one. mainContent is
 * not looked up but taken from the root itself.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityExposureOccupationalaccidentCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText accidentDescription;

  @NonNull
  public final EditText accidentLocation;

  @NonNull
  public final MaterialButton exposureDateButton;

  @NonNull
  public final EditText healthcareLocation;

  /**
   * Same object as rootView, so getRoot() and mainContent are interchangeable and changes through
   * either affect one view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  private ActivityExposureOccupationalaccidentCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText accidentDescription, @NonNull EditText accidentLocation,
      @NonNull MaterialButton exposureDateButton, @NonNull EditText healthcareLocation,
      @NonNull CoordinatorLayout mainContent, @NonNull FloatingActionButton saveFAB,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.accidentDescription = accidentDescription;
    this.accidentLocation = accidentLocation;
    this.exposureDateButton = exposureDateButton;
    this.healthcareLocation = healthcareLocation;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureOccupationalaccidentCreateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureOccupationalaccidentCreateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned and, if attachToParent is true, added to parent by hand; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_exposure_occupationalaccident_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureOccupationalaccidentCreateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every miss: a break skips the constructor and leaves
    // id set to the view that was not found.
    missingId: {
      id = R.id.accidentDescription;
      EditText accidentDescription = ViewBindings.findChildViewById(rootView, id);
      if (accidentDescription == null) {
        break missingId;
      }

      id = R.id.accidentLocation;
      EditText accidentLocation = ViewBindings.findChildViewById(rootView, id);
      if (accidentLocation == null) {
        break missingId;
      }

      id = R.id.exposureDateButton;
      MaterialButton exposureDateButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureDateButton == null) {
        break missingId;
      }

      id = R.id.healthcareLocation;
      EditText healthcareLocation = ViewBindings.findChildViewById(rootView, id);
      if (healthcareLocation == null) {
        break missingId;
      }

      // The root view itself is the main content layout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // The mainContent step sets no id and cannot break, so reaching here still means all four
      // earlier lookups succeeded.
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

      // A root of any other type already fails at the mainContent cast, after the first four
      // lookups, so this second cast only runs on a CoordinatorLayout.
      return new ActivityExposureOccupationalaccidentCreateBinding((CoordinatorLayout) rootView,
          accidentDescription, accidentLocation, exposureDateButton, healthcareLocation,
          mainContent, saveFAB, scrollView);
    }
    // With healthcareLocation absent, for example, id still holds R.id.healthcareLocation and the
    // message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

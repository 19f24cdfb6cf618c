/*
 * Wraps the mileage-entry screen layout in typed references: inflate builds
 * R.layout.activity_vehicle_mileage_create and passes its root to bind. bind checks eleven
 * children by id, in alphabetical order of field name, and either returns a binding holding all of
 * them plus the root or throws, naming the first missing one. The root is a CoordinatorLayout and
 * is stored twice, as rootView and as mainContent. All fields are final and non-null once bind
 * returns, so callers read them directly without further lookups.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivityVehicleMileageCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; mainContent refers to the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial emergencySwitch;

  @NonNull
  public final MaterialButton endTimeButton;

  @NonNull
  public final TextView lastMileageTitle;

  @NonNull
  public final TextView lastMileageValue;

  /**
   * Set from the root itself rather than by a lookup, so it can never be the missing view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText newMileage;

  @NonNull
  public final TextView personalDrivingHistoryInstructions;

  @NonNull
  public final EditText refueling;

  @NonNull
  public final EditText route;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton startTimeButton;

  private ActivityVehicleMileageCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial emergencySwitch, @NonNull MaterialButton endTimeButton,
      @NonNull TextView lastMileageTitle, @NonNull TextView lastMileageValue,
      @NonNull CoordinatorLayout mainContent, @NonNull EditText newMileage,
      @NonNull TextView personalDrivingHistoryInstructions, @NonNull EditText refueling,
      @NonNull EditText route, @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView,
      @NonNull MaterialButton startTimeButton) {
    this.rootView = rootView;
    this.emergencySwitch = emergencySwitch;
    this.endTimeButton = endTimeButton;
    this.lastMileageTitle = lastMileageTitle;
    this.lastMileageValue = lastMileageValue;
    this.mainContent = mainContent;
    this.newMileage = newMileage;
    this.personalDrivingHistoryInstructions = personalDrivingHistoryInstructions;
    this.refueling = refueling;
    this.route = route;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.startTimeButton = startTimeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleMileageCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleMileageCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root, not the parent; with attachToParent
    // true, addView attaches it afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vehicle_mileage_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleMileageCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so the break leaves the id of the first view not
    // found; with both route and scrollView absent, the message names route because route is
    // checked earlier.
    missingId: {
      id = R.id.emergencySwitch;
      SwitchMaterial emergencySwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencySwitch == null) {
        break missingId;
      }

      id = R.id.endTimeButton;
      MaterialButton endTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (endTimeButton == null) {
        break missingId;
      }

      id = R.id.lastMileageTitle;
      TextView lastMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastMileageTitle == null) {
        break missingId;
      }

      id = R.id.lastMileageValue;
      TextView lastMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (lastMileageValue == null) {
        break missingId;
      }

      // Casting here means a root that is not a CoordinatorLayout throws ClassCastException before
      // newMileage and the later children are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.newMileage;
      EditText newMileage = ViewBindings.findChildViewById(rootView, id);
      if (newMileage == null) {
        break missingId;
      }

      id = R.id.personalDrivingHistoryInstructions;
      TextView personalDrivingHistoryInstructions = ViewBindings.findChildViewById(rootView, id);
      if (personalDrivingHistoryInstructions == null) {
        break missingId;
      }

      id = R.id.refueling;
      EditText refueling = ViewBindings.findChildViewById(rootView, id);
      if (refueling == null) {
        break missingId;
      }

      id = R.id.route;
      EditText route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      // Found by id like the others, so the scroll container is a child of the root and not the
      // root itself.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startTimeButton;
      MaterialButton startTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (startTimeButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the same cast root is passed both as
      // rootView and as mainContent.
      return new ActivityVehicleMileageCreateBinding((CoordinatorLayout) rootView, emergencySwitch,
          endTimeButton, lastMileageTitle, lastMileageValue, mainContent, newMileage,
          personalDrivingHistoryInstructions, refueling, route, saveFAB, scrollView,
          startTimeButton);
    }
    // getResourceName maps the saved id to its resource name for the message, and the failure is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

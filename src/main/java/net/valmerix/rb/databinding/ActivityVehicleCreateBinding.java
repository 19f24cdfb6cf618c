/*
 * Connects the vehicle-creation layout to typed fields. inflate loads
 * R.layout.activity_vehicle_create and passes the root to bind. bind looks up seven children and
 * stops at the first absent ID. The root CoordinatorLayout also fills mainContent: bind casts the
 * root for that field instead of searching for it. As a result, mainContent and getRoot return the
 * same object, and mainContent can never be the view named as missing.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityVehicleCreateBinding implements ViewBinding {
  /**
   * Same instance as mainContent. Both are filled from the single view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up. bind assigns the root itself here, because ViewBindings.findChildViewById
   * searches only beneath the view it is given and would not find the root's own ID.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView responsibilityText;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button selectResponsibilityButton;

  @NonNull
  public final Button selectVehicleClassButton;

  @NonNull
  public final TextView vehicleClassText;

  /**
   * The only editable view in this binding. It is held like the others and read or changed by
   * callers.
   */
  @NonNull
  public final EditText vehicleID;

  private ActivityVehicleCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView responsibilityText,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView,
      @NonNull Button selectResponsibilityButton, @NonNull Button selectVehicleClassButton,
      @NonNull TextView vehicleClassText, @NonNull EditText vehicleID) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.responsibilityText = responsibilityText;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.selectResponsibilityButton = selectResponsibilityButton;
    this.selectVehicleClassButton = selectVehicleClassButton;
    this.vehicleClassText = vehicleClassText;
    this.vehicleID = vehicleID;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root is returned. When attachToParent is true
    // it is added to the parent below, which then must not be null.
    View root = inflater.inflate(R.layout.activity_vehicle_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    missingId: {
      // The cast runs before any lookup. A root that is not a CoordinatorLayout therefore throws
      // ClassCastException even if children are also missing, unlike the bindings that cast only
      // at the end.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // Lookups run in field order, so the first absent ID among these seven is the one reported.
      id = R.id.responsibilityText;
      TextView responsibilityText = ViewBindings.findChildViewById(rootView, id);
      if (responsibilityText == null) {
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

      id = R.id.selectResponsibilityButton;
      Button selectResponsibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (selectResponsibilityButton == null) {
        break missingId;
      }

      id = R.id.selectVehicleClassButton;
      Button selectVehicleClassButton = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicleClassButton == null) {
        break missingId;
      }

      id = R.id.vehicleClassText;
      TextView vehicleClassText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleClassText == null) {
        break missingId;
      }

      // The final check. For example, if every other view is present but vehicleID is not, the
      // break leaves id = R.id.vehicleID and the message ends in :id/vehicleID.
      id = R.id.vehicleID;
      EditText vehicleID = ViewBindings.findChildViewById(rootView, id);
      if (vehicleID == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. The first and second arguments
      // are the same object.
      return new ActivityVehicleCreateBinding((CoordinatorLayout) rootView, mainContent,
          responsibilityText, saveFAB, scrollView, selectResponsibilityButton,
          selectVehicleClassButton, vehicleClassText, vehicleID);
    }
    // Resolves the recorded ID to its package:type/entry name so the exception text identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

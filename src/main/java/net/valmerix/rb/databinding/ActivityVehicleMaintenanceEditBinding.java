/*
 * Wraps the maintenance-edit screen layout in typed references: inflate builds the view tree from
 * R.layout.activity_vehicle_maintenance_edit and passes its root to bind. bind finds each required
 * child by id and either returns a binding holding them all or throws, naming the first one
 * absent. The fields are final, so a binding never changes after bind returns.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityVehicleMaintenanceEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView interval;

  @NonNull
  public final EditText intervalNotes;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final Button selectTasks;

  private ActivityVehicleMaintenanceEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView interval, @NonNull EditText intervalNotes,
      @NonNull CoordinatorLayout mainContent, @NonNull FloatingActionButton saveFAB,
      @NonNull Button selectTasks) {
    this.rootView = rootView;
    this.interval = interval;
    this.intervalNotes = intervalNotes;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.selectTasks = selectTasks;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleMaintenanceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleMaintenanceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent only supplies layout parameters and inflate returns the new
    // root rather than the parent; addView does the attaching instead. With attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_vehicle_maintenance_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleMaintenanceEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the first missing id is reported: with intervalNotes and saveFAB both absent, id still
    // holds R.id.intervalNotes when the block is left.
    missingId: {
      id = R.id.interval;
      TextView interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.intervalNotes;
      EditText intervalNotes = ViewBindings.findChildViewById(rootView, id);
      if (intervalNotes == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, before saveFAB and
      // selectTasks are checked.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.selectTasks;
      Button selectTasks = ViewBindings.findChildViewById(rootView, id);
      if (selectTasks == null) {
        break missingId;
      }

      return new ActivityVehicleMaintenanceEditBinding((CoordinatorLayout) rootView, interval,
          intervalNotes, mainContent, saveFAB, selectTasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

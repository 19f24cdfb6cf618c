/*
 * Binds the activity_building_create layout, giving typed access to the buildingName text field
 * and the saveButton inside a ConstraintLayout root. The inflate overloads parse the layout and
 * forward its root to bind. bind verifies both views exist before calling the private constructor,
 * so neither field is ever null in a returned instance.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityBuildingCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText buildingName;

  @NonNull
  public final MaterialButton saveButton;

  private ActivityBuildingCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText buildingName, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.buildingName = buildingName;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuildingCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildingCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching is driven by the flag below. A true flag with a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_building_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildingCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buildingName;
      // Declared as EditText, so a view of another type under this id throws ClassCastException at
      // this assignment rather than being reported as missing.
      EditText buildingName = ViewBindings.findChildViewById(rootView, id);
      if (buildingName == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ActivityBuildingCreateBinding((ConstraintLayout) rootView, buildingName,
          saveButton);
    }
    // Only the first absent view is reported: if both are missing, id still holds
    // R.id.buildingName and the message names buildingName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

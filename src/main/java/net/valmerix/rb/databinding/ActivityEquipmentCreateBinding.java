/*
 * Binds the views of the activity_equipment_create layout to typed final fields. Both inflate
 * methods inflate that layout and pass the root to bind, and a caller that already has an inflated
 * root calls bind directly. bind looks up each required child by id in a fixed order and either
 * builds the binding or throws, naming the first missing id, so a returned binding never holds a
 * null field.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * A view binding for the `activity_equipment_create` layout.
 */
public final class ActivityEquipmentCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView equipmentTypeText;

  /**
   * Refers to the same object as the root, because bind casts the root view itself instead of
   * looking up a child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final MaterialButton selectEquipmentTypeButton;

  /**
   * Private, so bind is the only way to create a binding, and its null checks always run first.
   */
  private ActivityEquipmentCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView equipmentTypeText, @NonNull CoordinatorLayout mainContent,
      @NonNull FloatingActionButton saveFAB, @NonNull MaterialButton selectEquipmentTypeButton) {
    this.rootView = rootView;
    this.equipmentTypeText = equipmentTypeText;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.selectEquipmentTypeButton = selectEquipmentTypeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params, and the
    // separate addView keeps the returned root the layout's own view. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_equipment_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.equipmentTypeText;
      TextView equipmentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTypeText == null) {
        break missingId;
      }

      // This cast runs only after equipmentTypeText has been found, so a root of another type
      // fails with a ClassCastException instead of the missing-view error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.selectEquipmentTypeButton;
      MaterialButton selectEquipmentTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectEquipmentTypeButton == null) {
        break missingId;
      }

      return new ActivityEquipmentCreateBinding((CoordinatorLayout) rootView, equipmentTypeText,
          mainContent, saveFAB, selectEquipmentTypeButton);
    }
    // getResourceName gives the full name, so a missing saveFAB produces a message ending in
    // net.valmerix.rb:id/saveFAB.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

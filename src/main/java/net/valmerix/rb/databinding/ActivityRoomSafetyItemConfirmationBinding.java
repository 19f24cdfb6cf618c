/*
 * Binds the activity_room_safety_item_confirmation layout, a ConstraintLayout holding one TextView
 * and four MaterialButtons, to typed fields. inflate builds the tree and defers to bind. bind
 * resolves the five children in a fixed sequence and constructs the holder only if all resolve.
 * Any absence ends in a NullPointerException naming the first missing view, so code holding an
 * instance can use every field without null checks.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityRoomSafetyItemConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final MaterialButton lastBackupPowerReplacementButton;

  @NonNull
  public final MaterialButton lastInspectionButton;

  @NonNull
  public final MaterialButton lifecycleExpirationButton;

  @NonNull
  public final MaterialButton removeSafetyItemButton;

  /**
   * Reachable only from bind, which passes views it has already confirmed non-null. The argument
   * order must match the field order used in bind's call.
   */
  private ActivityRoomSafetyItemConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmTextView,
      @NonNull MaterialButton lastBackupPowerReplacementButton,
      @NonNull MaterialButton lastInspectionButton,
      @NonNull MaterialButton lifecycleExpirationButton,
      @NonNull MaterialButton removeSafetyItemButton) {
    this.rootView = rootView;
    this.confirmTextView = confirmTextView;
    this.lastBackupPowerReplacementButton = lastBackupPowerReplacementButton;
    this.lastInspectionButton = lastInspectionButton;
    this.lifecycleExpirationButton = lifecycleExpirationButton;
    this.removeSafetyItemButton = removeSafetyItemButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomSafetyItemConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns the tree unattached and without parent layout parameters.
    // The caller is expected to place it, for example through setContentView with getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSafetyItemConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the parent's layout parameters on
    // the root and adds it only once. A null parent with attachToParent true would fail at
    // addView.
    View root = inflater.inflate(R.layout.activity_room_safety_item_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSafetyItemConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the break carries out exactly the id that was not found. Say
    // confirmTextView and lastBackupPowerReplacementButton are present but lastInspectionButton is
    // absent: the loop of checks stops at the third lookup, and the message names
    // lastInspectionButton.
    missingId: {
      id = R.id.confirmTextView;
      TextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.lastBackupPowerReplacementButton;
      MaterialButton lastBackupPowerReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (lastBackupPowerReplacementButton == null) {
        break missingId;
      }

      id = R.id.lastInspectionButton;
      MaterialButton lastInspectionButton = ViewBindings.findChildViewById(rootView, id);
      if (lastInspectionButton == null) {
        break missingId;
      }

      id = R.id.lifecycleExpirationButton;
      MaterialButton lifecycleExpirationButton = ViewBindings.findChildViewById(rootView, id);
      if (lifecycleExpirationButton == null) {
        break missingId;
      }

      id = R.id.removeSafetyItemButton;
      MaterialButton removeSafetyItemButton = ViewBindings.findChildViewById(rootView, id);
      if (removeSafetyItemButton == null) {
        break missingId;
      }

      // This cast needs the layout's root element to be a ConstraintLayout; otherwise it throws
      // ClassCastException before any holder exists.
      return new ActivityRoomSafetyItemConfirmationBinding((ConstraintLayout) rootView,
          confirmTextView, lastBackupPowerReplacementButton, lastInspectionButton,
          lifecycleExpirationButton, removeSafetyItemButton);
    }
    // The resource name comes from the root's Resources, so it resolves against the same package
    // the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_building_details layout, exposing two text views, a LinearLayout and two
 * buttons under a RelativeLayout root. Both inflate overloads funnel into bind. bind looks up the
 * five views in field order and calls the private constructor only when all were found, so every
 * public field is non-null. The class holds no other state; each instance only keeps the
 * references it was built with.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityBuildingDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buildingNameTitleTextView;

  @NonNull
  public final TextView buildingNameValueTextView;

  @NonNull
  public final LinearLayout buildingNameView;

  @NonNull
  public final MaterialButton buildingRoomsButton;

  @NonNull
  public final MaterialButton removeBuildingButton;

  /**
   * Callers cannot construct this directly; bind is the sole caller and passes only views it has
   * checked.
   */
  private ActivityBuildingDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buildingNameTitleTextView, @NonNull TextView buildingNameValueTextView,
      @NonNull LinearLayout buildingNameView, @NonNull MaterialButton buildingRoomsButton,
      @NonNull MaterialButton removeBuildingButton) {
    this.rootView = rootView;
    this.buildingNameTitleTextView = buildingNameTitleTextView;
    this.buildingNameValueTextView = buildingNameValueTextView;
    this.buildingNameView = buildingNameView;
    this.buildingRoomsButton = buildingRoomsButton;
    this.removeBuildingButton = removeBuildingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuildingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the inflated root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuildingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand keeps attaching under the caller's flag. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_building_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuildingDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buildingNameTitleTextView;
      TextView buildingNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.buildingNameValueTextView;
      TextView buildingNameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (buildingNameValueTextView == null) {
        break missingId;
      }

      id = R.id.buildingNameView;
      // The lookup searches the subtrees under the root by id, so nesting inside another child
      // does not matter. The view must still be a LinearLayout, or this assignment throws
      // ClassCastException.
      LinearLayout buildingNameView = ViewBindings.findChildViewById(rootView, id);
      if (buildingNameView == null) {
        break missingId;
      }

      id = R.id.buildingRoomsButton;
      MaterialButton buildingRoomsButton = ViewBindings.findChildViewById(rootView, id);
      if (buildingRoomsButton == null) {
        break missingId;
      }

      id = R.id.removeBuildingButton;
      MaterialButton removeBuildingButton = ViewBindings.findChildViewById(rootView, id);
      if (removeBuildingButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, after all five
      // lookups passed.
      return new ActivityBuildingDetailsBinding((RelativeLayout) rootView, buildingNameTitleTextView,
          buildingNameValueTextView, buildingNameView, buildingRoomsButton, removeBuildingButton);
    }
    // Example: with only removeBuildingButton missing, the first four checks pass and id ends as
    // R.id.removeBuildingButton. The message names that view in the form
    // package:id/removeBuildingButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_equipment_group layout, a FrameLayout root with five required
 * children, to typed final fields. Both inflate methods inflate the layout and pass the root to
 * bind. bind looks up each child by id and either returns a binding with all fields non-null or
 * throws, naming the first id it could not find.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

/**
 * A view binding for the `activity_equipment_group` layout.
 */
public final class ActivityEquipmentGroupBinding implements ViewBinding {
  /**
   * Cast to FrameLayout only in the final constructor call, after all five lookups have succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton infoFAB;

  /**
   * Typed as RecyclerView. A view of another class under this id fails with a ClassCastException
   * during bind.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newEquipmentFAB;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final FloatingActionButton searchFAB;

  private ActivityEquipmentGroupBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton infoFAB, @NonNull RecyclerView listView,
      @NonNull FloatingActionButton newEquipmentFAB, @NonNull TextView noDataMessage,
      @NonNull FloatingActionButton searchFAB) {
    this.rootView = rootView;
    this.infoFAB = infoFAB;
    this.listView = listView;
    this.newEquipmentFAB = newEquipmentFAB;
    this.noDataMessage = noDataMessage;
    this.searchFAB = searchFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root and not parent. Attaching
    // is done afterwards, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_equipment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids are checked in alphabetical order, so with both infoFAB and searchFAB missing, the
      // message names infoFAB.
      id = R.id.infoFAB;
      FloatingActionButton infoFAB = ViewBindings.findChildViewById(rootView, id);
      if (infoFAB == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newEquipmentFAB;
      FloatingActionButton newEquipmentFAB = ViewBindings.findChildViewById(rootView, id);
      if (newEquipmentFAB == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.searchFAB;
      FloatingActionButton searchFAB = ViewBindings.findChildViewById(rootView, id);
      if (searchFAB == null) {
        break missingId;
      }

      // A root that is not a FrameLayout reaches this cast only once every child exists, and then
      // fails with a ClassCastException.
      return new ActivityEquipmentGroupBinding((FrameLayout) rootView, infoFAB, listView,
          newEquipmentFAB, noDataMessage, searchFAB);
    }
    // For example, if listView is the first missing view, getResourceName yields
    // net.valmerix.rb:id/listView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

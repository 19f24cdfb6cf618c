/*
 * Binds the equipment recent-locations layout and keeps its FrameLayout root, its RecyclerView and
 * its FloatingActionButton in final fields. Callers inflate through either overload, both of which
 * reach bind, and then read the views from the fields. bind resolves each id once and rejects a
 * layout missing either child with a NullPointerException.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityEquipmentRecentLocationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  private ActivityEquipmentRecentLocationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull FloatingActionButton newFAB) {
    this.rootView = rootView;
    this.listView = listView;
    this.newFAB = newFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentRecentLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so nothing is attached and the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentRecentLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here but the attaching is done by hand below, which lets the root take
    // layout params from it. With attachToParent true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_equipment_recent_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentRecentLocationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newFAB;
      FloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even after both
      // lookups succeed.
      return new ActivityEquipmentRecentLocationsBinding((FrameLayout) rootView, listView, newFAB);
    }
    // Example: if the layout has listView but no newFAB, the break leaves id at R.id.newFAB, and
    // getResourceName turns it into a full package:id/newFAB name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

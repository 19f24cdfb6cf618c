/*
 * Holds typed references to the equipment inspections layout: its FrameLayout root, a RecyclerView
 * and a FloatingActionButton. Both inflate overloads end in bind, which finds each child by id
 * once and keeps it in a final field, so callers read views from the fields instead of searching
 * the tree again. If either child is missing from the layout, bind throws a NullPointerException
 * that names the missing id.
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

public final class ActivityEquipmentInspectionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  private ActivityEquipmentInspectionsBinding(@NonNull FrameLayout rootView,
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
  public static ActivityEquipmentInspectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInspectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; the addView call below does that. The parent still
    // supplies layout params, and passing true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_equipment_inspections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentInspectionsBinding bind(@NonNull View rootView) {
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

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityEquipmentInspectionsBinding((FrameLayout) rootView, listView, newFAB);
    }
    // getResourceName turns the int id into a readable package:id/name string, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

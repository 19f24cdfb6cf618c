/*
 * Wraps the vehicle-group layout in typed references: inflate builds
 * R.layout.activity_vehicles_group, then bind requires four children of the root FrameLayout: two
 * FloatingActionButtons, infoFAB and newFAB, the RecyclerView listView and the TextView
 * noDataMessage. It returns a binding holding them with the root, or throws naming the first one
 * absent.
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

public final class ActivityVehiclesGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * infoFAB and newFAB have the same type, so only their ids tell them apart in bind.
   */
  @NonNull
  public final FloatingActionButton infoFAB;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  private ActivityVehiclesGroupBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton infoFAB, @NonNull RecyclerView listView,
      @NonNull FloatingActionButton newFAB, @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.infoFAB = infoFAB;
    this.listView = listView;
    this.newFAB = newFAB;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehiclesGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehiclesGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root; when attachToParent is true,
    // addView attaches it, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_vehicles_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehiclesGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run infoFAB, listView, newFAB, noDataMessage; with listView and newFAB both missing,
    // the break leaves id as R.id.listView and only that name is reported.
    missingId: {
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

      id = R.id.newFAB;
      FloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityVehiclesGroupBinding((FrameLayout) rootView, infoFAB, listView, newFAB,
          noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the occupational-accident list layout: a RecyclerView, a FloatingActionButton and a
 * noDataMessage TextView inside a FrameLayout root. bind looks the three up in order and builds
 * the holder only when all exist; inflate just produces the root for it.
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

public final class ActivityExposureOccupationalaccidentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  /**
   * Bound alongside listView, but nothing here switches between them; choosing what to show is up
   * to the code using this binding.
   */
  @NonNull
  public final TextView noDataMessage;

  private ActivityExposureOccupationalaccidentListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull FloatingActionButton newFAB,
      @NonNull TextView noDataMessage) {
    this.rootView = rootView;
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
  public static ActivityExposureOccupationalaccidentListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With parent null the root gets no parent layout parameters and is not attached, so the
    // caller places it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureOccupationalaccidentListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_exposure_occupationalaccident_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureOccupationalaccidentListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run listView, newFAB, noDataMessage; the first null breaks out, so with newFAB and
    // noDataMessage both absent only newFAB is reported.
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

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must be a FrameLayout for
      // the cast.
      return new ActivityExposureOccupationalaccidentListBinding((FrameLayout) rootView, listView,
          newFAB, noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

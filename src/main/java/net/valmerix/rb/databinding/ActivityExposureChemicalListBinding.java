/*
 * Binds the chemical exposure list screen: a FrameLayout root holding a RecyclerView, a
 * FloatingActionButton and a TextView named noDataMessage. Both inflate overloads reach bind,
 * which resolves the three children once into final fields that callers then use directly. All
 * three are required, and the first one absent in lookup order stops binding with a
 * NullPointerException naming its id.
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

public final class ActivityExposureChemicalListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  /**
   * Looked up last and mandatory, so a layout that has the list and the button but no
   * noDataMessage still fails to bind.
   */
  @NonNull
  public final TextView noDataMessage;

  private ActivityExposureChemicalListBinding(@NonNull FrameLayout rootView,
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
  public static ActivityExposureChemicalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureChemicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_exposure_chemical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureChemicalListBinding bind(@NonNull View rootView) {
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

      // By this point listView and newFAB are known to exist, so a failure here always names
      // noDataMessage.
      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException even after
      // all three lookups have passed.
      return new ActivityExposureChemicalListBinding((FrameLayout) rootView, listView, newFAB,
          noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated list layout whose root is a FrameLayout and holds its three required children
 * as final fields. It looks up the same three child IDs as the smoke list binding, but from the
 * trauma list layout resource. Both inflate overloads hand the new root to bind, which throws at
 * the first child it cannot find.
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

public final class ActivityExposureTraumaListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  private ActivityExposureTraumaListBinding(@NonNull FrameLayout rootView,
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
  public static ActivityExposureTraumaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureTraumaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind needs;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_exposure_trauma_list, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureTraumaListBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order listView, newFAB, noDataMessage. If listView is missing, the
      // message names listView even when the other two are also absent.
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

      // The FrameLayout cast comes only after all three children are found, so a root of another
      // class with every child present throws ClassCastException here.
      return new ActivityExposureTraumaListBinding((FrameLayout) rootView, listView, newFAB,
          noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the FrameLayout root of the activity_work_shift_change_main layout,
 * its RecyclerView and two FloatingActionButtons. The inflate overloads create the tree and pass
 * it to bind, which fetches the three children by id and either returns a complete instance or
 * throws naming the first missing one.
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

public final class ActivityWorkShiftChangeMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final FloatingActionButton searchFAB;

  private ActivityWorkShiftChangeMainBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull FloatingActionButton newFAB,
      @NonNull FloatingActionButton searchFAB) {
    this.rootView = rootView;
    this.listView = listView;
    this.newFAB = newFAB;
    this.searchFAB = searchFAB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkShiftChangeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkShiftChangeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the root's layout parameters. Attaching
    // is left to addView so it happens once, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_work_shift_change_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkShiftChangeMainBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newFAB;
      // With listView present but newFAB absent, the break leaves id at R.id.newFAB; searchFAB is
      // never looked up, so a gap there stays hidden until newFAB is restored.
      FloatingActionButton newFAB = ViewBindings.findChildViewById(rootView, id);
      if (newFAB == null) {
        break missingId;
      }

      id = R.id.searchFAB;
      FloatingActionButton searchFAB = ViewBindings.findChildViewById(rootView, id);
      if (searchFAB == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; a root of another type throws ClassCastException
      // here.
      return new ActivityWorkShiftChangeMainBinding((FrameLayout) rootView, listView, newFAB,
          searchFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

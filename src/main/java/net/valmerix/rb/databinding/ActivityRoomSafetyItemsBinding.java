/*
 * Exposes the activity_room_safety_items layout's list, floating action button and no-data message
 * under a FrameLayout root. Both inflate overloads create the tree and pass it to bind, which
 * fetches the three children in order. bind only returns a holder when all three exist; otherwise
 * it throws, naming the first absent one.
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

public final class ActivityRoomSafetyItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  /**
   * Only bind reaches this constructor, after null checks on each view, so every public field is
   * set and non-null.
   */
  private ActivityRoomSafetyItemsBinding(@NonNull FrameLayout rootView,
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
  public static ActivityRoomSafetyItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, which yields a detached root with no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomSafetyItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while attachToParent may be true is deliberate. The inflater uses parent
    // only to build layout parameters, and addView below performs the single attach, so a null
    // parent is only allowed when not attaching.
    View root = inflater.inflate(R.layout.activity_room_safety_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomSafetyItemsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run listView, then newFAB, then noDataMessage. With newFAB and noDataMessage both
    // missing, the break happens while id is R.id.newFAB, so only newFAB is named.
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

      // The FrameLayout cast fails if the layout's root is of another type.
      return new ActivityRoomSafetyItemsBinding((FrameLayout) rootView, listView, newFAB,
          noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

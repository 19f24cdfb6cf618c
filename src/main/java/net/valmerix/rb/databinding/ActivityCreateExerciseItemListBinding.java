/*
 * Binds the exercise item list layout to typed fields so callers can reach its views without their
 * own lookups. Both inflate overloads build the view tree from the layout resource and pass it to
 * bind. bind finds the list, the floating action button and the no-data message, then wraps them
 * with the root. A caller may also call bind directly on a tree it inflated itself. In any binding
 * that is returned, every field is set once and is non-null.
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

public final class ActivityCreateExerciseItemListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityCreateExerciseItemListBinding(@NonNull FrameLayout rootView,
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
  public static ActivityCreateExerciseItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateExerciseItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent, when given, only supplies layout params
    // for the root, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_create_exercise_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateExerciseItemListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical id order. The order only decides which id is reported when
      // several views are absent.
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

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCreateExerciseItemListBinding((FrameLayout) rootView, listView, newFAB,
          noDataMessage);
    }
    // Reached only through a break. For example, if the list is found but the button is not, id
    // still holds R.id.newFAB and the message ends in "id/newFAB".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the activity_sarsearchers layout: a floating action
 * button, a RecyclerView list and a no-data TextView under a FrameLayout root. Callers either use
 * inflate, which builds the layout and hands it to bind, or call bind on a view tree inflated
 * elsewhere. bind looks up each required child once and throws if any is absent. All fields are
 * final, so a binding keeps the same views for its whole life.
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

public final class ActivitySarsearchersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton deleteAllFAB;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  private ActivitySarsearchersBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton deleteAllFAB, @NonNull RecyclerView listView,
      @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.deleteAllFAB = deleteAllFAB;
    this.listView = listView;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySarsearchersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySarsearchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. The view is added below only on request, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sarsearchers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySarsearchersBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.deleteAllFAB;
      FloatingActionButton deleteAllFAB = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllFAB == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type ends in a
      // ClassCastException here.
      return new ActivitySarsearchersBinding((FrameLayout) rootView, deleteAllFAB, listView,
          noDataMessage);
    }
    // id still holds the first lookup that failed. If deleteAllFAB is found but listView is not,
    // the message names listView even when noDataMessage is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

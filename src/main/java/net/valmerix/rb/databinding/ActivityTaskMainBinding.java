/*
 * Binds the activity_task_main layout, a FrameLayout root with a task list, a no-data TextView, a
 * title TextView and three floating action buttons: newTaskFAB, searchFAB and taskHistoryFAB.
 * inflate creates the view tree from the layout and passes the root to bind. bind finds all six
 * children, or throws naming the first one it could not find, and wraps them with the root in an
 * object whose fields cannot be reassigned. getRoot returns the same root that bind received.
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

public final class ActivityTaskMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * listView is a RecyclerView; noDataMessage sits beside it in the same layout, and both are
   * always present in any binding.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final FloatingActionButton newTaskFAB;

  @NonNull
  public final TextView noDataMessage;

  /**
   * The three floating action buttons share one type, FloatingActionButton, and are told apart
   * only by their field names and ids.
   */
  @NonNull
  public final FloatingActionButton searchFAB;

  @NonNull
  public final FloatingActionButton taskHistoryFAB;

  @NonNull
  public final TextView title;

  private ActivityTaskMainBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull FloatingActionButton newTaskFAB, @NonNull TextView noDataMessage,
      @NonNull FloatingActionButton searchFAB, @NonNull FloatingActionButton taskHistoryFAB,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.listView = listView;
    this.newTaskFAB = newTaskFAB;
    this.noDataMessage = noDataMessage;
    this.searchFAB = searchFAB;
    this.taskHistoryFAB = taskHistoryFAB;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout params and told not to attach. addView below does
    // that when attachToParent is true, and it needs a non-null parent then.
    View root = inflater.inflate(R.layout.activity_task_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskMainBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups follow the field order listView, newTaskFAB, noDataMessage, searchFAB,
    // taskHistoryFAB, title. With searchFAB and title both missing, id is R.id.searchFAB at the
    // break, so only searchFAB is reported.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newTaskFAB;
      FloatingActionButton newTaskFAB = ViewBindings.findChildViewById(rootView, id);
      if (newTaskFAB == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.searchFAB;
      FloatingActionButton searchFAB = ViewBindings.findChildViewById(rootView, id);
      if (searchFAB == null) {
        break missingId;
      }

      id = R.id.taskHistoryFAB;
      FloatingActionButton taskHistoryFAB = ViewBindings.findChildViewById(rootView, id);
      if (taskHistoryFAB == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root; a root of any other type throws ClassCastException
      // here, after all six children were found.
      return new ActivityTaskMainBinding((FrameLayout) rootView, listView, newTaskFAB,
          noDataMessage, searchFAB, taskHistoryFAB, title);
    }
    // getResourceName converts the failing id into its package:type/entry name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

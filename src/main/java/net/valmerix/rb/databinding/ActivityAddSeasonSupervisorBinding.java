/*
 * Gives typed access to the single RecyclerView in the activity_add_season_supervisor layout,
 * whose root is a FrameLayout. inflate parses the layout and passes its root to bind. bind
 * confirms the list is present before building the object, so listView is never null in an
 * instance.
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

import net.valmerix.rb.R;

public final class ActivityAddSeasonSupervisorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityAddSeasonSupervisorBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSeasonSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSeasonSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, and attaching is left to attachToParent. A true flag
    // with a null parent ends in a NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_add_season_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSeasonSupervisorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here, after the list
      // was already found.
      return new ActivityAddSeasonSupervisorBinding((FrameLayout) rootView, listView);
    }
    // With a single checked view, reaching this line always means listView was missing, so the
    // message names listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_research_organizations layout in a typed holder that exposes its
 * RecyclerView. Both inflate overloads end in bind, which looks up the list beneath the root and
 * throws if it is absent. Callers therefore get either a complete holder or an exception, never a
 * partly filled one.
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

public final class ActivityResearchOrganizationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  private ActivityResearchOrganizationsBinding(@NonNull FrameLayout rootView,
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
  public static ActivityResearchOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root's layout_* attributes against a
    // container, so this overload suits roots whose size is set later by whoever adds them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResearchOrganizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false here and added by hand below, so the parent can still supply
    // layout parameters. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_research_organizations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResearchOrganizationsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the constructor and goes to the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityResearchOrganizationsBinding((FrameLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

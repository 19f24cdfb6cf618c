/*
 * Binds the equipment change site layout, which holds a search field, a RecyclerView and a no-data
 * message. inflate builds the view tree from the layout resource and hands it to bind. bind finds
 * all three views and returns them with the root, and it refuses to build a binding if any of them
 * is missing.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityEquipmentChangeSiteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView noDataMessage;

  /**
   * This is the framework android.widget.SearchView, not the AndroidX one, so the layout must use
   * the matching class.
   */
  @NonNull
  public final SearchView searchView;

  private ActivityEquipmentChangeSiteBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull TextView noDataMessage,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.listView = listView;
    this.noDataMessage = noDataMessage;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentChangeSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentChangeSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only determines layout params. The explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.activity_equipment_change_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentChangeSiteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Checked in alphabetical order: listView, noDataMessage, then searchView.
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

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityEquipmentChangeSiteBinding((FrameLayout) rootView, listView, noDataMessage,
          searchView);
    }
    // For example, with the list and message present but no search view, id ends as
    // R.id.searchView and the message ends in "id/searchView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

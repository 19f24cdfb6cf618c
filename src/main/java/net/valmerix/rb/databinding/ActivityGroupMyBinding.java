/*
 * Binds the activity_group_my layout: a FrameLayout root with two FloatingActionButtons (infoFAB,
 * newFAB), a RecyclerView (listView) and two TextViews (myGroupsTitle, noDataMessage). inflate
 * creates the tree, attaches it only on request and passes it to bind. bind resolves the five
 * children in a fixed order and returns a binding only when all of them are present, so callers
 * never need null checks on the public fields.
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

public final class ActivityGroupMyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton infoFAB;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView myGroupsTitle;

  @NonNull
  public final FloatingActionButton newFAB;

  @NonNull
  public final TextView noDataMessage;

  /**
   * Private, so instances come only from bind, which ensures that every argument is non-null.
   */
  private ActivityGroupMyBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton infoFAB, @NonNull RecyclerView listView,
      @NonNull TextView myGroupsTitle, @NonNull FloatingActionButton newFAB,
      @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.infoFAB = infoFAB;
    this.listView = listView;
    this.myGroupsTitle = myGroupsTitle;
    this.newFAB = newFAB;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so this line then creates a
    // detached root. With a parent and attachToParent true, the root is added once by addView
    // below.
    View root = inflater.inflate(R.layout.activity_group_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupMyBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the order infoFAB, listView, myGroupsTitle, newFAB, noDataMessage. If
      // infoFAB and listView are found but myGroupsTitle is absent, id holds R.id.myGroupsTitle
      // when the block breaks, and the last two are never searched.
      id = R.id.infoFAB;
      FloatingActionButton infoFAB = ViewBindings.findChildViewById(rootView, id);
      if (infoFAB == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.myGroupsTitle;
      TextView myGroupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsTitle == null) {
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

      return new ActivityGroupMyBinding((FrameLayout) rootView, infoFAB, listView, myGroupsTitle,
          newFAB, noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

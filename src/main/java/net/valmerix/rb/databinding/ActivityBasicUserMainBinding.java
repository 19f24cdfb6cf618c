/*
 * Holds typed references to six views of the activity_basic_user_main layout, rooted in a
 * ConstraintLayout. The inflate overloads parse the layout and forward its root to bind. bind
 * looks up freeTrialTextView, listView, newBuildingButton, noDataMessage, settingsButton and
 * topButtonsView in that order and constructs the binding only if all six exist. A missing view
 * ends binding with a NullPointerException naming it, so no partly bound instance is ever
 * returned.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityBasicUserMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freeTrialTextView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final MaterialButton newBuildingButton;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final LinearLayout topButtonsView;

  /**
   * Private, so bind is the only path to an instance, and every field it receives has passed a
   * null check.
   */
  private ActivityBasicUserMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freeTrialTextView, @NonNull RecyclerView listView,
      @NonNull MaterialButton newBuildingButton, @NonNull TextView noDataMessage,
      @NonNull MaterialButton settingsButton, @NonNull LinearLayout topButtonsView) {
    this.rootView = rootView;
    this.freeTrialTextView = freeTrialTextView;
    this.listView = listView;
    this.newBuildingButton = newBuildingButton;
    this.noDataMessage = noDataMessage;
    this.settingsButton = settingsButton;
    this.topButtonsView = topButtonsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicUserMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload: the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicUserMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the same code serve
    // both attach choices. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_basic_user_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicUserMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.freeTrialTextView;
      TextView freeTrialTextView = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTextView == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newBuildingButton;
      MaterialButton newBuildingButton = ViewBindings.findChildViewById(rootView, id);
      if (newBuildingButton == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.topButtonsView;
      // The lookup result is assigned to the type declared here, so if the view under this id is
      // of another type, this assignment throws ClassCastException instead of the view being
      // reported as missing.
      LinearLayout topButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (topButtonsView == null) {
        break missingId;
      }

      return new ActivityBasicUserMainBinding((ConstraintLayout) rootView, freeTrialTextView,
          listView, newBuildingButton, noDataMessage, settingsButton, topButtonsView);
    }
    // Example: a layout lacking both noDataMessage and settingsButton stops at the fourth check.
    // id holds R.id.noDataMessage, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

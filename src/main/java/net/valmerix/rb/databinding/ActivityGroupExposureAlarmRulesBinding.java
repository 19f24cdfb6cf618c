/*
 * Binds the activity_group_exposure_alarm_rules layout: a RecyclerView, a FloatingActionButton and
 * a TextView under a FrameLayout root. inflate creates the tree and passes it to bind, which
 * checks listView, newExposureAlarmRule and noDataMessage in that order and throws on the first
 * one absent. A returned binding therefore holds all three views; it sets no visibility or content
 * on any of them.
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

public final class ActivityGroupExposureAlarmRulesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  /**
   * Typed as the Material FloatingActionButton, so a view of any other class under this id fails
   * the assignment in bind with ClassCastException.
   */
  @NonNull
  public final FloatingActionButton newExposureAlarmRule;

  @NonNull
  public final TextView noDataMessage;

  private ActivityGroupExposureAlarmRulesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView listView, @NonNull FloatingActionButton newExposureAlarmRule,
      @NonNull TextView noDataMessage) {
    this.rootView = rootView;
    this.listView = listView;
    this.newExposureAlarmRule = newExposureAlarmRule;
    this.noDataMessage = noDataMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupExposureAlarmRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupExposureAlarmRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the add is done here when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_exposure_alarm_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupExposureAlarmRulesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.newExposureAlarmRule;
      FloatingActionButton newExposureAlarmRule = ViewBindings.findChildViewById(rootView, id);
      if (newExposureAlarmRule == null) {
        break missingId;
      }

      id = R.id.noDataMessage;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root is cast only now, so a
      // non-FrameLayout root fails after the child checks.
      return new ActivityGroupExposureAlarmRulesBinding((FrameLayout) rootView, listView,
          newExposureAlarmRule, noDataMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

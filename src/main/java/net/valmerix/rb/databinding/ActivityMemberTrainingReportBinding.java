/*
 * Gives typed access to the activity_member_training_report layout: a single TextView found by id
 * and kept with the RelativeLayout root. Both inflate overloads end in bind, so the one lookup and
 * its failure path run however the binding is created.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityMemberTrainingReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView memberTrainingReportTextView;

  private ActivityMemberTrainingReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView memberTrainingReportTextView) {
    this.rootView = rootView;
    this.memberTrainingReportTextView = memberTrainingReportTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberTrainingReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberTrainingReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below, so root
    // stays the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_member_training_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberTrainingReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the TextView is absent, the break skips the return and id still holds its id for the
    // error message.
    missingId: {
      id = R.id.memberTrainingReportTextView;
      TextView memberTrainingReportTextView = ViewBindings.findChildViewById(rootView, id);
      if (memberTrainingReportTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, for instance when bind is
      // given a view from another layout.
      return new ActivityMemberTrainingReportBinding((RelativeLayout) rootView,
          memberTrainingReportTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_basic_user_payment layout, a RelativeLayout holding a subscription button, a
 * status text, a progress bar and textView14. Either inflate overload parses the layout and passes
 * its root to bind. bind finds the four views in declaration order and creates the binding only
 * once all are present. The fields are final and public, so callers read them directly, and
 * getRoot returns the RelativeLayout they were found under.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityBasicUserPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button basicSubscriptionOneYearButton;

  @NonNull
  public final TextView basicSubscriptionStatus;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView14;

  private ActivityBasicUserPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button basicSubscriptionOneYearButton, @NonNull TextView basicSubscriptionStatus,
      @NonNull ProgressBar progressBar, @NonNull TextView textView14) {
    this.rootView = rootView;
    this.basicSubscriptionOneYearButton = basicSubscriptionOneYearButton;
    this.basicSubscriptionStatus = basicSubscriptionStatus;
    this.progressBar = progressBar;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicUserPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicUserPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the explicit addView below attaches only when asked. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_basic_user_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicUserPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.basicSubscriptionOneYearButton;
      // The lookup result is assigned to a Button. If the view with this id is of another type,
      // this assignment throws ClassCastException instead of reporting the view as missing.
      Button basicSubscriptionOneYearButton = ViewBindings.findChildViewById(rootView, id);
      if (basicSubscriptionOneYearButton == null) {
        break missingId;
      }

      id = R.id.basicSubscriptionStatus;
      TextView basicSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (basicSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The root cast runs last, so a wrongly typed root surfaces only after all four children
      // were found.
      return new ActivityBasicUserPaymentBinding((RelativeLayout) rootView,
          basicSubscriptionOneYearButton, basicSubscriptionStatus, progressBar, textView14);
    }
    // Example: with progressBar absent, checks one and two pass and id is set to R.id.progressBar
    // at the third. The exception then names progressBar, and textView14 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

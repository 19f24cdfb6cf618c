/*
 * Gives typed access to the activity_payment layout: seven child views held with a RelativeLayout
 * root, namely two LinearLayouts, two Buttons, two status TextViews and a ProgressBar. inflate
 * builds the tree and passes it to bind, which looks each view up by id in a fixed order and
 * builds the binding only if all are found. Any view missing from the layout makes bind throw, so
 * a caller never gets a binding with a null field.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout basicSubscriptionLayout;

  @NonNull
  public final Button basicSubscriptionOneYearButton;

  @NonNull
  public final TextView basicSubscriptionStatus;

  @NonNull
  public final ProgressBar paymentProgressBar;

  @NonNull
  public final Button premiumPlusOneYearButton;

  @NonNull
  public final LinearLayout premiumSubscriptionLayout;

  @NonNull
  public final TextView premiumSubscriptionStatus;

  /**
   * Private, so only bind creates instances. The two Button and the two LinearLayout parameters
   * are matched by position alone, so their order must agree with the call in bind.
   */
  private ActivityPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout basicSubscriptionLayout, @NonNull Button basicSubscriptionOneYearButton,
      @NonNull TextView basicSubscriptionStatus, @NonNull ProgressBar paymentProgressBar,
      @NonNull Button premiumPlusOneYearButton, @NonNull LinearLayout premiumSubscriptionLayout,
      @NonNull TextView premiumSubscriptionStatus) {
    this.rootView = rootView;
    this.basicSubscriptionLayout = basicSubscriptionLayout;
    this.basicSubscriptionOneYearButton = basicSubscriptionOneYearButton;
    this.basicSubscriptionStatus = basicSubscriptionStatus;
    this.paymentProgressBar = paymentProgressBar;
    this.premiumPlusOneYearButton = premiumPlusOneYearButton;
    this.premiumSubscriptionLayout = premiumSubscriptionLayout;
    this.premiumSubscriptionStatus = premiumSubscriptionStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. If attachToParent is set,
    // the root is added to parent just after, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first absent view. For example, if the three basicSubscription views are
    // found but paymentProgressBar is not, id holds R.id.paymentProgressBar and the three later
    // views are never searched.
    missingId: {
      id = R.id.basicSubscriptionLayout;
      LinearLayout basicSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.basicSubscriptionOneYearButton;
      Button basicSubscriptionOneYearButton = ViewBindings.findChildViewById(rootView, id);
      if (basicSubscriptionOneYearButton == null) {
        break missingId;
      }

      id = R.id.basicSubscriptionStatus;
      TextView basicSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (basicSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.paymentProgressBar;
      ProgressBar paymentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (paymentProgressBar == null) {
        break missingId;
      }

      id = R.id.premiumPlusOneYearButton;
      Button premiumPlusOneYearButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumPlusOneYearButton == null) {
        break missingId;
      }

      id = R.id.premiumSubscriptionLayout;
      LinearLayout premiumSubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.premiumSubscriptionStatus;
      TextView premiumSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (premiumSubscriptionStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityPaymentBinding((RelativeLayout) rootView, basicSubscriptionLayout,
          basicSubscriptionOneYearButton, basicSubscriptionStatus, paymentProgressBar,
          premiumPlusOneYearButton, premiumSubscriptionLayout, premiumSubscriptionStatus);
    }
    // getResourceName resolves the last assigned id into a name, so the exception reports the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_basic_user_settings layout: four buttons plus the CoordinatorLayout root,
 * which appears both as getRoot's result and as mainContent. The inflate overloads parse the
 * layout and pass the root to bind. bind checks deleteAccountButton, languageButton, paymentButton
 * and signOutButton in turn and builds the binding only when every one is present. A missing
 * button stops binding with a NullPointerException naming its id.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityBasicUserSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton deleteAccountButton;

  @NonNull
  public final MaterialButton languageButton;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialButton paymentButton;

  @NonNull
  public final MaterialButton signOutButton;

  private ActivityBasicUserSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton deleteAccountButton, @NonNull MaterialButton languageButton,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialButton paymentButton,
      @NonNull MaterialButton signOutButton) {
    this.rootView = rootView;
    this.deleteAccountButton = deleteAccountButton;
    this.languageButton = languageButton;
    this.mainContent = mainContent;
    this.paymentButton = paymentButton;
    this.signOutButton = signOutButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching happens just below and only under
    // attachToParent, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_basic_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicUserSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.languageButton;
      MaterialButton languageButton = ViewBindings.findChildViewById(rootView, id);
      if (languageButton == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById searches only below the root. This
      // step cannot fail on a missing view, only with ClassCastException on a root of another
      // type.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.paymentButton;
      MaterialButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.signOutButton;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      return new ActivityBasicUserSettingsBinding((CoordinatorLayout) rootView, deleteAccountButton,
          languageButton, mainContent, paymentButton, signOutButton);
    }
    // Example: if languageButton is missing, the first check passes, id becomes
    // R.id.languageButton and the break lands here. paymentButton and signOutButton are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

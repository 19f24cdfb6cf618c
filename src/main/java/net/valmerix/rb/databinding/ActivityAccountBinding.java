/*
 * Binds the account screen's layout, exposing four buttons and the root coordinator layout as
 * typed, non-null fields. Callers either inflate the activity_account layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which checks
 * the views in a fixed order and throws on the first one missing. The root is reachable twice,
 * through getRoot and through mainContent, and both refer to the same object.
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

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton changeEmailButton;

  @NonNull
  public final MaterialButton deleteAccountButton;

  /**
   * Same object as rootView; bind takes it from the root itself rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final MaterialButton paymentButton;

  @NonNull
  public final MaterialButton signOutButton;

  private ActivityAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton changeEmailButton, @NonNull MaterialButton deleteAccountButton,
      @NonNull CoordinatorLayout mainContent, @NonNull MaterialButton paymentButton,
      @NonNull MaterialButton signOutButton) {
    this.rootView = rootView;
    this.changeEmailButton = changeEmailButton;
    this.deleteAccountButton = deleteAccountButton;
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
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the flag below decides attachment. parent may be null only when
    // attachToParent is false; otherwise addView throws.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.changeEmailButton;
      MaterialButton changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so a view that is the root
      // itself cannot be found that way and is taken by casting instead. No missing-view check is
      // needed because the root exists. id is not changed here, but later assignments overwrite it
      // before any break.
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

      return new ActivityAccountBinding((CoordinatorLayout) rootView, changeEmailButton,
          deleteAccountButton, mainContent, paymentButton, signOutButton);
    }
    // Only the first missing view in check order is named: with both paymentButton and
    // signOutButton absent, the message names paymentButton and signOutButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_reset_password layout to a holder with its email field and reset button,
 * rooted in a RelativeLayout. The inflate overloads build the view tree and pass it to bind, and
 * bind can also take a tree inflated elsewhere. Lookups run in declaration order, and the first
 * absent view stops the build with a NullPointerException naming that view.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button resetPasswordButton;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null. That
   * keeps every public field non-null for the holder's lifetime.
   */
  private ActivityResetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull EditText email,
      @NonNull Button resetPasswordButton) {
    this.rootView = rootView;
    this.email = email;
    this.resetPasswordButton = resetPasswordButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent provide layout parameters. Attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup fails the break leaves the failing id
    // in place. For example, if email is found but resetPasswordButton is absent, the message
    // carries the full resource name of resetPasswordButton.
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.resetPasswordButton;
      Button resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      // This casts the root to RelativeLayout, which the layout's root element must match.
      return new ActivityResetPasswordBinding((RelativeLayout) rootView, email, resetPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

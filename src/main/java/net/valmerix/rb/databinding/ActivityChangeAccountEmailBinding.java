/*
 * Holds typed references to the views of the activity_change_account_email layout: a
 * RelativeLayout root with a Button, an EditText and a ProgressBar. Callers get an instance either
 * from inflate, which builds the layout and hands its root to bind, or from bind on a view already
 * inflated elsewhere. Because bind throws before the constructor runs if any child is absent,
 * every public field is non-null once an instance exists.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityChangeAccountEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button changeEmailButton;

  @NonNull
  public final EditText newEmail;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityChangeAccountEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button changeEmailButton, @NonNull EditText newEmail,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.changeEmailButton = changeEmailButton;
    this.newEmail = newEmail;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAccountEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAccountEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can use it for layout parameters, but attachment is
    // done by hand, because an inflater told to attach returns the parent rather than this layout;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_account_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAccountEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this labeled block leaves it naming the
    // first view that was not found, and no later lookups run.
    missingId: {
      id = R.id.changeEmailButton;
      Button changeEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (changeEmailButton == null) {
        break missingId;
      }

      id = R.id.newEmail;
      EditText newEmail = ViewBindings.findChildViewById(rootView, id);
      if (newEmail == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new ActivityChangeAccountEmailBinding((RelativeLayout) rootView, changeEmailButton,
          newEmail, progressBar);
    }
    // Converts the numeric id into its package:type/entry resource name, so a missing newEmail is
    // reported with a name ending in id/newEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

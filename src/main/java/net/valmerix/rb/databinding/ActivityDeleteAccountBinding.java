/*
 * Binds the account deletion layout to typed fields. inflate builds the view tree from the layout
 * resource and passes it to bind. bind finds the email and password fields, a credentials check
 * button, a confirmation checkbox, a delete button, a results text view and a scroll view, then
 * wraps them with the root. All seven must be present before any binding is returned, so a missing
 * view fails fast instead of leaving a null field for later code.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button checkCredentialsButton;

  @NonNull
  public final CheckBox confirmCheckBox;

  @NonNull
  public final MaterialButton deleteAccountButton;

  @NonNull
  public final TextView deleteAccountResults;

  @NonNull
  public final EditText mEmailField;

  @NonNull
  public final EditText mPasswordField;

  @NonNull
  public final ScrollView scrollView4;

  /**
   * Private, so bind is the only path to an instance, and every field it passes has been found.
   */
  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button checkCredentialsButton, @NonNull CheckBox confirmCheckBox,
      @NonNull MaterialButton deleteAccountButton, @NonNull TextView deleteAccountResults,
      @NonNull EditText mEmailField, @NonNull EditText mPasswordField,
      @NonNull ScrollView scrollView4) {
    this.rootView = rootView;
    this.checkCredentialsButton = checkCredentialsButton;
    this.confirmCheckBox = confirmCheckBox;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountResults = deleteAccountResults;
    this.mEmailField = mEmailField;
    this.mPasswordField = mPasswordField;
    this.scrollView4 = scrollView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, while the parent, if given, still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Views are looked up in alphabetical id order, and the first missing one ends the search.
      id = R.id.checkCredentialsButton;
      Button checkCredentialsButton = ViewBindings.findChildViewById(rootView, id);
      if (checkCredentialsButton == null) {
        break missingId;
      }

      id = R.id.confirmCheckBox;
      CheckBox confirmCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmCheckBox == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountResults;
      TextView deleteAccountResults = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountResults == null) {
        break missingId;
      }

      id = R.id.mEmailField;
      // mEmailField and mPasswordField are looked up under ids with these exact names.
      EditText mEmailField = ViewBindings.findChildViewById(rootView, id);
      if (mEmailField == null) {
        break missingId;
      }

      id = R.id.mPasswordField;
      EditText mPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (mPasswordField == null) {
        break missingId;
      }

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, or ClassCastException is
      // thrown.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, checkCredentialsButton,
          confirmCheckBox, deleteAccountButton, deleteAccountResults, mEmailField, mPasswordField,
          scrollView4);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if the first
    // four views exist but mEmailField does not, the message ends in "id/mEmailField".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

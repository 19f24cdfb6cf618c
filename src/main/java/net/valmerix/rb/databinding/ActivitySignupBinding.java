/*
 * Gives typed access to the thirteen child views of the activity_signup layout, whose root must be
 * a RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks each child up by ID in alphabetical field order, stops at the first one absent and throws
 * a NullPointerException naming it. Otherwise it hands every view to the private constructor.
 * Fields are final, so a binding keeps the views found at bind time.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final RadioButton basicUserRadioButton;

  /**
   * Found under the layout ID field_email; the field name is the camel-case form of that ID.
   */
  @NonNull
  public final EditText fieldEmail;

  @NonNull
  public final Button privacyButton;

  @NonNull
  public final RadioButton professionalUserRadioButton;

  @NonNull
  public final LinearLayout profileSelectionLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout signUpLayout;

  @NonNull
  public final Button signupButton;

  @NonNull
  public final LinearLayout termsAndConditionsLayout;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * Called only from bind, after all thirteen lookups and the root cast have succeeded.
   */
  private ActivitySignupBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull RadioButton basicUserRadioButton,
      @NonNull EditText fieldEmail, @NonNull Button privacyButton,
      @NonNull RadioButton professionalUserRadioButton, @NonNull LinearLayout profileSelectionLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout signUpLayout,
      @NonNull Button signupButton, @NonNull LinearLayout termsAndConditionsLayout,
      @NonNull Button termsButton, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.basicUserRadioButton = basicUserRadioButton;
    this.fieldEmail = fieldEmail;
    this.privacyButton = privacyButton;
    this.professionalUserRadioButton = professionalUserRadioButton;
    this.profileSelectionLayout = profileSelectionLayout;
    this.progressBar = progressBar;
    this.signUpLayout = signUpLayout;
    this.signupButton = signupButton;
    this.termsAndConditionsLayout = termsAndConditionsLayout;
    this.termsButton = termsButton;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent: the root gets no parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added by hand afterwards so bind
    // always receives the inflated root itself. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Updated before each lookup; when a lookup fails, the break leaves it holding the failing ID
    // for the message below.
    int id;
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.basicUserRadioButton;
      RadioButton basicUserRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (basicUserRadioButton == null) {
        break missingId;
      }

      // Because this ID is snake-case, a missing view here is reported as id/field_email, not
      // under the field name.
      id = R.id.field_email;
      EditText fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      Button privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.professionalUserRadioButton;
      RadioButton professionalUserRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (professionalUserRadioButton == null) {
        break missingId;
      }

      id = R.id.profileSelectionLayout;
      LinearLayout profileSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectionLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signUpLayout;
      LinearLayout signUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (signUpLayout == null) {
        break missingId;
      }

      id = R.id.signupButton;
      Button signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsLayout;
      LinearLayout termsAndConditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsLayout == null) {
        break missingId;
      }

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after every lookup, so a missing child is reported before a
      // wrong root type, which would throw ClassCastException here.
      return new ActivitySignupBinding((RelativeLayout) rootView, agreeCheckBox,
          basicUserRadioButton, fieldEmail, privacyButton, professionalUserRadioButton,
          profileSelectionLayout, progressBar, signUpLayout, signupButton, termsAndConditionsLayout,
          termsButton, textView5, textView6);
    }
    // getResourceName maps the ID back to its package:type/entry name, e.g. one ending in
    // id/textView6 when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

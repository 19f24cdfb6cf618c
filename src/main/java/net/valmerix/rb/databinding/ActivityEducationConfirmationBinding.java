/*
 * Binds the education confirmation layout to typed fields. inflate builds the view tree from the
 * layout resource and passes it to bind. bind finds a confirmation switch, an institute selection
 * button and four text views, including two step labels, then wraps them with the root. Every one
 * of the six views is required, so a binding is only returned when the layout contains all of them
 * with the expected types.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivityEducationConfirmationBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot needs no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial confirmSwitch;

  @NonNull
  public final TextView instituteConfirmation;

  @NonNull
  public final TextView instituteTextView;

  @NonNull
  public final Button selectInstituteButton;

  @NonNull
  public final TextView stepOne;

  @NonNull
  public final TextView stepTwo;

  /**
   * Private. bind builds instances only after all six lookups succeed.
   */
  private ActivityEducationConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial confirmSwitch, @NonNull TextView instituteConfirmation,
      @NonNull TextView instituteTextView, @NonNull Button selectInstituteButton,
      @NonNull TextView stepOne, @NonNull TextView stepTwo) {
    this.rootView = rootView;
    this.confirmSwitch = confirmSwitch;
    this.instituteConfirmation = instituteConfirmation;
    this.instituteTextView = instituteTextView;
    this.selectInstituteButton = selectInstituteButton;
    this.stepOne = stepOne;
    this.stepTwo = stepTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEducationConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEducationConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only supplies layout params, and attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.activity_education_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEducationConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow alphabetical id order and stop at the first miss.
      id = R.id.confirmSwitch;
      // The view with this id must be a SwitchMaterial. A plain switch in the layout would not
      // match this field's type.
      SwitchMaterial confirmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (confirmSwitch == null) {
        break missingId;
      }

      id = R.id.instituteConfirmation;
      TextView instituteConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (instituteConfirmation == null) {
        break missingId;
      }

      id = R.id.instituteTextView;
      TextView instituteTextView = ViewBindings.findChildViewById(rootView, id);
      if (instituteTextView == null) {
        break missingId;
      }

      id = R.id.selectInstituteButton;
      Button selectInstituteButton = ViewBindings.findChildViewById(rootView, id);
      if (selectInstituteButton == null) {
        break missingId;
      }

      id = R.id.stepOne;
      TextView stepOne = ViewBindings.findChildViewById(rootView, id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.stepTwo;
      TextView stepTwo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityEducationConfirmationBinding((RelativeLayout) rootView, confirmSwitch,
          instituteConfirmation, instituteTextView, selectInstituteButton, stepOne, stepTwo);
    }
    // id holds the lookup that broke out. For example, if stepOne exists but stepTwo does not, the
    // first five pass and the message ends in "id/stepTwo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

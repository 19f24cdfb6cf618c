/*
 * Wraps an inflated layout whose root is a CoordinatorLayout and holds its buttons, switches, text
 * views, edit field and action button as final public fields. Both inflate overloads inflate the
 * layout and hand the root to bind. bind finds each required child by ID in field order and
 * throws, naming the ID, at the first one it cannot find. The root is held twice, as rootView for
 * getRoot and as mainContent, and both refer to the same object. Nothing here reads or changes the
 * views' state; callers set values and listeners through the fields after binding.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

/**
 * Implements ViewBinding so the root can be reached through getRoot. With a private constructor,
 * bind is the only way to obtain an instance.
 */
public final class ActivityExposureTraumaCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView deceasedCountText;

  @NonNull
  public final Button deceasedMinusButton;

  @NonNull
  public final Button deceasedPlusButton;

  @NonNull
  public final TextView deceasedTitle;

  @NonNull
  public final MaterialButton exposureDateButton;

  @NonNull
  public final SwitchMaterial harassmentPhysicalSwitch;

  @NonNull
  public final SwitchMaterial harassmentPsychologicalSwitch;

  @NonNull
  public final SwitchMaterial harassmentSexualSwitch;

  @NonNull
  public final TextView injuredCountText;

  @NonNull
  public final Button injuredMinusButton;

  @NonNull
  public final Button injuredPlusButton;

  @NonNull
  public final TextView injuredTitle;

  /**
   * Refers to the same CoordinatorLayout as rootView, because bind takes it by casting the root
   * rather than by a child lookup.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText noteValue;

  @NonNull
  public final TextView numberOfPatiensTitle;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Assigns the views without checks, since bind has already confirmed every child lookup returned
   * a view.
   */
  private ActivityExposureTraumaCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView deceasedCountText, @NonNull Button deceasedMinusButton,
      @NonNull Button deceasedPlusButton, @NonNull TextView deceasedTitle,
      @NonNull MaterialButton exposureDateButton,
      @NonNull SwitchMaterial harassmentPhysicalSwitch,
      @NonNull SwitchMaterial harassmentPsychologicalSwitch,
      @NonNull SwitchMaterial harassmentSexualSwitch, @NonNull TextView injuredCountText,
      @NonNull Button injuredMinusButton, @NonNull Button injuredPlusButton,
      @NonNull TextView injuredTitle, @NonNull CoordinatorLayout mainContent,
      @NonNull EditText noteValue, @NonNull TextView numberOfPatiensTitle,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.deceasedCountText = deceasedCountText;
    this.deceasedMinusButton = deceasedMinusButton;
    this.deceasedPlusButton = deceasedPlusButton;
    this.deceasedTitle = deceasedTitle;
    this.exposureDateButton = exposureDateButton;
    this.harassmentPhysicalSwitch = harassmentPhysicalSwitch;
    this.harassmentPsychologicalSwitch = harassmentPsychologicalSwitch;
    this.harassmentSexualSwitch = harassmentSexualSwitch;
    this.injuredCountText = injuredCountText;
    this.injuredMinusButton = injuredMinusButton;
    this.injuredPlusButton = injuredPlusButton;
    this.injuredTitle = injuredTitle;
    this.mainContent = mainContent;
    this.noteValue = noteValue;
    this.numberOfPatiensTitle = numberOfPatiensTitle;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureTraumaCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureTraumaCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that LayoutInflater returns the new root, which bind needs.
    // parent is still used to build layout params when it is given.
    View root = inflater.inflate(R.layout.activity_exposure_trauma_create, parent, false);
    // With true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * It makes 16 child lookups plus one cast of the root for mainContent. The cast comes mid-way,
   * after injuredTitle and before noteValue, so a root of the wrong class with those first twelve
   * children present throws ClassCastException before the remaining lookups run.
   */
  @NonNull
  public static ActivityExposureTraumaCreateBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its ID kept for the error message.
    int id;
    missingId: {
      // Each lookup sets id first, so a break carries the failing ID. For example, if only
      // scrollView is missing, the fifteen checks before it pass and the message names scrollView.
      id = R.id.deceasedCountText;
      TextView deceasedCountText = ViewBindings.findChildViewById(rootView, id);
      if (deceasedCountText == null) {
        break missingId;
      }

      id = R.id.deceasedMinusButton;
      Button deceasedMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (deceasedMinusButton == null) {
        break missingId;
      }

      id = R.id.deceasedPlusButton;
      Button deceasedPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (deceasedPlusButton == null) {
        break missingId;
      }

      id = R.id.deceasedTitle;
      TextView deceasedTitle = ViewBindings.findChildViewById(rootView, id);
      if (deceasedTitle == null) {
        break missingId;
      }

      id = R.id.exposureDateButton;
      // The result is cast to MaterialButton at this assignment, so a view under this ID of
      // another class throws ClassCastException here instead of reaching the missing-view error.
      MaterialButton exposureDateButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureDateButton == null) {
        break missingId;
      }

      id = R.id.harassmentPhysicalSwitch;
      // Each of the three switches is found and checked on its own, so any one of them missing
      // fails the whole bind.
      SwitchMaterial harassmentPhysicalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (harassmentPhysicalSwitch == null) {
        break missingId;
      }

      id = R.id.harassmentPsychologicalSwitch;
      SwitchMaterial harassmentPsychologicalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (harassmentPsychologicalSwitch == null) {
        break missingId;
      }

      id = R.id.harassmentSexualSwitch;
      SwitchMaterial harassmentSexualSwitch = ViewBindings.findChildViewById(rootView, id);
      if (harassmentSexualSwitch == null) {
        break missingId;
      }

      id = R.id.injuredCountText;
      TextView injuredCountText = ViewBindings.findChildViewById(rootView, id);
      if (injuredCountText == null) {
        break missingId;
      }

      id = R.id.injuredMinusButton;
      Button injuredMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (injuredMinusButton == null) {
        break missingId;
      }

      id = R.id.injuredPlusButton;
      Button injuredPlusButton = ViewBindings.findChildViewById(rootView, id);
      if (injuredPlusButton == null) {
        break missingId;
      }

      id = R.id.injuredTitle;
      TextView injuredTitle = ViewBindings.findChildViewById(rootView, id);
      if (injuredTitle == null) {
        break missingId;
      }

      // mainContent is the root itself. findChildViewById searches only below the root, so this
      // view is taken by cast, needs no null check, and leaves id unchanged.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.noteValue;
      EditText noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
        break missingId;
      }

      id = R.id.numberOfPatiensTitle;
      TextView numberOfPatiensTitle = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPatiensTitle == null) {
        break missingId;
      }

      id = R.id.saveFAB;
      FloatingActionButton saveFAB = ViewBindings.findChildViewById(rootView, id);
      if (saveFAB == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the cast for mainContent has
      // already succeeded.
      return new ActivityExposureTraumaCreateBinding((CoordinatorLayout) rootView, deceasedCountText,
          deceasedMinusButton, deceasedPlusButton, deceasedTitle, exposureDateButton,
          harassmentPhysicalSwitch, harassmentPsychologicalSwitch, harassmentSexualSwitch,
          injuredCountText, injuredMinusButton, injuredPlusButton, injuredTitle, mainContent,
          noteValue, numberOfPatiensTitle, saveFAB, scrollView);
    }
    // getResourceName yields the package:type/entry form, so the message ends with the failing
    // entry, e.g. id/saveFAB.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if several are absent, and the
    // caller never receives a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

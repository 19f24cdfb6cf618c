/*
 * Holds typed references to the exposure main screen's seventeen child views: five
 * MaterialButtons, a defusing-request SwitchMaterial with its created-at, note and supervisor
 * rows, the CISM title, and a share FloatingActionButton with a ProgressBar. inflate builds the
 * tree from the layout resource and passes the root to bind. bind looks up every child in a fixed
 * order and calls the private constructor only once all are found. A miss stops the lookup and
 * throws, so no instance exists with a field left null.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivityExposureMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton chemicalButton;

  @NonNull
  public final TextView cismTitle;

  /**
   * createdAtLayout, noteLayout and supervisorLayout are LinearLayout containers bound separately
   * from the title and data TextViews, so visibility and text can be set on different fields.
   */
  @NonNull
  public final LinearLayout createdAtLayout;

  @NonNull
  public final TextView defusingCreatedAt;

  @NonNull
  public final TextView defusingRequestNoteData;

  @NonNull
  public final TextView defusingRequestNoteTitle;

  @NonNull
  public final TextView defusingRequestSupervisorsData;

  @NonNull
  public final TextView defusingRequestSupervisorsTitle;

  /**
   * SwitchMaterial is a CompoundButton from the Material Components library, so its checked state
   * and change listener are reached through this field.
   */
  @NonNull
  public final SwitchMaterial defusingRequestSwitch;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final MaterialButton occupationalAccidentButton;

  /**
   * shareFAB and shareProgressBar are independent views; bind does not link them, so switching
   * between the two is left to the caller.
   */
  @NonNull
  public final FloatingActionButton shareFAB;

  @NonNull
  public final ProgressBar shareProgressBar;

  @NonNull
  public final MaterialButton smokeButton;

  @NonNull
  public final LinearLayout supervisorLayout;

  @NonNull
  public final MaterialButton traumaButton;

  @NonNull
  public final MaterialButton waterButton;

  /**
   * Called only from bind after every lookup succeeded. The long run of same-typed arguments must
   * keep the order used there, since swapping two TextViews or MaterialButtons would still
   * type-check.
   */
  private ActivityExposureMainBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton chemicalButton, @NonNull TextView cismTitle,
      @NonNull LinearLayout createdAtLayout, @NonNull TextView defusingCreatedAt,
      @NonNull TextView defusingRequestNoteData, @NonNull TextView defusingRequestNoteTitle,
      @NonNull TextView defusingRequestSupervisorsData,
      @NonNull TextView defusingRequestSupervisorsTitle,
      @NonNull SwitchMaterial defusingRequestSwitch, @NonNull LinearLayout noteLayout,
      @NonNull MaterialButton occupationalAccidentButton,
      @NonNull FloatingActionButton shareFAB, @NonNull ProgressBar shareProgressBar,
      @NonNull MaterialButton smokeButton, @NonNull LinearLayout supervisorLayout,
      @NonNull MaterialButton traumaButton, @NonNull MaterialButton waterButton) {
    this.rootView = rootView;
    this.chemicalButton = chemicalButton;
    this.cismTitle = cismTitle;
    this.createdAtLayout = createdAtLayout;
    this.defusingCreatedAt = defusingCreatedAt;
    this.defusingRequestNoteData = defusingRequestNoteData;
    this.defusingRequestNoteTitle = defusingRequestNoteTitle;
    this.defusingRequestSupervisorsData = defusingRequestSupervisorsData;
    this.defusingRequestSupervisorsTitle = defusingRequestSupervisorsTitle;
    this.defusingRequestSwitch = defusingRequestSwitch;
    this.noteLayout = noteLayout;
    this.occupationalAccidentButton = occupationalAccidentButton;
    this.shareFAB = shareFAB;
    this.shareProgressBar = shareProgressBar;
    this.smokeButton = smokeButton;
    this.supervisorLayout = supervisorLayout;
    this.traumaButton = traumaButton;
    this.waterButton = waterButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's root instead of the parent;
    // attaching happens afterwards by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_exposure_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureMainBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // failed lookup.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name and stop at the first miss: with both
      // cismTitle and waterButton absent, the break happens at cismTitle and the later lookups
      // never run.
      id = R.id.chemicalButton;
      // findChildViewById returns null on no match instead of throwing, which lets each step test
      // and break.
      MaterialButton chemicalButton = ViewBindings.findChildViewById(rootView, id);
      if (chemicalButton == null) {
        break missingId;
      }

      id = R.id.cismTitle;
      TextView cismTitle = ViewBindings.findChildViewById(rootView, id);
      if (cismTitle == null) {
        break missingId;
      }

      id = R.id.createdAtLayout;
      LinearLayout createdAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (createdAtLayout == null) {
        break missingId;
      }

      id = R.id.defusingCreatedAt;
      TextView defusingCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (defusingCreatedAt == null) {
        break missingId;
      }

      id = R.id.defusingRequestNoteData;
      TextView defusingRequestNoteData = ViewBindings.findChildViewById(rootView, id);
      if (defusingRequestNoteData == null) {
        break missingId;
      }

      id = R.id.defusingRequestNoteTitle;
      TextView defusingRequestNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (defusingRequestNoteTitle == null) {
        break missingId;
      }

      id = R.id.defusingRequestSupervisorsData;
      TextView defusingRequestSupervisorsData = ViewBindings.findChildViewById(rootView, id);
      if (defusingRequestSupervisorsData == null) {
        break missingId;
      }

      id = R.id.defusingRequestSupervisorsTitle;
      TextView defusingRequestSupervisorsTitle = ViewBindings.findChildViewById(rootView, id);
      if (defusingRequestSupervisorsTitle == null) {
        break missingId;
      }

      id = R.id.defusingRequestSwitch;
      SwitchMaterial defusingRequestSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defusingRequestSwitch == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.occupationalAccidentButton;
      MaterialButton occupationalAccidentButton = ViewBindings.findChildViewById(rootView, id);
      if (occupationalAccidentButton == null) {
        break missingId;
      }

      id = R.id.shareFAB;
      // If the view with this ID is not a FloatingActionButton, this assignment throws
      // ClassCastException rather than the missing-view error.
      FloatingActionButton shareFAB = ViewBindings.findChildViewById(rootView, id);
      if (shareFAB == null) {
        break missingId;
      }

      id = R.id.shareProgressBar;
      ProgressBar shareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shareProgressBar == null) {
        break missingId;
      }

      id = R.id.smokeButton;
      MaterialButton smokeButton = ViewBindings.findChildViewById(rootView, id);
      if (smokeButton == null) {
        break missingId;
      }

      id = R.id.supervisorLayout;
      LinearLayout supervisorLayout = ViewBindings.findChildViewById(rootView, id);
      if (supervisorLayout == null) {
        break missingId;
      }

      id = R.id.traumaButton;
      MaterialButton traumaButton = ViewBindings.findChildViewById(rootView, id);
      if (traumaButton == null) {
        break missingId;
      }

      id = R.id.waterButton;
      MaterialButton waterButton = ViewBindings.findChildViewById(rootView, id);
      if (waterButton == null) {
        break missingId;
      }

      // Every argument has passed its null check, which backs the @NonNull fields; the cast
      // requires the layout's root to be a FrameLayout.
      return new ActivityExposureMainBinding((FrameLayout) rootView, chemicalButton, cismTitle,
          createdAtLayout, defusingCreatedAt, defusingRequestNoteData, defusingRequestNoteTitle,
          defusingRequestSupervisorsData, defusingRequestSupervisorsTitle, defusingRequestSwitch,
          noteLayout, occupationalAccidentButton, shareFAB, shareProgressBar, smokeButton,
          supervisorLayout, traumaButton, waterButton);
    }
    // Only a break reaches here; getResourceName turns the failed ID into its full name, so a
    // missing smokeButton gives a message ending in id/smokeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

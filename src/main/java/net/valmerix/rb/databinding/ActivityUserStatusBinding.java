/*
 * Connects the user-status layout to typed view references. inflate loads
 * R.layout.activity_user_status and hands its root to bind. bind looks up fourteen child views by
 * ID, in the same alphabetical order as the fields, and stops at the first ID it cannot find, so a
 * binding either holds every reference or is never created. getRoot returns the same
 * ConstraintLayout that bind received; where that view is placed is left to the caller.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityUserStatusBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to ConstraintLayout only after every
   * lookup has succeeded, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four RadioButtons (available, notAvailable, sick, vacationing) has a
   * MaterialButton field with the same prefix plus MembersButton. They are separate views, and
   * nothing in this class links them.
   */
  @NonNull
  public final RadioButton availableButton;

  @NonNull
  public final MaterialButton availableMembersButton;

  @NonNull
  public final FloatingActionButton clearStatusFAB;

  @NonNull
  public final TextView groupStatusTextView;

  @NonNull
  public final LinearLayout leadershipLayout;

  @NonNull
  public final RadioButton notAvailableButton;

  @NonNull
  public final MaterialButton notAvailableMembersButton;

  @NonNull
  public final CheckBox permanentCheckBox;

  @NonNull
  public final RadioButton sickButton;

  @NonNull
  public final MaterialButton sickMembersButton;

  @NonNull
  public final MaterialButton statusValidUntilButton;

  @NonNull
  public final LinearLayout statusValidUntilLayout;

  @NonNull
  public final RadioButton vacationingButton;

  @NonNull
  public final MaterialButton vacationingMembersButton;

  private ActivityUserStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton availableButton, @NonNull MaterialButton availableMembersButton,
      @NonNull FloatingActionButton clearStatusFAB, @NonNull TextView groupStatusTextView,
      @NonNull LinearLayout leadershipLayout, @NonNull RadioButton notAvailableButton,
      @NonNull MaterialButton notAvailableMembersButton, @NonNull CheckBox permanentCheckBox,
      @NonNull RadioButton sickButton, @NonNull MaterialButton sickMembersButton,
      @NonNull MaterialButton statusValidUntilButton,
      @NonNull LinearLayout statusValidUntilLayout, @NonNull RadioButton vacationingButton,
      @NonNull MaterialButton vacationingMembersButton) {
    this.rootView = rootView;
    this.availableButton = availableButton;
    this.availableMembersButton = availableMembersButton;
    this.clearStatusFAB = clearStatusFAB;
    this.groupStatusTextView = groupStatusTextView;
    this.leadershipLayout = leadershipLayout;
    this.notAvailableButton = notAvailableButton;
    this.notAvailableMembersButton = notAvailableMembersButton;
    this.permanentCheckBox = permanentCheckBox;
    this.sickButton = sickButton;
    this.sickMembersButton = sickMembersButton;
    this.statusValidUntilButton = statusValidUntilButton;
    this.statusValidUntilLayout = statusValidUntilLayout;
    this.vacationingButton = vacationingButton;
    this.vacationingMembersButton = vacationingMembersButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and no container supplies its
   * layout parameters.
   */
  @NonNull
  public static ActivityUserStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater always receives false here. A non-null parent only supplies layout parameters
    // for the root. Attaching is done by the addView call below, so the method returns the
    // layout's own root and not the parent, which inflate would return if it attached the view
    // itself.
    View root = inflater.inflate(R.layout.activity_user_status, parent, false);
    // Passing true with a null parent reaches addView on null and throws NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    // A labeled block. Every failed check breaks out with id still holding the ID that was just
    // searched, which skips the return and falls through to the throw.
    missingId: {
      id = R.id.availableButton;
      RadioButton availableButton = ViewBindings.findChildViewById(rootView, id);
      if (availableButton == null) {
        break missingId;
      }

      id = R.id.availableMembersButton;
      MaterialButton availableMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (availableMembersButton == null) {
        break missingId;
      }

      id = R.id.clearStatusFAB;
      FloatingActionButton clearStatusFAB = ViewBindings.findChildViewById(rootView, id);
      if (clearStatusFAB == null) {
        break missingId;
      }

      id = R.id.groupStatusTextView;
      TextView groupStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupStatusTextView == null) {
        break missingId;
      }

      id = R.id.leadershipLayout;
      LinearLayout leadershipLayout = ViewBindings.findChildViewById(rootView, id);
      if (leadershipLayout == null) {
        break missingId;
      }

      id = R.id.notAvailableButton;
      RadioButton notAvailableButton = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableButton == null) {
        break missingId;
      }

      id = R.id.notAvailableMembersButton;
      MaterialButton notAvailableMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableMembersButton == null) {
        break missingId;
      }

      id = R.id.permanentCheckBox;
      CheckBox permanentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (permanentCheckBox == null) {
        break missingId;
      }

      id = R.id.sickButton;
      RadioButton sickButton = ViewBindings.findChildViewById(rootView, id);
      if (sickButton == null) {
        break missingId;
      }

      id = R.id.sickMembersButton;
      MaterialButton sickMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (sickMembersButton == null) {
        break missingId;
      }

      id = R.id.statusValidUntilButton;
      MaterialButton statusValidUntilButton = ViewBindings.findChildViewById(rootView, id);
      if (statusValidUntilButton == null) {
        break missingId;
      }

      id = R.id.statusValidUntilLayout;
      LinearLayout statusValidUntilLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusValidUntilLayout == null) {
        break missingId;
      }

      id = R.id.vacationingButton;
      RadioButton vacationingButton = ViewBindings.findChildViewById(rootView, id);
      if (vacationingButton == null) {
        break missingId;
      }

      id = R.id.vacationingMembersButton;
      MaterialButton vacationingMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (vacationingMembersButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new ActivityUserStatusBinding((ConstraintLayout) rootView, availableButton,
          availableMembersButton, clearStatusFAB, groupStatusTextView, leadershipLayout,
          notAvailableButton, notAvailableMembersButton, permanentCheckBox, sickButton,
          sickMembersButton, statusValidUntilButton, statusValidUntilLayout, vacationingButton,
          vacationingMembersButton);
    }
    // getResourceName turns the integer ID into its package:type/entry name. For example, if
    // sickButton is found but sickMembersButton is absent, the break leaves id =
    // R.id.sickMembersButton and the message ends in :id/sickMembersButton. Only the first missing
    // ID in lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

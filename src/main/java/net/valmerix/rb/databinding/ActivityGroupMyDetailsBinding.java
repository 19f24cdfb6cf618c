/*
 * Wraps one inflated activity_group_my_details view tree and gives typed access to its parts. Both
 * inflate overloads build the tree from R.layout.activity_group_my_details and pass it to bind.
 * bind looks up each required child by R.id in field order and stops at the first one that is
 * absent. If all 32 are found, it hands them to the private constructor, which stores them in
 * public final fields, and the RelativeLayout root is returned by getRoot. bind can also be called
 * directly on a tree inflated elsewhere, as long as its root is a RelativeLayout.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

/**
 * Holds fixed references into one view tree. Every field is assigned once in the constructor, and
 * bind never reaches the constructor with a null view, so each field is non-null for the life of
 * the binding.
 */
public final class ActivityGroupMyDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its static type matches the RelativeLayout cast
   * that bind applies to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton CISMRequestsButton;

  @NonNull
  public final MaterialButton CISMSupervisorsButton;

  @NonNull
  public final TextView CISMTitleTextView;

  @NonNull
  public final TextView HQLocationTitleTextView;

  @NonNull
  public final TextView HQLocationValueTextView;

  @NonNull
  public final MaterialButton coleadersButton;

  @NonNull
  public final TextView currencyTitleTextView;

  @NonNull
  public final TextView currencyValueTextView;

  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final TextView descriptionValueTextView;

  @NonNull
  public final MaterialButton exposureManagementDashboardButton;

  @NonNull
  public final MaterialButton exposureManagementRulesButton;

  @NonNull
  public final MaterialButton exposureManagementSharedLogsButton;

  @NonNull
  public final TextView exposureManagementTextView;

  @NonNull
  public final MaterialButton exposureSupervisorsButton;

  /**
   * The only ProgressBar among the fields. Like the buttons and text views it is required, so a
   * layout without this ID makes bind throw rather than leave the field null.
   */
  @NonNull
  public final ProgressBar invitationLinkProgressBar;

  @NonNull
  public final TextView leaderTitleTextView;

  @NonNull
  public final TextView leaderValueTextView;

  @NonNull
  public final MaterialButton leaveGroupButton;

  @NonNull
  public final MaterialButton makePrimaryGroupButton;

  @NonNull
  public final MaterialButton membersButton;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final TextView nameValueTextView;

  @NonNull
  public final TextView privacyTitleTextView;

  @NonNull
  public final TextView privacyValueTextView;

  @NonNull
  public final MaterialButton requestToJoinButton;

  /**
   * Views placed inside this ScrollView are still found by bind, because each child of the root is
   * searched through its whole subtree, not just the direct children.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final MaterialButton sendInvitationsButton;

  @NonNull
  public final MaterialButton trainingLeadersButton;

  @NonNull
  public final TextView typeTitleTextView;

  @NonNull
  public final TextView typeValueTextView;

  @NonNull
  public final MaterialButton workShiftChangeButton;

  /**
   * Private, so instances come only from bind. The parameters run in the same order as the fields
   * and as bind's argument list. Many neighbouring parameters share a type, such as several
   * TextView or MaterialButton in a row, so a reordering still compiles but silently wires a field
   * to the wrong view.
   */
  private ActivityGroupMyDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton CISMRequestsButton, @NonNull MaterialButton CISMSupervisorsButton,
      @NonNull TextView CISMTitleTextView, @NonNull TextView HQLocationTitleTextView,
      @NonNull TextView HQLocationValueTextView, @NonNull MaterialButton coleadersButton,
      @NonNull TextView currencyTitleTextView, @NonNull TextView currencyValueTextView,
      @NonNull TextView descriptionTitleTextView, @NonNull TextView descriptionValueTextView,
      @NonNull MaterialButton exposureManagementDashboardButton,
      @NonNull MaterialButton exposureManagementRulesButton,
      @NonNull MaterialButton exposureManagementSharedLogsButton,
      @NonNull TextView exposureManagementTextView,
      @NonNull MaterialButton exposureSupervisorsButton,
      @NonNull ProgressBar invitationLinkProgressBar, @NonNull TextView leaderTitleTextView,
      @NonNull TextView leaderValueTextView, @NonNull MaterialButton leaveGroupButton,
      @NonNull MaterialButton makePrimaryGroupButton, @NonNull MaterialButton membersButton,
      @NonNull TextView nameTitleTextView, @NonNull TextView nameValueTextView,
      @NonNull TextView privacyTitleTextView, @NonNull TextView privacyValueTextView,
      @NonNull MaterialButton requestToJoinButton, @NonNull ScrollView scrollView2,
      @NonNull MaterialButton sendInvitationsButton,
      @NonNull MaterialButton trainingLeadersButton, @NonNull TextView typeTitleTextView,
      @NonNull TextView typeValueTextView, @NonNull MaterialButton workShiftChangeButton) {
    this.rootView = rootView;
    this.CISMRequestsButton = CISMRequestsButton;
    this.CISMSupervisorsButton = CISMSupervisorsButton;
    this.CISMTitleTextView = CISMTitleTextView;
    this.HQLocationTitleTextView = HQLocationTitleTextView;
    this.HQLocationValueTextView = HQLocationValueTextView;
    this.coleadersButton = coleadersButton;
    this.currencyTitleTextView = currencyTitleTextView;
    this.currencyValueTextView = currencyValueTextView;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.descriptionValueTextView = descriptionValueTextView;
    this.exposureManagementDashboardButton = exposureManagementDashboardButton;
    this.exposureManagementRulesButton = exposureManagementRulesButton;
    this.exposureManagementSharedLogsButton = exposureManagementSharedLogsButton;
    this.exposureManagementTextView = exposureManagementTextView;
    this.exposureSupervisorsButton = exposureSupervisorsButton;
    this.invitationLinkProgressBar = invitationLinkProgressBar;
    this.leaderTitleTextView = leaderTitleTextView;
    this.leaderValueTextView = leaderValueTextView;
    this.leaveGroupButton = leaveGroupButton;
    this.makePrimaryGroupButton = makePrimaryGroupButton;
    this.membersButton = membersButton;
    this.nameTitleTextView = nameTitleTextView;
    this.nameValueTextView = nameValueTextView;
    this.privacyTitleTextView = privacyTitleTextView;
    this.privacyValueTextView = privacyValueTextView;
    this.requestToJoinButton = requestToJoinButton;
    this.scrollView2 = scrollView2;
    this.sendInvitationsButton = sendInvitationsButton;
    this.trainingLeadersButton = trainingLeadersButton;
    this.typeTitleTextView = typeTitleTextView;
    this.typeValueTextView = typeValueTextView;
    this.workShiftChangeButton = workShiftChangeButton;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor, narrowed from the View type that
   * ViewBinding declares, so no cast is needed to place it in a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_* attributes are not resolved against any
   * container. Nothing is attached, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityGroupMyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the root from that parent type. If
   * attachToParent is true, parent must not be null, or addView fails with a NullPointerException.
   */
  @NonNull
  public static ActivityGroupMyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return parent instead of
    // the layout root, and bind would search and cast the wrong view. Attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_group_my_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  /**
   * Accepts a tree from any source. The root must be a RelativeLayout, but that cast runs only
   * after all lookups succeed, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static ActivityGroupMyDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // absent view for the code after the block. Lookups run in field order and only the first miss
    // is reported: if both coleadersButton and membersButton are absent, the message names
    // coleadersButton.
    missingId: {
      id = R.id.CISMRequestsButton;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // cast to the declared type without a check, so a view with this ID but a different class
      // fails here with ClassCastException instead of the missing-ID exception.
      MaterialButton CISMRequestsButton = ViewBindings.findChildViewById(rootView, id);
      if (CISMRequestsButton == null) {
        break missingId;
      }

      id = R.id.CISMSupervisorsButton;
      MaterialButton CISMSupervisorsButton = ViewBindings.findChildViewById(rootView, id);
      if (CISMSupervisorsButton == null) {
        break missingId;
      }

      id = R.id.CISMTitleTextView;
      TextView CISMTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (CISMTitleTextView == null) {
        break missingId;
      }

      id = R.id.HQLocationTitleTextView;
      TextView HQLocationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (HQLocationTitleTextView == null) {
        break missingId;
      }

      id = R.id.HQLocationValueTextView;
      TextView HQLocationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (HQLocationValueTextView == null) {
        break missingId;
      }

      id = R.id.coleadersButton;
      MaterialButton coleadersButton = ViewBindings.findChildViewById(rootView, id);
      if (coleadersButton == null) {
        break missingId;
      }

      id = R.id.currencyTitleTextView;
      TextView currencyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyTitleTextView == null) {
        break missingId;
      }

      id = R.id.currencyValueTextView;
      TextView currencyValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyValueTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTitleTextView;
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionValueTextView;
      TextView descriptionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionValueTextView == null) {
        break missingId;
      }

      id = R.id.exposureManagementDashboardButton;
      MaterialButton exposureManagementDashboardButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureManagementDashboardButton == null) {
        break missingId;
      }

      id = R.id.exposureManagementRulesButton;
      MaterialButton exposureManagementRulesButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureManagementRulesButton == null) {
        break missingId;
      }

      id = R.id.exposureManagementSharedLogsButton;
      MaterialButton exposureManagementSharedLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureManagementSharedLogsButton == null) {
        break missingId;
      }

      id = R.id.exposureManagementTextView;
      TextView exposureManagementTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposureManagementTextView == null) {
        break missingId;
      }

      id = R.id.exposureSupervisorsButton;
      MaterialButton exposureSupervisorsButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureSupervisorsButton == null) {
        break missingId;
      }

      id = R.id.invitationLinkProgressBar;
      // The same unchecked cast applies to every lookup; a layout that declares this ID on
      // something other than a ProgressBar throws ClassCastException here.
      ProgressBar invitationLinkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (invitationLinkProgressBar == null) {
        break missingId;
      }

      id = R.id.leaderTitleTextView;
      TextView leaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.leaderValueTextView;
      TextView leaderValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (leaderValueTextView == null) {
        break missingId;
      }

      id = R.id.leaveGroupButton;
      MaterialButton leaveGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupButton == null) {
        break missingId;
      }

      id = R.id.makePrimaryGroupButton;
      MaterialButton makePrimaryGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (makePrimaryGroupButton == null) {
        break missingId;
      }

      id = R.id.membersButton;
      MaterialButton membersButton = ViewBindings.findChildViewById(rootView, id);
      if (membersButton == null) {
        break missingId;
      }

      id = R.id.nameTitleTextView;
      TextView nameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTitleTextView == null) {
        break missingId;
      }

      id = R.id.nameValueTextView;
      TextView nameValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameValueTextView == null) {
        break missingId;
      }

      id = R.id.privacyTitleTextView;
      TextView privacyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleTextView == null) {
        break missingId;
      }

      id = R.id.privacyValueTextView;
      TextView privacyValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (privacyValueTextView == null) {
        break missingId;
      }

      id = R.id.requestToJoinButton;
      MaterialButton requestToJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (requestToJoinButton == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.sendInvitationsButton;
      MaterialButton sendInvitationsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationsButton == null) {
        break missingId;
      }

      id = R.id.trainingLeadersButton;
      MaterialButton trainingLeadersButton = ViewBindings.findChildViewById(rootView, id);
      if (trainingLeadersButton == null) {
        break missingId;
      }

      id = R.id.typeTitleTextView;
      TextView typeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTitleTextView == null) {
        break missingId;
      }

      id = R.id.typeValueTextView;
      TextView typeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeValueTextView == null) {
        break missingId;
      }

      id = R.id.workShiftChangeButton;
      // Last of the 32 lookups; getting past it means every required view exists.
      MaterialButton workShiftChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (workShiftChangeButton == null) {
        break missingId;
      }

      // Passes the views in constructor order. The RelativeLayout cast of rootView is the only
      // check on the root's type, and it throws ClassCastException for any other root.
      return new ActivityGroupMyDetailsBinding((RelativeLayout) rootView, CISMRequestsButton,
          CISMSupervisorsButton, CISMTitleTextView, HQLocationTitleTextView,
          HQLocationValueTextView, coleadersButton, currencyTitleTextView, currencyValueTextView,
          descriptionTitleTextView, descriptionValueTextView, exposureManagementDashboardButton,
          exposureManagementRulesButton, exposureManagementSharedLogsButton,
          exposureManagementTextView, exposureSupervisorsButton, invitationLinkProgressBar,
          leaderTitleTextView, leaderValueTextView, leaveGroupButton, makePrimaryGroupButton,
          membersButton, nameTitleTextView, nameValueTextView, privacyTitleTextView,
          privacyValueTextView, requestToJoinButton, scrollView2, sendInvitationsButton,
          trainingLeadersButton, typeTitleTextView, typeValueTextView, workShiftChangeButton);
    }
    // Reached only through a break. getResourceName turns the int ID into its readable
    // package:id/name form, for example ending in id/membersButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException and no partial binding is returned, so
    // callers that tolerate a mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

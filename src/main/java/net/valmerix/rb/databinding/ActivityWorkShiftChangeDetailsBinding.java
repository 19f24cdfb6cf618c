/*
 * Holds typed references to the CoordinatorLayout root and twenty child views of the
 * activity_work_shift_change_details layout: two Buttons, one FloatingActionButton, two
 * LinearLayouts, one ScrollView and fourteen TextViews. Both inflate overloads create the tree and
 * end in bind, which fetches every child by id in field order. bind either returns an instance
 * with all twenty set or throws on the first missing one. Fields are public and final, so callers
 * reach views directly and the set of views stays fixed for the life of the binding.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityWorkShiftChangeDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose CoordinatorLayout return type narrows the View
   * declared by ViewBinding so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView decisionMadeByValueTextView;

  @NonNull
  public final LinearLayout decisionSection;

  @NonNull
  public final TextView decisionTimeValueTextView;

  @NonNull
  public final TextView decisionTitleTextView;

  @NonNull
  public final TextView decisionValueTextView;

  @NonNull
  public final FloatingActionButton deleteFAB;

  @NonNull
  public final Button rejectButton;

  @NonNull
  public final TextView replacementTimeTitleTextView;

  @NonNull
  public final TextView replacementTimeValueTextView;

  @NonNull
  public final TextView requestTimeValueTextView;

  @NonNull
  public final TextView requestorRolesValueTextView;

  @NonNull
  public final TextView requestorTitleTextView;

  @NonNull
  public final TextView requestorValueTextView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView suggestedReplacementConfirmationValueTextView;

  @NonNull
  public final LinearLayout suggestedReplacementLayout;

  @NonNull
  public final TextView suggestedReplacementRolesValueTextView;

  @NonNull
  public final TextView suggestedReplacementTitleTextView;

  @NonNull
  public final TextView suggestedReplacementValueTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the constructor
   * stores its twenty-one arguments without checking any of them.
   */
  private ActivityWorkShiftChangeDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button acceptButton, @NonNull TextView decisionMadeByValueTextView,
      @NonNull LinearLayout decisionSection, @NonNull TextView decisionTimeValueTextView,
      @NonNull TextView decisionTitleTextView, @NonNull TextView decisionValueTextView,
      @NonNull FloatingActionButton deleteFAB, @NonNull Button rejectButton,
      @NonNull TextView replacementTimeTitleTextView,
      @NonNull TextView replacementTimeValueTextView, @NonNull TextView requestTimeValueTextView,
      @NonNull TextView requestorRolesValueTextView, @NonNull TextView requestorTitleTextView,
      @NonNull TextView requestorValueTextView, @NonNull ScrollView scrollView2,
      @NonNull TextView suggestedReplacementConfirmationValueTextView,
      @NonNull LinearLayout suggestedReplacementLayout,
      @NonNull TextView suggestedReplacementRolesValueTextView,
      @NonNull TextView suggestedReplacementTitleTextView,
      @NonNull TextView suggestedReplacementValueTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.decisionMadeByValueTextView = decisionMadeByValueTextView;
    this.decisionSection = decisionSection;
    this.decisionTimeValueTextView = decisionTimeValueTextView;
    this.decisionTitleTextView = decisionTitleTextView;
    this.decisionValueTextView = decisionValueTextView;
    this.deleteFAB = deleteFAB;
    this.rejectButton = rejectButton;
    this.replacementTimeTitleTextView = replacementTimeTitleTextView;
    this.replacementTimeValueTextView = replacementTimeValueTextView;
    this.requestTimeValueTextView = requestTimeValueTextView;
    this.requestorRolesValueTextView = requestorRolesValueTextView;
    this.requestorTitleTextView = requestorTitleTextView;
    this.requestorValueTextView = requestorValueTextView;
    this.scrollView2 = scrollView2;
    this.suggestedReplacementConfirmationValueTextView = suggestedReplacementConfirmationValueTextView;
    this.suggestedReplacementLayout = suggestedReplacementLayout;
    this.suggestedReplacementRolesValueTextView = suggestedReplacementRolesValueTextView;
    this.suggestedReplacementTitleTextView = suggestedReplacementTitleTextView;
    this.suggestedReplacementValueTextView = suggestedReplacementValueTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkShiftChangeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root,
    // and the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkShiftChangeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, and attaching is done by addView below, so the
    // root is added exactly once. attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_work_shift_change_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkShiftChangeDetailsBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first missing view.
    int id;
    // All twenty lookups follow the same pattern: set id, fetch, break on null. Because id is
    // assigned before each fetch, the value left in it after a break names the view whose check
    // failed.
    missingId: {
      id = R.id.acceptButton;
      // findChildViewById returns a generic type, so a view found under this id but of another
      // class fails the assignment with ClassCastException instead of reaching the missing-id
      // path; the same holds for every lookup below.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById searches only below rootView, never rootView itself, and finds nothing
      // when rootView is not a ViewGroup; in that case this first check already fails and
      // acceptButton is the id named.
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decisionMadeByValueTextView;
      TextView decisionMadeByValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (decisionMadeByValueTextView == null) {
        break missingId;
      }

      id = R.id.decisionSection;
      LinearLayout decisionSection = ViewBindings.findChildViewById(rootView, id);
      if (decisionSection == null) {
        break missingId;
      }

      id = R.id.decisionTimeValueTextView;
      TextView decisionTimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (decisionTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.decisionTitleTextView;
      TextView decisionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (decisionTitleTextView == null) {
        break missingId;
      }

      id = R.id.decisionValueTextView;
      TextView decisionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (decisionValueTextView == null) {
        break missingId;
      }

      id = R.id.deleteFAB;
      FloatingActionButton deleteFAB = ViewBindings.findChildViewById(rootView, id);
      if (deleteFAB == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.replacementTimeTitleTextView;
      TextView replacementTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (replacementTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.replacementTimeValueTextView;
      TextView replacementTimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (replacementTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.requestTimeValueTextView;
      TextView requestTimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.requestorRolesValueTextView;
      TextView requestorRolesValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestorRolesValueTextView == null) {
        break missingId;
      }

      id = R.id.requestorTitleTextView;
      TextView requestorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestorTitleTextView == null) {
        break missingId;
      }

      id = R.id.requestorValueTextView;
      TextView requestorValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (requestorValueTextView == null) {
        break missingId;
      }

      // scrollView2 is required just like the text views: a layout without it fails bind here even
      // if every other view exists.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.suggestedReplacementConfirmationValueTextView;
      TextView suggestedReplacementConfirmationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementConfirmationValueTextView == null) {
        break missingId;
      }

      // Both LinearLayouts, decisionSection and suggestedReplacementLayout, are required; hiding
      // one at runtime does not affect the lookup, but removing it from the layout makes bind
      // throw.
      id = R.id.suggestedReplacementLayout;
      LinearLayout suggestedReplacementLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementLayout == null) {
        break missingId;
      }

      id = R.id.suggestedReplacementRolesValueTextView;
      TextView suggestedReplacementRolesValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementRolesValueTextView == null) {
        break missingId;
      }

      id = R.id.suggestedReplacementTitleTextView;
      TextView suggestedReplacementTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementTitleTextView == null) {
        break missingId;
      }

      id = R.id.suggestedReplacementValueTextView;
      TextView suggestedReplacementValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (suggestedReplacementValueTextView == null) {
        break missingId;
      }

      // Arguments are positional and fourteen of them are TextViews, so two swapped TextViews
      // would still compile yet bind the wrong views; this list must follow the constructor's
      // parameter order.
      return new ActivityWorkShiftChangeDetailsBinding((CoordinatorLayout) rootView, acceptButton,
          decisionMadeByValueTextView, decisionSection, decisionTimeValueTextView,
          decisionTitleTextView, decisionValueTextView, deleteFAB, rejectButton,
          replacementTimeTitleTextView, replacementTimeValueTextView, requestTimeValueTextView,
          requestorRolesValueTextView, requestorTitleTextView, requestorValueTextView, scrollView2,
          suggestedReplacementConfirmationValueTextView, suggestedReplacementLayout,
          suggestedReplacementRolesValueTextView, suggestedReplacementTitleTextView,
          suggestedReplacementValueTextView);
    }
    // When several views are absent only the first in lookup order is named: with decisionSection
    // (third) and deleteFAB (seventh) both missing, the message names decisionSection, and
    // deleteFAB is reported only once decisionSection is restored.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/entry form, so the message carries the package and
    // the id name together.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

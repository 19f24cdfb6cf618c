/*
 * Wraps an inflated details layout whose root is a RelativeLayout and holds its required child
 * views as final public fields, so callers reach them without repeated lookups. Both inflate
 * overloads inflate the layout and pass the new root to bind, and bind can also be called alone on
 * a view inflated elsewhere. bind looks up each child by resource ID in a fixed order and throws,
 * naming the ID, at the first one it cannot find. The private constructor runs only after every
 * lookup has succeeded, so each child field of a built binding points at a view that was found.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so bind is the only way to build an instance.
 */
public final class ActivityExposureSmokeDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it has the RelativeLayout type because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The TextView fields from here through roleValueTextView come in Title and Value pairs by name.
   * Their text comes from the layout or from callers; this class never sets it.
   */
  @NonNull
  public final TextView airConsumptionLitresPerMinuteTitleTextView;

  @NonNull
  public final TextView airConsumptionLitresPerMinuteValueTextView;

  @NonNull
  public final TextView cohbpctTitleTextView;

  @NonNull
  public final TextView cohbpctValueTextView;

  @NonNull
  public final TextView coppmTitleTextView;

  @NonNull
  public final TextView coppmValueTextView;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final TextView dateValueTextView;

  @NonNull
  public final TextView divetimeTitleTextView;

  @NonNull
  public final TextView divetimeValueTextView;

  @NonNull
  public final TextView exposureClassTitleTextView;

  @NonNull
  public final TextView exposureClassValueTextView;

  @NonNull
  public final TextView exposuretimeTitleTextView;

  @NonNull
  public final TextView exposuretimeValueTextView;

  @NonNull
  public final TextView loadLevelTitleTextView;

  @NonNull
  public final TextView loadLevelValueTextView;

  @NonNull
  public final TextView noteTitleTextView;

  @NonNull
  public final TextView noteValueTextView;

  @NonNull
  public final TextView protectionDeviceTitleTextView;

  @NonNull
  public final TextView protectionDeviceValueTextView;

  @NonNull
  public final TextView roleTitleTextView;

  @NonNull
  public final TextView roleValueTextView;

  /**
   * Found below the root by its own ID, so it is a different object from the RelativeLayout held
   * in rootView.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final FloatingActionButton shareFAB;

  /**
   * Stores the views as given and checks nothing, because bind has already rejected every null.
   * Being private, it cannot be reached with unchecked values.
   */
  private ActivityExposureSmokeDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView airConsumptionLitresPerMinuteTitleTextView,
      @NonNull TextView airConsumptionLitresPerMinuteValueTextView,
      @NonNull TextView cohbpctTitleTextView, @NonNull TextView cohbpctValueTextView,
      @NonNull TextView coppmTitleTextView, @NonNull TextView coppmValueTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView dateValueTextView,
      @NonNull TextView divetimeTitleTextView, @NonNull TextView divetimeValueTextView,
      @NonNull TextView exposureClassTitleTextView, @NonNull TextView exposureClassValueTextView,
      @NonNull TextView exposuretimeTitleTextView, @NonNull TextView exposuretimeValueTextView,
      @NonNull TextView loadLevelTitleTextView, @NonNull TextView loadLevelValueTextView,
      @NonNull TextView noteTitleTextView, @NonNull TextView noteValueTextView,
      @NonNull TextView protectionDeviceTitleTextView,
      @NonNull TextView protectionDeviceValueTextView, @NonNull TextView roleTitleTextView,
      @NonNull TextView roleValueTextView, @NonNull ScrollView scrollView2,
      @NonNull FloatingActionButton shareFAB) {
    this.rootView = rootView;
    this.airConsumptionLitresPerMinuteTitleTextView = airConsumptionLitresPerMinuteTitleTextView;
    this.airConsumptionLitresPerMinuteValueTextView = airConsumptionLitresPerMinuteValueTextView;
    this.cohbpctTitleTextView = cohbpctTitleTextView;
    this.cohbpctValueTextView = cohbpctValueTextView;
    this.coppmTitleTextView = coppmTitleTextView;
    this.coppmValueTextView = coppmValueTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.dateValueTextView = dateValueTextView;
    this.divetimeTitleTextView = divetimeTitleTextView;
    this.divetimeValueTextView = divetimeValueTextView;
    this.exposureClassTitleTextView = exposureClassTitleTextView;
    this.exposureClassValueTextView = exposureClassValueTextView;
    this.exposuretimeTitleTextView = exposuretimeTitleTextView;
    this.exposuretimeValueTextView = exposuretimeValueTextView;
    this.loadLevelTitleTextView = loadLevelTitleTextView;
    this.loadLevelValueTextView = loadLevelValueTextView;
    this.noteTitleTextView = noteTitleTextView;
    this.noteValueTextView = noteValueTextView;
    this.protectionDeviceTitleTextView = protectionDeviceTitleTextView;
    this.protectionDeviceValueTextView = protectionDeviceValueTextView;
    this.roleTitleTextView = roleTitleTextView;
    this.roleValueTextView = roleValueTextView;
    this.scrollView2 = scrollView2;
    this.shareFAB = shareFAB;
  }

  /**
   * Returns the RelativeLayout given to the constructor. The narrowed return type lets callers use
   * it without a cast, e.g. in setContentView(binding.getRoot()).
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no parent from which to build layout params for the
   * layout's root element. The caller must then place the returned root into a hierarchy itself.
   */
  @NonNull
  public static ActivityExposureSmokeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureSmokeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is asked for. LayoutInflater still uses
    // parent to build matching layout params, but it returns the new root rather than parent.
    // Passing true would return parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_exposure_smoke_details, parent, false);
    // When true, parent must be non-null because addView is called on it directly. When false,
    // parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // A required child missing from the inflated layout makes bind throw, so a layout edit that
    // drops or renames one of these IDs fails here.
    return bind(root);
  }

  /**
   * Besides the 24 child lookups, it casts the root to RelativeLayout. A root that is not a
   * ViewGroup has no children to search, so the first lookup already fails and the message names
   * airConsumptionLitresPerMinuteTitleTextView.
   */
  @NonNull
  public static ActivityExposureSmokeDetailsBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its ID kept for the error message.
    int id;
    // A single labeled block lets any of the 24 failed checks jump past the constructor call to
    // the throw, with no nesting.
    missingId: {
      // id is set before each lookup so that, on break, it holds the ID that failed. For example,
      // if only shareFAB is missing, the 23 earlier checks pass and the message names shareFAB.
      id = R.id.airConsumptionLitresPerMinuteTitleTextView;
      // findChildViewById searches only the root's descendants and returns null when none matches.
      // The result is cast to the variable's type at this assignment, so a view of another class
      // under this ID throws ClassCastException instead of reaching the missing-view error.
      TextView airConsumptionLitresPerMinuteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (airConsumptionLitresPerMinuteTitleTextView == null) {
        break missingId;
      }

      id = R.id.airConsumptionLitresPerMinuteValueTextView;
      TextView airConsumptionLitresPerMinuteValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (airConsumptionLitresPerMinuteValueTextView == null) {
        break missingId;
      }

      id = R.id.cohbpctTitleTextView;
      TextView cohbpctTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (cohbpctTitleTextView == null) {
        break missingId;
      }

      id = R.id.cohbpctValueTextView;
      TextView cohbpctValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (cohbpctValueTextView == null) {
        break missingId;
      }

      id = R.id.coppmTitleTextView;
      TextView coppmTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (coppmTitleTextView == null) {
        break missingId;
      }

      id = R.id.coppmValueTextView;
      TextView coppmValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (coppmValueTextView == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateValueTextView;
      TextView dateValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateValueTextView == null) {
        break missingId;
      }

      id = R.id.divetimeTitleTextView;
      TextView divetimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (divetimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.divetimeValueTextView;
      TextView divetimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (divetimeValueTextView == null) {
        break missingId;
      }

      id = R.id.exposureClassTitleTextView;
      TextView exposureClassTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposureClassTitleTextView == null) {
        break missingId;
      }

      id = R.id.exposureClassValueTextView;
      TextView exposureClassValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposureClassValueTextView == null) {
        break missingId;
      }

      id = R.id.exposuretimeTitleTextView;
      TextView exposuretimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposuretimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.exposuretimeValueTextView;
      TextView exposuretimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (exposuretimeValueTextView == null) {
        break missingId;
      }

      id = R.id.loadLevelTitleTextView;
      TextView loadLevelTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelTitleTextView == null) {
        break missingId;
      }

      id = R.id.loadLevelValueTextView;
      TextView loadLevelValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadLevelValueTextView == null) {
        break missingId;
      }

      id = R.id.noteTitleTextView;
      TextView noteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTextView == null) {
        break missingId;
      }

      id = R.id.noteValueTextView;
      TextView noteValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (noteValueTextView == null) {
        break missingId;
      }

      id = R.id.protectionDeviceTitleTextView;
      TextView protectionDeviceTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (protectionDeviceTitleTextView == null) {
        break missingId;
      }

      id = R.id.protectionDeviceValueTextView;
      TextView protectionDeviceValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (protectionDeviceValueTextView == null) {
        break missingId;
      }

      id = R.id.roleTitleTextView;
      TextView roleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleTitleTextView == null) {
        break missingId;
      }

      id = R.id.roleValueTextView;
      TextView roleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleValueTextView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.shareFAB;
      FloatingActionButton shareFAB = ViewBindings.findChildViewById(rootView, id);
      if (shareFAB == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned views. The RelativeLayout cast is the last
      // check, so a root of another class with every child present throws ClassCastException here.
      return new ActivityExposureSmokeDetailsBinding((RelativeLayout) rootView,
          airConsumptionLitresPerMinuteTitleTextView, airConsumptionLitresPerMinuteValueTextView,
          cohbpctTitleTextView, cohbpctValueTextView, coppmTitleTextView, coppmValueTextView,
          dateTitleTextView, dateValueTextView, divetimeTitleTextView, divetimeValueTextView,
          exposureClassTitleTextView, exposureClassValueTextView, exposuretimeTitleTextView,
          exposuretimeValueTextView, loadLevelTitleTextView, loadLevelValueTextView,
          noteTitleTextView, noteValueTextView, protectionDeviceTitleTextView,
          protectionDeviceValueTextView, roleTitleTextView, roleValueTextView, scrollView2,
          shareFAB);
    }
    // getResourceName returns the full package:type/entry name, so the message ends with the
    // missing view's entry, e.g. id/noteValueTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with an unset field. If several views
    // are missing, only the first in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

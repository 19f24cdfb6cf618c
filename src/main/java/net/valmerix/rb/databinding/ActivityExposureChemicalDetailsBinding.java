/*
 * Binds the chemical exposure details screen, whose RelativeLayout root holds eight pairs of title
 * and value TextViews, a ScrollView and a FloatingActionButton. Both inflate overloads reach bind,
 * which resolves all eighteen children once into final fields, so callers fill the value views
 * through the fields without searching the tree. Binding stops at the first absent id in lookup
 * order and throws a NullPointerException that names it.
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

public final class ActivityExposureChemicalDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each title view is looked up separately from its value view, and both are required, so
   * removing either half of a pair from the layout makes bind fail.
   */
  @NonNull
  public final TextView chemicalHazardTitleTextView;

  @NonNull
  public final TextView chemicalHazardValueTextView;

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
  public final TextView noteTitleTextView;

  @NonNull
  public final TextView noteValueTextView;

  @NonNull
  public final TextView protectionDeviceTitleTextView;

  @NonNull
  public final TextView protectionDeviceValueTextView;

  /**
   * Must be a ScrollView or a subclass: the lookup result is cast on assignment, so another view
   * type with this id throws ClassCastException in bind.
   */
  @NonNull
  public final ScrollView scrollView2;

  /**
   * shareFAB is as mandatory as the text views; a layout without it cannot be bound at all.
   */
  @NonNull
  public final FloatingActionButton shareFAB;

  @NonNull
  public final TextView targetTitleTextView;

  @NonNull
  public final TextView targetValueTextView;

  /**
   * Private so that instances come only from bind, which has already null-checked all eighteen
   * child views.
   */
  private ActivityExposureChemicalDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chemicalHazardTitleTextView, @NonNull TextView chemicalHazardValueTextView,
      @NonNull TextView dateTitleTextView, @NonNull TextView dateValueTextView,
      @NonNull TextView divetimeTitleTextView, @NonNull TextView divetimeValueTextView,
      @NonNull TextView exposureClassTitleTextView,
      @NonNull TextView exposureClassValueTextView,
      @NonNull TextView exposuretimeTitleTextView, @NonNull TextView exposuretimeValueTextView,
      @NonNull TextView noteTitleTextView, @NonNull TextView noteValueTextView,
      @NonNull TextView protectionDeviceTitleTextView,
      @NonNull TextView protectionDeviceValueTextView, @NonNull ScrollView scrollView2,
      @NonNull FloatingActionButton shareFAB, @NonNull TextView targetTitleTextView,
      @NonNull TextView targetValueTextView) {
    this.rootView = rootView;
    this.chemicalHazardTitleTextView = chemicalHazardTitleTextView;
    this.chemicalHazardValueTextView = chemicalHazardValueTextView;
    this.dateTitleTextView = dateTitleTextView;
    this.dateValueTextView = dateValueTextView;
    this.divetimeTitleTextView = divetimeTitleTextView;
    this.divetimeValueTextView = divetimeValueTextView;
    this.exposureClassTitleTextView = exposureClassTitleTextView;
    this.exposureClassValueTextView = exposureClassValueTextView;
    this.exposuretimeTitleTextView = exposuretimeTitleTextView;
    this.exposuretimeValueTextView = exposuretimeValueTextView;
    this.noteTitleTextView = noteTitleTextView;
    this.noteValueTextView = noteValueTextView;
    this.protectionDeviceTitleTextView = protectionDeviceTitleTextView;
    this.protectionDeviceValueTextView = protectionDeviceValueTextView;
    this.scrollView2 = scrollView2;
    this.shareFAB = shareFAB;
    this.targetTitleTextView = targetTitleTextView;
    this.targetValueTextView = targetValueTextView;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the bound view tree; no child views
   * are searched here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureChemicalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureChemicalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params; the addView below does the attaching, and
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_exposure_chemical_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when all eighteen lookups succeed and throws otherwise, so a caller
   * never sees a partly filled binding.
   */
  @NonNull
  public static ActivityExposureChemicalDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and id always holds the id of the view
      // being looked up. When several views are absent, the message names the first one in this
      // order.
      id = R.id.chemicalHazardTitleTextView;
      TextView chemicalHazardTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (chemicalHazardTitleTextView == null) {
        break missingId;
      }

      id = R.id.chemicalHazardValueTextView;
      TextView chemicalHazardValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (chemicalHazardValueTextView == null) {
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

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // If the layout has every TextView but lacks shareFAB, the break leaves id set to
      // R.id.shareFAB, and the exception message ends with that view's resource name.
      id = R.id.shareFAB;
      FloatingActionButton shareFAB = ViewBindings.findChildViewById(rootView, id);
      if (shareFAB == null) {
        break missingId;
      }

      id = R.id.targetTitleTextView;
      TextView targetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleTextView == null) {
        break missingId;
      }

      // This is the last lookup; the break here, like every earlier one, skips the constructor and
      // falls through to the exception after the block.
      id = R.id.targetValueTextView;
      TextView targetValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetValueTextView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The cast requires a
      // RelativeLayout root and throws ClassCastException for any other root type.
      return new ActivityExposureChemicalDetailsBinding((RelativeLayout) rootView,
          chemicalHazardTitleTextView, chemicalHazardValueTextView, dateTitleTextView,
          dateValueTextView, divetimeTitleTextView, divetimeValueTextView, exposureClassTitleTextView,
          exposureClassValueTextView, exposuretimeTitleTextView, exposuretimeValueTextView,
          noteTitleTextView, noteValueTextView, protectionDeviceTitleTextView,
          protectionDeviceValueTextView, scrollView2, shareFAB, targetTitleTextView,
          targetValueTextView);
    }
    // getResourceName turns the int id into a package:id/name string, so the message names the
    // view rather than a raw number; an id these resources do not know throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_mileage_details layout: twelve child views held with a
 * RelativeLayout root, mostly TextViews paired as title and value, plus a SwitchMaterial and a
 * ScrollView. inflate builds the tree and delegates to bind, which finds every child by id in a
 * fixed order and passes them all to the private constructor. A binding exists only once all
 * twelve lookups succeed, so none of its public fields is null. A layout that lacks any of the ids
 * makes bind throw instead.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import net.valmerix.rb.R;

public final class ActivityMileageDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial emergencySwitch;

  @NonNull
  public final TextView endTimeTitle;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final TextView newMileageTitle;

  @NonNull
  public final TextView newMileageValue;

  @NonNull
  public final TextView refuelingTitle;

  @NonNull
  public final TextView refuelingValue;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final TextView routeValue;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView startTimeTitle;

  @NonNull
  public final TextView startTimeValue;

  /**
   * Arguments of the same type, such as the title and value TextViews, are matched by position
   * only, so their order here must match the call in bind.
   */
  private ActivityMileageDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial emergencySwitch, @NonNull TextView endTimeTitle,
      @NonNull TextView endTimeValue, @NonNull TextView newMileageTitle,
      @NonNull TextView newMileageValue, @NonNull TextView refuelingTitle,
      @NonNull TextView refuelingValue, @NonNull TextView routeTitle, @NonNull TextView routeValue,
      @NonNull ScrollView scrollView2, @NonNull TextView startTimeTitle,
      @NonNull TextView startTimeValue) {
    this.rootView = rootView;
    this.emergencySwitch = emergencySwitch;
    this.endTimeTitle = endTimeTitle;
    this.endTimeValue = endTimeValue;
    this.newMileageTitle = newMileageTitle;
    this.newMileageValue = newMileageValue;
    this.refuelingTitle = refuelingTitle;
    this.refuelingValue = refuelingValue;
    this.routeTitle = routeTitle;
    this.routeValue = routeValue;
    this.scrollView2 = scrollView2;
    this.startTimeTitle = startTimeTitle;
    this.startTimeValue = startTimeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMileageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMileageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root instead of the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_mileage_details, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMileageDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The twelve lookups run top to bottom, and the first null one breaks out, so only that view
    // is reported. For example, with the first nine found and scrollView2 missing, id is
    // R.id.scrollView2, and startTimeTitle and startTimeValue are never looked up.
    missingId: {
      id = R.id.emergencySwitch;
      SwitchMaterial emergencySwitch = ViewBindings.findChildViewById(rootView, id);
      if (emergencySwitch == null) {
        break missingId;
      }

      id = R.id.endTimeTitle;
      TextView endTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTitle == null) {
        break missingId;
      }

      id = R.id.endTimeValue;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.newMileageTitle;
      TextView newMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (newMileageTitle == null) {
        break missingId;
      }

      id = R.id.newMileageValue;
      TextView newMileageValue = ViewBindings.findChildViewById(rootView, id);
      if (newMileageValue == null) {
        break missingId;
      }

      id = R.id.refuelingTitle;
      TextView refuelingTitle = ViewBindings.findChildViewById(rootView, id);
      if (refuelingTitle == null) {
        break missingId;
      }

      id = R.id.refuelingValue;
      TextView refuelingValue = ViewBindings.findChildViewById(rootView, id);
      if (refuelingValue == null) {
        break missingId;
      }

      id = R.id.routeTitle;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      id = R.id.routeValue;
      TextView routeValue = ViewBindings.findChildViewById(rootView, id);
      if (routeValue == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.startTimeTitle;
      TextView startTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTitle == null) {
        break missingId;
      }

      id = R.id.startTimeValue;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even after all
      // twelve children were found.
      return new ActivityMileageDetailsBinding((RelativeLayout) rootView, emergencySwitch,
          endTimeTitle, endTimeValue, newMileageTitle, newMileageValue, refuelingTitle,
          refuelingValue, routeTitle, routeValue, scrollView2, startTimeTitle, startTimeValue);
    }
    // getResourceName maps the last assigned id to its name, so the exception text points to the
    // view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the vehicle-details layout to twenty typed fields. inflate loads
 * R.layout.activity_vehicle_details and passes the root to bind. bind looks up nineteen children
 * in the fields' alphabetical order and takes mainContent from the root itself. The names group
 * into four title/value TextView pairs (mileage, readerCode, responsibility, vehicleID), each with
 * a LinearLayout of the same prefix, plus several buttons and a ScrollView. Every view is searched
 * from the root independently, not through its LinearLayout.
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

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityVehicleDetailsBinding implements ViewBinding {
  /**
   * Same instance as mainContent. Both come from the view passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button compartmentsButton;

  /**
   * Filled by casting the root, not by a child lookup, so this field can never be the reported
   * missing view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * The field name matches the layout ID exactly. Renaming one without the other breaks the R.id
   * reference in bind.
   */
  @NonNull
  public final Button maintananceManagementButton;

  @NonNull
  public final TextView mileageTitleTextView;

  @NonNull
  public final TextView mileageValueTextView;

  /**
   * Each of these four LinearLayout fields sits alongside a title and a value TextView with the
   * same prefix. bind does not check that the two TextViews are actually inside the LinearLayout.
   */
  @NonNull
  public final LinearLayout mileageView;

  @NonNull
  public final Button openTasksButton;

  @NonNull
  public final TextView readerCodeTitleTextView;

  @NonNull
  public final TextView readerCodeValueTextView;

  @NonNull
  public final LinearLayout readerCodeView;

  @NonNull
  public final Button reportProblemButton;

  @NonNull
  public final TextView responsibilityTitleTextView;

  @NonNull
  public final TextView responsibilityValueTextView;

  @NonNull
  public final LinearLayout responsibilityView;

  @NonNull
  public final ScrollView scrollView2;

  /**
   * Typed as MaterialButton while the other buttons are plain Button, so callers can use
   * MaterialButton methods on it without a cast.
   */
  @NonNull
  public final MaterialButton takeControlOfVehicleButton;

  @NonNull
  public final Button taskHistoryButton;

  @NonNull
  public final TextView vehicleIDTitleTextView;

  @NonNull
  public final TextView vehicleIDValueTextView;

  @NonNull
  public final LinearLayout vehicleIDView;

  /**
   * Private, with one parameter per field in field order. Only bind calls it, after every lookup
   * has returned a view.
   */
  private ActivityVehicleDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button compartmentsButton, @NonNull CoordinatorLayout mainContent,
      @NonNull Button maintananceManagementButton, @NonNull TextView mileageTitleTextView,
      @NonNull TextView mileageValueTextView, @NonNull LinearLayout mileageView,
      @NonNull Button openTasksButton, @NonNull TextView readerCodeTitleTextView,
      @NonNull TextView readerCodeValueTextView, @NonNull LinearLayout readerCodeView,
      @NonNull Button reportProblemButton, @NonNull TextView responsibilityTitleTextView,
      @NonNull TextView responsibilityValueTextView, @NonNull LinearLayout responsibilityView,
      @NonNull ScrollView scrollView2, @NonNull MaterialButton takeControlOfVehicleButton,
      @NonNull Button taskHistoryButton, @NonNull TextView vehicleIDTitleTextView,
      @NonNull TextView vehicleIDValueTextView, @NonNull LinearLayout vehicleIDView) {
    this.rootView = rootView;
    this.compartmentsButton = compartmentsButton;
    this.mainContent = mainContent;
    this.maintananceManagementButton = maintananceManagementButton;
    this.mileageTitleTextView = mileageTitleTextView;
    this.mileageValueTextView = mileageValueTextView;
    this.mileageView = mileageView;
    this.openTasksButton = openTasksButton;
    this.readerCodeTitleTextView = readerCodeTitleTextView;
    this.readerCodeValueTextView = readerCodeValueTextView;
    this.readerCodeView = readerCodeView;
    this.reportProblemButton = reportProblemButton;
    this.responsibilityTitleTextView = responsibilityTitleTextView;
    this.responsibilityValueTextView = responsibilityValueTextView;
    this.responsibilityView = responsibilityView;
    this.scrollView2 = scrollView2;
    this.takeControlOfVehicleButton = takeControlOfVehicleButton;
    this.taskHistoryButton = taskHistoryButton;
    this.vehicleIDTitleTextView = vehicleIDTitleTextView;
    this.vehicleIDValueTextView = vehicleIDValueTextView;
    this.vehicleIDView = vehicleIDView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout parameters. Attaching happens
    // separately below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vehicle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    // The labeled block leaves id holding the last ID tried, so a break skips the return and the
    // message names that ID.
    missingId: {
      // compartmentsButton is checked before the root is cast. If it is absent,
      // NullPointerException is thrown even when the root is not a CoordinatorLayout.
      id = R.id.compartmentsButton;
      Button compartmentsButton = ViewBindings.findChildViewById(rootView, id);
      if (compartmentsButton == null) {
        break missingId;
      }

      // This cast sits where mainContent falls in alphabetical order. A non-CoordinatorLayout root
      // therefore fails with ClassCastException here, after compartmentsButton but before the
      // remaining lookups.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.maintananceManagementButton;
      Button maintananceManagementButton = ViewBindings.findChildViewById(rootView, id);
      if (maintananceManagementButton == null) {
        break missingId;
      }

      id = R.id.mileageTitleTextView;
      TextView mileageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitleTextView == null) {
        break missingId;
      }

      id = R.id.mileageValueTextView;
      TextView mileageValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (mileageValueTextView == null) {
        break missingId;
      }

      id = R.id.mileageView;
      LinearLayout mileageView = ViewBindings.findChildViewById(rootView, id);
      if (mileageView == null) {
        break missingId;
      }

      id = R.id.openTasksButton;
      Button openTasksButton = ViewBindings.findChildViewById(rootView, id);
      if (openTasksButton == null) {
        break missingId;
      }

      id = R.id.readerCodeTitleTextView;
      TextView readerCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.readerCodeValueTextView;
      TextView readerCodeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeValueTextView == null) {
        break missingId;
      }

      id = R.id.readerCodeView;
      LinearLayout readerCodeView = ViewBindings.findChildViewById(rootView, id);
      if (readerCodeView == null) {
        break missingId;
      }

      id = R.id.reportProblemButton;
      Button reportProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemButton == null) {
        break missingId;
      }

      id = R.id.responsibilityTitleTextView;
      TextView responsibilityTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (responsibilityTitleTextView == null) {
        break missingId;
      }

      id = R.id.responsibilityValueTextView;
      TextView responsibilityValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (responsibilityValueTextView == null) {
        break missingId;
      }

      id = R.id.responsibilityView;
      LinearLayout responsibilityView = ViewBindings.findChildViewById(rootView, id);
      if (responsibilityView == null) {
        break missingId;
      }

      // The ID carries the digit as written. It must stay in step with R.id.scrollView2, or this
      // lookup reports the view as missing.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.takeControlOfVehicleButton;
      MaterialButton takeControlOfVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (takeControlOfVehicleButton == null) {
        break missingId;
      }

      id = R.id.taskHistoryButton;
      Button taskHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (taskHistoryButton == null) {
        break missingId;
      }

      id = R.id.vehicleIDTitleTextView;
      TextView vehicleIDTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIDTitleTextView == null) {
        break missingId;
      }

      id = R.id.vehicleIDValueTextView;
      TextView vehicleIDValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIDValueTextView == null) {
        break missingId;
      }

      id = R.id.vehicleIDView;
      LinearLayout vehicleIDView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIDView == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The root is passed twice, once as
      // rootView and once as mainContent.
      return new ActivityVehicleDetailsBinding((CoordinatorLayout) rootView, compartmentsButton,
          mainContent, maintananceManagementButton, mileageTitleTextView, mileageValueTextView,
          mileageView, openTasksButton, readerCodeTitleTextView, readerCodeValueTextView,
          readerCodeView, reportProblemButton, responsibilityTitleTextView,
          responsibilityValueTextView, responsibilityView, scrollView2, takeControlOfVehicleButton,
          taskHistoryButton, vehicleIDTitleTextView, vehicleIDValueTextView, vehicleIDView);
    }
    // For example, if responsibilityTitleTextView is absent, every check through
    // reportProblemButton passes, id is left at R.id.responsibilityTitleTextView, and the message
    // ends in :id/responsibilityTitleTextView. Later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

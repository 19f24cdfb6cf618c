/*
 * Binds the views of the activity_equipment_details layout, a RelativeLayout root with 39 required
 * children, to typed final fields. Both inflate methods inflate that layout and pass the root to
 * bind, which is also the entry point for a root inflated elsewhere. bind looks up every child by
 * id in a fixed order, and the first lookup that returns null aborts the whole bind with an
 * exception naming that id. Because the constructor is private and runs only after all lookups
 * succeed, every public field of a returned binding is non-null.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
 * A view binding for the `activity_equipment_details` layout.
 */
public final class ActivityEquipmentDetailsBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind stores it with a RelativeLayout cast only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Most sections bind a title TextView, a value TextView and a LinearLayout named after the
   * section: inspection interval, location, note, previous inspection, reader code, responsibility
   * and site. Files and task history bind a title and a LinearLayout but no value view, and type
   * binds a title and a value but no LinearLayout.
   */
  @NonNull
  public final TextView filesTitleTextView;

  @NonNull
  public final LinearLayout filesView;

  @NonNull
  public final TextView inspectionIntervalTitleTextView;

  @NonNull
  public final TextView inspectionIntervalValueTextView;

  @NonNull
  public final LinearLayout inspectionIntervalView;

  @NonNull
  public final TextView locationTitleTextView;

  @NonNull
  public final TextView locationValueTextView;

  @NonNull
  public final LinearLayout locationView;

  @NonNull
  public final TextView noteTitleTextView;

  @NonNull
  public final TextView noteValueTextView;

  @NonNull
  public final LinearLayout noteView;

  @NonNull
  public final TextView previousInspectionTitleTextView;

  @NonNull
  public final TextView previousInspectionValueTextView;

  @NonNull
  public final LinearLayout previousInspectionView;

  @NonNull
  public final TextView readerCodeTitleTextView;

  @NonNull
  public final TextView readerCodeValueTextView;

  @NonNull
  public final LinearLayout readerCodeView;

  /**
   * Both buttons are typed as MaterialButton. The generic lookup in bind assigns to that type, so
   * a view of another class under this id fails there with a ClassCastException.
   */
  @NonNull
  public final MaterialButton removeEquipmentButton;

  @NonNull
  public final MaterialButton reportProblemButton;

  @NonNull
  public final TextView responsibilityTitleTextView;

  @NonNull
  public final TextView responsibilityValueTextView;

  @NonNull
  public final LinearLayout responsibilityView;

  /**
   * Looked up like any other child and stored separately from the root. Only its presence is
   * checked.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView siteTitleTextView;

  @NonNull
  public final TextView siteValueTextView;

  @NonNull
  public final LinearLayout siteView;

  @NonNull
  public final TextView taskHistoryTitleTextView;

  @NonNull
  public final LinearLayout taskHistoryView;

  @NonNull
  public final TextView typeTitleTextView;

  @NonNull
  public final TextView typeValueTextView;

  /**
   * These nine ids are bound as plain View, so only View members are available without a cast.
   * bind still requires each of them to exist.
   */
  @NonNull
  public final View view10;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view18;

  @NonNull
  public final View view4;

  @NonNull
  public final View view45;

  @NonNull
  public final View view47;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Private, so instances come only from bind, after all 39 child lookups have returned non-null.
   */
  private ActivityEquipmentDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filesTitleTextView, @NonNull LinearLayout filesView,
      @NonNull TextView inspectionIntervalTitleTextView,
      @NonNull TextView inspectionIntervalValueTextView,
      @NonNull LinearLayout inspectionIntervalView, @NonNull TextView locationTitleTextView,
      @NonNull TextView locationValueTextView, @NonNull LinearLayout locationView,
      @NonNull TextView noteTitleTextView, @NonNull TextView noteValueTextView,
      @NonNull LinearLayout noteView, @NonNull TextView previousInspectionTitleTextView,
      @NonNull TextView previousInspectionValueTextView,
      @NonNull LinearLayout previousInspectionView, @NonNull TextView readerCodeTitleTextView,
      @NonNull TextView readerCodeValueTextView, @NonNull LinearLayout readerCodeView,
      @NonNull MaterialButton removeEquipmentButton, @NonNull MaterialButton reportProblemButton,
      @NonNull TextView responsibilityTitleTextView, @NonNull TextView responsibilityValueTextView,
      @NonNull LinearLayout responsibilityView, @NonNull ScrollView scrollView2,
      @NonNull TextView siteTitleTextView, @NonNull TextView siteValueTextView,
      @NonNull LinearLayout siteView, @NonNull TextView taskHistoryTitleTextView,
      @NonNull LinearLayout taskHistoryView, @NonNull TextView typeTitleTextView,
      @NonNull TextView typeValueTextView, @NonNull View view10, @NonNull View view11,
      @NonNull View view12, @NonNull View view18, @NonNull View view4, @NonNull View view45,
      @NonNull View view47, @NonNull View view8, @NonNull View view9) {
    this.rootView = rootView;
    this.filesTitleTextView = filesTitleTextView;
    this.filesView = filesView;
    this.inspectionIntervalTitleTextView = inspectionIntervalTitleTextView;
    this.inspectionIntervalValueTextView = inspectionIntervalValueTextView;
    this.inspectionIntervalView = inspectionIntervalView;
    this.locationTitleTextView = locationTitleTextView;
    this.locationValueTextView = locationValueTextView;
    this.locationView = locationView;
    this.noteTitleTextView = noteTitleTextView;
    this.noteValueTextView = noteValueTextView;
    this.noteView = noteView;
    this.previousInspectionTitleTextView = previousInspectionTitleTextView;
    this.previousInspectionValueTextView = previousInspectionValueTextView;
    this.previousInspectionView = previousInspectionView;
    this.readerCodeTitleTextView = readerCodeTitleTextView;
    this.readerCodeValueTextView = readerCodeValueTextView;
    this.readerCodeView = readerCodeView;
    this.removeEquipmentButton = removeEquipmentButton;
    this.reportProblemButton = reportProblemButton;
    this.responsibilityTitleTextView = responsibilityTitleTextView;
    this.responsibilityValueTextView = responsibilityValueTextView;
    this.responsibilityView = responsibilityView;
    this.scrollView2 = scrollView2;
    this.siteTitleTextView = siteTitleTextView;
    this.siteValueTextView = siteValueTextView;
    this.siteView = siteView;
    this.taskHistoryTitleTextView = taskHistoryTitleTextView;
    this.taskHistoryView = taskHistoryView;
    this.typeTitleTextView = typeTitleTextView;
    this.typeValueTextView = typeValueTextView;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
    this.view18 = view18;
    this.view4 = view4;
    this.view45 = view45;
    this.view47 = view47;
    this.view8 = view8;
    this.view9 = view9;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * members without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not
    // parent. parent is still passed so it can supply layout params for the root.
    View root = inflater.inflate(R.layout.activity_equipment_details, parent, false);
    // parent must not be null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquipmentDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block works as an early exit. Each failed lookup breaks out with id still
    // holding the id that failed, and only the final return leaves the method normally.
    missingId: {
      // Lookups run in alphabetical order of the id names. When several views are missing, the
      // message names the alphabetically first one, for example filesTitleTextView rather than
      // view9 if both are absent.
      id = R.id.filesTitleTextView;
      // findChildViewById searches the views below rootView, so the root's own id never matches. A
      // root that is not a ViewGroup finds nothing, and bind fails on this first id.
      TextView filesTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filesTitleTextView == null) {
        break missingId;
      }

      id = R.id.filesView;
      LinearLayout filesView = ViewBindings.findChildViewById(rootView, id);
      if (filesView == null) {
        break missingId;
      }

      id = R.id.inspectionIntervalTitleTextView;
      TextView inspectionIntervalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inspectionIntervalTitleTextView == null) {
        break missingId;
      }

      id = R.id.inspectionIntervalValueTextView;
      TextView inspectionIntervalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (inspectionIntervalValueTextView == null) {
        break missingId;
      }

      id = R.id.inspectionIntervalView;
      LinearLayout inspectionIntervalView = ViewBindings.findChildViewById(rootView, id);
      if (inspectionIntervalView == null) {
        break missingId;
      }

      id = R.id.locationTitleTextView;
      TextView locationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleTextView == null) {
        break missingId;
      }

      id = R.id.locationValueTextView;
      TextView locationValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationValueTextView == null) {
        break missingId;
      }

      id = R.id.locationView;
      LinearLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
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

      id = R.id.noteView;
      LinearLayout noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.previousInspectionTitleTextView;
      TextView previousInspectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (previousInspectionTitleTextView == null) {
        break missingId;
      }

      id = R.id.previousInspectionValueTextView;
      TextView previousInspectionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (previousInspectionValueTextView == null) {
        break missingId;
      }

      id = R.id.previousInspectionView;
      LinearLayout previousInspectionView = ViewBindings.findChildViewById(rootView, id);
      if (previousInspectionView == null) {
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

      // A missing button aborts the bind just like a missing text view. No view in this layout is
      // optional.
      id = R.id.removeEquipmentButton;
      MaterialButton removeEquipmentButton = ViewBindings.findChildViewById(rootView, id);
      if (removeEquipmentButton == null) {
        break missingId;
      }

      id = R.id.reportProblemButton;
      MaterialButton reportProblemButton = ViewBindings.findChildViewById(rootView, id);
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

      // Checked in sequence like the rest, so its absence is reported only when every id sorting
      // before it is present.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.siteTitleTextView;
      TextView siteTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteTitleTextView == null) {
        break missingId;
      }

      id = R.id.siteValueTextView;
      TextView siteValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteValueTextView == null) {
        break missingId;
      }

      id = R.id.siteView;
      LinearLayout siteView = ViewBindings.findChildViewById(rootView, id);
      if (siteView == null) {
        break missingId;
      }

      id = R.id.taskHistoryTitleTextView;
      TextView taskHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (taskHistoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.taskHistoryView;
      LinearLayout taskHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (taskHistoryView == null) {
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

      // From here on the ids are compared as strings, which puts view18 before view4 and view45
      // before view8.
      id = R.id.view10;
      View view10 = ViewBindings.findChildViewById(rootView, id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view45;
      View view45 = ViewBindings.findChildViewById(rootView, id);
      if (view45 == null) {
        break missingId;
      }

      id = R.id.view47;
      View view47 = ViewBindings.findChildViewById(rootView, id);
      if (view47 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup has succeeded. A root of another type
      // therefore fails with a ClassCastException and not with the missing-view message, and only
      // when all 39 children exist.
      return new ActivityEquipmentDetailsBinding((RelativeLayout) rootView, filesTitleTextView,
          filesView, inspectionIntervalTitleTextView, inspectionIntervalValueTextView,
          inspectionIntervalView, locationTitleTextView, locationValueTextView, locationView,
          noteTitleTextView, noteValueTextView, noteView, previousInspectionTitleTextView,
          previousInspectionValueTextView, previousInspectionView, readerCodeTitleTextView,
          readerCodeValueTextView, readerCodeView, removeEquipmentButton, reportProblemButton,
          responsibilityTitleTextView, responsibilityValueTextView, responsibilityView, scrollView2,
          siteTitleTextView, siteValueTextView, siteView, taskHistoryTitleTextView,
          taskHistoryView, typeTitleTextView, typeValueTextView, view10, view11, view12, view18,
          view4, view45, view47, view8, view9);
    }
    // Reached only through a break. id is definitely assigned here because each break follows an
    // assignment to it. getResourceName turns it into a full name such as
    // net.valmerix.rb:id/view9.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding. The caller sees the failure
    // at bind time, not later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the views of the exposure water create layout to typed final fields: the classification
 * text and its select button, the date button, the dive time, max depth and note inputs, the
 * scroll view and the save button. A caller either inflates the layout, which ends in bind, or
 * passes an already inflated root straight to bind. bind looks up every required child by id and
 * only then calls the private constructor, so an instance never holds a null view. The root must
 * be a CoordinatorLayout; it is returned by getRoot and is also exposed as mainContent.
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

import net.valmerix.rb.R;

public final class ActivityExposureWaterCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView classificationTextView;

  @NonNull
  public final EditText diveTimeValue;

  @NonNull
  public final MaterialButton exposureDateButton;

  /**
   * Not found by id: bind fills it with the root itself, so mainContent and getRoot() are the same
   * view.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final EditText maxDepthValue;

  @NonNull
  public final EditText noteValue;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button selectClassificationButton;

  private ActivityExposureWaterCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView classificationTextView, @NonNull EditText diveTimeValue,
      @NonNull MaterialButton exposureDateButton, @NonNull CoordinatorLayout mainContent,
      @NonNull EditText maxDepthValue, @NonNull EditText noteValue,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView,
      @NonNull Button selectClassificationButton) {
    this.rootView = rootView;
    this.classificationTextView = classificationTextView;
    this.diveTimeValue = diveTimeValue;
    this.exposureDateButton = exposureDateButton;
    this.mainContent = mainContent;
    this.maxDepthValue = maxDepthValue;
    this.noteValue = noteValue;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.selectClassificationButton = selectClassificationButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExposureWaterCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExposureWaterCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent can still supply
    // layout params; attaching is done by hand on the next lines when asked.
    View root = inflater.inflate(R.layout.activity_exposure_water_create, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExposureWaterCreateBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result breaks out of this labeled block to the error path; id is set before
    // each lookup so that, after a break, it still holds the id of the view that was missing.
    missingId: {
      id = R.id.classificationTextView;
      TextView classificationTextView = ViewBindings.findChildViewById(rootView, id);
      if (classificationTextView == null) {
        break missingId;
      }

      id = R.id.diveTimeValue;
      EditText diveTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (diveTimeValue == null) {
        break missingId;
      }

      id = R.id.exposureDateButton;
      MaterialButton exposureDateButton = ViewBindings.findChildViewById(rootView, id);
      if (exposureDateButton == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
      // ClassCastException here, once the first three lookups have passed.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.maxDepthValue;
      EditText maxDepthValue = ViewBindings.findChildViewById(rootView, id);
      if (maxDepthValue == null) {
        break missingId;
      }

      id = R.id.noteValue;
      EditText noteValue = ViewBindings.findChildViewById(rootView, id);
      if (noteValue == null) {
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

      id = R.id.selectClassificationButton;
      Button selectClassificationButton = ViewBindings.findChildViewById(rootView, id);
      if (selectClassificationButton == null) {
        break missingId;
      }

      return new ActivityExposureWaterCreateBinding((CoordinatorLayout) rootView,
          classificationTextView, diveTimeValue, exposureDateButton, mainContent, maxDepthValue,
          noteValue, saveFAB, scrollView, selectClassificationButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message names the first missing view in lookup order. For example, if the
    // classification text and dive time are found but the date button is not, the message names
    // the date button and later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the test result entry layout to typed fields. inflate builds the view tree from the layout
 * resource and passes it to bind, which finds nine required views and wraps them with the root.
 * These are two result containers, a single measured-value field, separate minutes and seconds
 * fields, a title, a save button and a date button. Since bind requires all of them, the count and
 * time containers must both exist in the layout. No binding is created while any view is missing.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityCreateTestResultBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout countResultLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final EditText measuredResult;

  @NonNull
  public final TextView measuredTimeResultTitle;

  @NonNull
  public final EditText resultMinutes;

  @NonNull
  public final EditText resultSeconds;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final MaterialButton testDateButton;

  @NonNull
  public final LinearLayout timeResultLayout;

  /**
   * Private. Only bind calls it, and only after all nine lookups have succeeded, so no field is
   * ever null.
   */
  private ActivityCreateTestResultBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout countResultLayout, @NonNull LinearLayout mainLayout,
      @NonNull EditText measuredResult, @NonNull TextView measuredTimeResultTitle,
      @NonNull EditText resultMinutes, @NonNull EditText resultSeconds, @NonNull Button saveButton,
      @NonNull MaterialButton testDateButton, @NonNull LinearLayout timeResultLayout) {
    this.rootView = rootView;
    this.countResultLayout = countResultLayout;
    this.mainLayout = mainLayout;
    this.measuredResult = measuredResult;
    this.measuredTimeResultTitle = measuredTimeResultTitle;
    this.resultMinutes = resultMinutes;
    this.resultSeconds = resultSeconds;
    this.saveButton = saveButton;
    this.testDateButton = testDateButton;
    this.timeResultLayout = timeResultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root stays detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The parent still provides layout params, so
    // the root sizes the same whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_create_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateTestResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in alphabetical id order and stop at the first miss. The order decides which
      // id the error names.
      id = R.id.countResultLayout;
      LinearLayout countResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (countResultLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.measuredResult;
      EditText measuredResult = ViewBindings.findChildViewById(rootView, id);
      if (measuredResult == null) {
        break missingId;
      }

      id = R.id.measuredTimeResultTitle;
      TextView measuredTimeResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (measuredTimeResultTitle == null) {
        break missingId;
      }

      id = R.id.resultMinutes;
      // The minutes and seconds fields are separate EditTexts, and both are required, just like
      // measuredResult.
      EditText resultMinutes = ViewBindings.findChildViewById(rootView, id);
      if (resultMinutes == null) {
        break missingId;
      }

      id = R.id.resultSeconds;
      EditText resultSeconds = ViewBindings.findChildViewById(rootView, id);
      if (resultSeconds == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.testDateButton;
      MaterialButton testDateButton = ViewBindings.findChildViewById(rootView, id);
      if (testDateButton == null) {
        break missingId;
      }

      id = R.id.timeResultLayout;
      LinearLayout timeResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeResultLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise ClassCastException
      // is thrown.
      return new ActivityCreateTestResultBinding((RelativeLayout) rootView, countResultLayout,
          mainLayout, measuredResult, measuredTimeResultTitle, resultMinutes, resultSeconds,
          saveButton, testDateButton, timeResultLayout);
    }
    // Reached only by a break. For example, if every view is present except timeResultLayout, the
    // first eight lookups pass, id ends as R.id.timeResultLayout, and the message ends in
    // "id/timeResultLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

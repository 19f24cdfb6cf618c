/*
 * Binds the activity_task_details layout, a RelativeLayout root that shows one task as title and
 * value TextView pairs. The pairs cover name, description, due time, responsibility and target.
 * There are also two MaterialButtons, to mark the task completed and to report a problem, plus a
 * ScrollView and a plain View. inflate builds the tree from the layout and passes the root to
 * bind. bind finds each of the fourteen children and returns one object holding them with the
 * root. If any child is absent, it throws a NullPointerException naming the first one not found.
 * All fields are final, so a binding always refers to the views present when bind ran.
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

import com.google.android.material.button.MaterialButton;

import net.valmerix.rb.R;

public final class ActivityTaskDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each section of the screen uses a pair of fields, a Title TextView and a Value TextView. Both
   * members of every pair must exist in the layout, or bind throws.
   */
  @NonNull
  public final TextView descriptionTitleTextView;

  @NonNull
  public final TextView descriptionValueTextView;

  @NonNull
  public final TextView dueTimeTitleTextView;

  @NonNull
  public final TextView dueTimeValueTextView;

  /**
   * markCompletedButton and reportProblemButton are typed as MaterialButton, so the lookup returns
   * them with that type.
   */
  @NonNull
  public final MaterialButton markCompletedButton;

  @NonNull
  public final TextView nameTitleTextView;

  @NonNull
  public final TextView nameValueTextView;

  @NonNull
  public final MaterialButton reportProblemButton;

  @NonNull
  public final TextView responsibilityTitleTextView;

  @NonNull
  public final TextView responsibilityValueTextView;

  /**
   * scrollView2 is the only scrolling container bound; the other children are looked up by id
   * wherever they sit under the root.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView targetTitleTextView;

  @NonNull
  public final TextView targetValueTextView;

  /**
   * view has the general View type, so any widget carrying this id satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this private constructor, after confirming that every argument is non-null.
   * The order of arguments must match the order used in the return statement of bind.
   */
  private ActivityTaskDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionTitleTextView, @NonNull TextView descriptionValueTextView,
      @NonNull TextView dueTimeTitleTextView, @NonNull TextView dueTimeValueTextView,
      @NonNull MaterialButton markCompletedButton, @NonNull TextView nameTitleTextView,
      @NonNull TextView nameValueTextView, @NonNull MaterialButton reportProblemButton,
      @NonNull TextView responsibilityTitleTextView, @NonNull TextView responsibilityValueTextView,
      @NonNull ScrollView scrollView2, @NonNull TextView targetTitleTextView,
      @NonNull TextView targetValueTextView, @NonNull View view) {
    this.rootView = rootView;
    this.descriptionTitleTextView = descriptionTitleTextView;
    this.descriptionValueTextView = descriptionValueTextView;
    this.dueTimeTitleTextView = dueTimeTitleTextView;
    this.dueTimeValueTextView = dueTimeValueTextView;
    this.markCompletedButton = markCompletedButton;
    this.nameTitleTextView = nameTitleTextView;
    this.nameValueTextView = nameValueTextView;
    this.reportProblemButton = reportProblemButton;
    this.responsibilityTitleTextView = responsibilityTitleTextView;
    this.responsibilityValueTextView = responsibilityValueTextView;
    this.scrollView2 = scrollView2;
    this.targetTitleTextView = targetTitleTextView;
    this.targetValueTextView = targetValueTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params only. The root is attached afterward through addView
    // when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // The fourteen lookups run in alphabetical order of field name. The first missing child stops
    // the rest, so with both reportProblemButton and view absent, only reportProblemButton is
    // reported.
    missingId: {
      id = R.id.descriptionTitleTextView;
      // findChildViewById infers its return type from the variable, so a view with this id whose
      // class is not a TextView fails with ClassCastException, not with the missing-view message.
      TextView descriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.descriptionValueTextView;
      TextView descriptionValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionValueTextView == null) {
        break missingId;
      }

      id = R.id.dueTimeTitleTextView;
      TextView dueTimeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeTitleTextView == null) {
        break missingId;
      }

      id = R.id.dueTimeValueTextView;
      TextView dueTimeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeValueTextView == null) {
        break missingId;
      }

      id = R.id.markCompletedButton;
      MaterialButton markCompletedButton = ViewBindings.findChildViewById(rootView, id);
      if (markCompletedButton == null) {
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

      // If the layout lacks scrollView2, id is R.id.scrollView2 at the break, and the three
      // lookups after it never run.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.targetTitleTextView;
      TextView targetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetTitleTextView == null) {
        break missingId;
      }

      id = R.id.targetValueTextView;
      TextView targetValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (targetValueTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast comes only after every lookup succeeds, so a
      // layout missing a child reports that child before any root type error.
      return new ActivityTaskDetailsBinding((RelativeLayout) rootView, descriptionTitleTextView,
          descriptionValueTextView, dueTimeTitleTextView, dueTimeValueTextView, markCompletedButton,
          nameTitleTextView, nameValueTextView, reportProblemButton, responsibilityTitleTextView,
          responsibilityValueTextView, scrollView2, targetTitleTextView, targetValueTextView, view);
    }
    // id holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry string, so the message names the view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_task_create layout, a CoordinatorLayout root holding a scrollable form. The
 * form has a task name EditText, two MaterialButtons, a save floating action button, text views, a
 * LinearLayout and two plain Views. inflate builds the tree and passes its root to bind. bind
 * checks eleven children in alphabetical order of the field names and takes the root itself as
 * mainContent. It then fills all twelve public final fields through the private constructor. If
 * any child is missing, no binding is made and a NullPointerException names the first id not
 * found.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public final class ActivityTaskCreateBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton dueTimeButton;

  /**
   * mainContent is the root itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView responsibilityText;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton selectResponsibilityButton;

  @NonNull
  public final LinearLayout targetLayout;

  @NonNull
  public final TextView targetTitleTextView;

  @NonNull
  public final TextView targetValueTextView;

  @NonNull
  public final EditText taskName;

  /**
   * view and view8 are typed as plain View, so any widget class carrying those ids satisfies the
   * lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view8;

  /**
   * The constructor is private and only stores its arguments; bind is the one caller, and it
   * passes only references it has already checked for null.
   */
  private ActivityTaskCreateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton dueTimeButton, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView responsibilityText, @NonNull FloatingActionButton saveFAB,
      @NonNull ScrollView scrollView, @NonNull MaterialButton selectResponsibilityButton,
      @NonNull LinearLayout targetLayout, @NonNull TextView targetTitleTextView,
      @NonNull TextView targetValueTextView, @NonNull EditText taskName, @NonNull View view,
      @NonNull View view8) {
    this.rootView = rootView;
    this.dueTimeButton = dueTimeButton;
    this.mainContent = mainContent;
    this.responsibilityText = responsibilityText;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
    this.selectResponsibilityButton = selectResponsibilityButton;
    this.targetLayout = targetLayout;
    this.targetTitleTextView = targetTitleTextView;
    this.targetValueTextView = targetValueTextView;
    this.taskName = taskName;
    this.view = view;
    this.view8 = view8;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params and is told not to attach. The addView
    // below attaches when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCreateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run dueTimeButton, then the mainContent cast, then responsibilityText through view8.
    // id always holds the id of the current lookup, so the first failure decides the message. For
    // example, with taskName and view8 both missing, the message names taskName.
    missingId: {
      id = R.id.dueTimeButton;
      MaterialButton dueTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (dueTimeButton == null) {
        break missingId;
      }

      // This cast sits after the dueTimeButton check. A root that is not a CoordinatorLayout
      // therefore reports a missing dueTimeButton if that child is absent, and otherwise throws
      // ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.responsibilityText;
      TextView responsibilityText = ViewBindings.findChildViewById(rootView, id);
      if (responsibilityText == null) {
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

      id = R.id.selectResponsibilityButton;
      MaterialButton selectResponsibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (selectResponsibilityButton == null) {
        break missingId;
      }

      id = R.id.targetLayout;
      LinearLayout targetLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetLayout == null) {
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

      id = R.id.taskName;
      EditText taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.view;
      // The generic lookup accepts whatever view carries R.id.view; only its presence is checked,
      // not its type.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      // rootView is cast a second time, giving the same object as mainContent, so the root and
      // mainContent fields hold one reference.
      return new ActivityTaskCreateBinding((CoordinatorLayout) rootView, dueTimeButton, mainContent,
          responsibilityText, saveFAB, scrollView, selectResponsibilityButton, targetLayout,
          targetTitleTextView, targetValueTextView, taskName, view, view8);
    }
    // Reaching here means a break ran, and id holds the id that failed. getResourceName gives its
    // package:type/entry name, which is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

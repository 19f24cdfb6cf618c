/*
 * Binds the activity_generic_edit_text layout, with the same fields as the Firestore text editing
 * binding: a CoordinatorLayout root, a text input, a save button and a scroll view. inflate leads
 * to bind, which looks up each child by id in order and throws a NullPointerException naming the
 * first one missing. An instance exists only after every lookup succeeds.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.valmerix.rb.R;

public final class ActivityGenericEditTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editTextValue;

  /**
   * Set in bind from the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  private ActivityGenericEditTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText editTextValue, @NonNull CoordinatorLayout mainContent,
      @NonNull FloatingActionButton saveFAB, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.editTextValue = editTextValue;
    this.mainContent = mainContent;
    this.saveFAB = saveFAB;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenericEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps parent's layout params without attaching the view;
    // with attachToParent true it is added manually, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_generic_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any lookup jumps past the constructor call to the error path, with id still
    // set to that lookup.
    missingId: {
      id = R.id.editTextValue;
      EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      // Cast, not looked up; a root of another type throws ClassCastException before saveFAB is
      // searched.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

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

      return new ActivityGenericEditTextBinding((CoordinatorLayout) rootView, editTextValue,
          mainContent, saveFAB, scrollView);
    }
    // For example, a layout that has editTextValue and saveFAB but no scrollView reaches here with
    // id equal to R.id.scrollView, and the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

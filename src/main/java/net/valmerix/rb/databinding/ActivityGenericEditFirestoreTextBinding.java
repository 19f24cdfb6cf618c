/*
 * Binds the layout for editing one text value: a CoordinatorLayout root with a text input, a save
 * button and a scroll view. inflate always ends in bind, which resolves each child by id and
 * builds the binding only when every one is found. The root serves both as getRoot and as
 * mainContent.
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

public final class ActivityGenericEditFirestoreTextBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText editTextValue;

  /**
   * The same view as the root: bind sets it by casting the root, not by looking up an id.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FloatingActionButton saveFAB;

  @NonNull
  public final ScrollView scrollView;

  private ActivityGenericEditFirestoreTextBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityGenericEditFirestoreTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenericEditFirestoreTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; when attachToParent is true it is added to parent on
    // the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_generic_edit_firestore_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenericEditFirestoreTextBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block; id keeps the id of the failed lookup so the error
    // can name it.
    missingId: {
      id = R.id.editTextValue;
      EditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, once the text input
      // has been found.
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

      return new ActivityGenericEditFirestoreTextBinding((CoordinatorLayout) rootView, editTextValue,
          mainContent, saveFAB, scrollView);
    }
    // Runs only after a break. For example, if saveFAB is missing, id holds R.id.saveFAB,
    // scrollView is never looked up, and the message gives saveFAB's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

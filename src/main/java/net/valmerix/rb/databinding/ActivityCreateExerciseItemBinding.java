/*
 * Binds the activity_create_exercise_item layout: a RelativeLayout root with an EditText, a Button
 * and a ScrollView. inflate creates the tree and passes it to bind. bind looks up the three
 * children in a fixed order and throws on the first one missing, so each public field is non-null
 * once constructed.
 */
package net.valmerix.rb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.valmerix.rb.R;

public final class ActivityCreateExerciseItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText exerciseTheme;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ScrollView scrollView5;

  private ActivityCreateExerciseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText exerciseTheme, @NonNull Button saveButton,
      @NonNull ScrollView scrollView5) {
    this.rootView = rootView;
    this.exerciseTheme = exerciseTheme;
    this.saveButton = saveButton;
    this.scrollView5 = scrollView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateExerciseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done here so the binding wraps this
    // layout, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_exercise_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateExerciseItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run exerciseTheme, saveButton, scrollView5; id tracks the current one, so a missing
    // saveButton stops the chain before scrollView5 is checked.
    missingId: {
      id = R.id.exerciseTheme;
      // If exerciseTheme exists but is not an EditText, this throws ClassCastException instead of
      // the missing-view exception.
      EditText exerciseTheme = ViewBindings.findChildViewById(rootView, id);
      if (exerciseTheme == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scrollView5;
      ScrollView scrollView5 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView5 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type.
      return new ActivityCreateExerciseItemBinding((RelativeLayout) rootView, exerciseTheme,
          saveButton, scrollView5);
    }
    // Reports the first missing view by its package:type/entry name, for example one ending in
    // id/scrollView5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
